/*
 * Downloads a thumbnail image on a background thread, then passes it to WeChatShare.shareWebpage
 * with the stored link, title, description and scene.
 */
package com.lanveria.link.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageLoadThread extends Thread {
	
	private final String imageUrl;
	private final String title;
	private final int scene;
	private final String webpageUrl;
	private final String description;
	final WeChatShare shareHelper;

	ImageLoadThread(WeChatShare shareHelper, String imgUrl, String url,
			String title, String summarize, int scene) {
		super();
		this.shareHelper = shareHelper;
		imageUrl = imgUrl;
		webpageUrl = url;
		this.title = title;
		description = summarize;
		this.scene = scene;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try (InputStream in = new URL(imageUrl).openStream()) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when the URL is malformed or the download fails; bitmap is then null and
		// shareWebpage sends the page without a thumbnail, which also happens when decodeStream
		// cannot decode the data.
		shareHelper.shareWebpage(webpageUrl, title, bitmap, description,scene);
	}

}
