/*
 * Shares text, images and web pages through the WeChat SDK and exposes registration and capability
 * checks. The constructor reads the app id and key from ShareBase.getConfig and creates the API
 * handle that every other method uses. Each share method builds a WXMediaMessage, wraps it in a
 * request with a timestamped transaction id and the caller's scene, and returns the SDK call's
 * boolean result. Image shares route through shareImage, and shareWebpageAsync routes through
 * ImageLoadThread.
 */
package com.lanveria.link.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.bu;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WeChatShare {
	
	public static final String ACTION_TO_WECHAT = "action.spider.to.wechat.activity";
	/**
	 * Overwritten in the constructor by the config values, which are null if the keys are absent.
	 */
	private String APP_ID = "YOUR_WECHAT_APP_ID";
	private String APP_KEY = "YOUR_WECHAT_APP_KEY";
	private static final int THUMB_SIZE = 150;

	private Activity mActivity;

	private com.tencent.mm.sdk.openapi.h wxApi;

	private static final int WX_API_VERSION = 553779201;
	
	public static final int SCENE_SESSION = 0;
	public static final int SCENE_TIMELINE = 1;

	public WeChatShare(Activity activity) {
		this.mActivity = activity;
		// getConfig reloads the properties file on each call, so the file is read twice here.
		APP_ID = ShareBase.getConfig().getProperty("WEICHAT_APPID");
		APP_KEY = ShareBase.getConfig().getProperty("WEICHAT_APPKEY");
		this.wxApi = com.tencent.mm.sdk.openapi.s.e(mActivity, APP_ID, true);
	}

	/**
	 * 根据前缀类型创建唯一标志，用来区分回调
	 */
	private String buildTransaction(final String type) {
		// Appends the current millis to the type, e.g. "img" at 12345 ms gives "img12345"; two
		// calls with the same type in the same millisecond produce equal ids.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 将微信返回的 Intent 交给回调处理
	 */
	public void handleResponse(Intent intent,com.tencent.mm.sdk.openapi.IWXAPIEventHandler resp) {
		if(wxApi != null) {
			wxApi.b(intent, resp);
		}
	}

	/**
	 * 发送图片
	 */
	public boolean shareImage(String title, String content, Bitmap baseBmp,
			WXImageObject imgObj, int scene) {
		// A null bitmap, for example from a failed decode in shareLocalImage or shareRemoteImage,
		// makes the share return false.
		if (baseBmp == null) {
			return false;
		}
		WXImageObject imageObject = null;
		if (imgObj == null) {
			imageObject = new WXImageObject(baseBmp);
		} else {
			imageObject = imgObj;
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(baseBmp, THUMB_SIZE,
				THUMB_SIZE, true);
		// The thumbnail must be scaled before this recycle, after which the caller's bitmap is
		// unusable; the thumbnail is stretched to 150x150 regardless of aspect ratio.
		baseBmp.recycle();
		msg.thumbData = bu.a(thumbBmp, true);
		msg.title = title;
		msg.description = content;
		com.tencent.mm.sdk.openapi.n req = new com.tencent.mm.sdk.openapi.n();
		req.acM = buildTransaction("img");
		req.ajA = msg;
		req.ajI = scene;
		return wxApi.b(req);
	}

	/**
	 * 分享网页
	 */
	public boolean shareWebpage(String url, String title, Bitmap thumb,
			String summarize, int scene) {
		WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webPageObject);
		msg.title = title;
		msg.description = summarize;
		// A null thumbnail, as from a failed download in ImageLoadThread, leaves thumbData unset
		// and the page is still sent.
		if(thumb != null) {
			msg.thumbData = bu.a(thumb, true);
		}
		com.tencent.mm.sdk.openapi.n req = new com.tencent.mm.sdk.openapi.n();
		req.acM = buildTransaction("webpage");
		req.ajA = msg;
		req.ajI = scene;
		return wxApi.b(req);
	}
	
	/**
	 * 分享本地图片
	 */
	public boolean shareLocalImage(String title,String content,String imagePath, int scene) {
		WXImageObject img = new WXImageObject();
		img.imageUrl = imagePath;
		return shareImage(title,content,BitmapFactory.decodeFile(imagePath),img, scene);
	}
	
	/**
	 * 异步分享网页
	 */
	public boolean shareWebpageAsync(String url, String title, String imgUrl,
			String summarize, int scene) {
		// Returns true as soon as the thread starts; ImageLoadThread discards the real share
		// result.
		new ImageLoadThread(this,imgUrl,url,title,summarize, scene).start();
		return true;
	}
	
	/**
	 * 分享一张网络图片，该操作会阻塞
	 */
	public boolean shareRemoteImage(String title,String content,String imagePath, int scene) {
		WXImageObject img = new WXImageObject();
		img.imageUrl = imagePath;
		InputStream in = null;
		try {
			in = new URL(imagePath).openStream();
			return shareImage(title,content,BitmapFactory.decodeStream(in),img, scene);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	/**
	 * 微信纯文本分享
	 */
	public boolean shareText(String text, int scene) {
		if(TextUtils.isEmpty(text)) {
			return false;
		}
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObject;
		msg.description = text;
		com.tencent.mm.sdk.openapi.n req = new com.tencent.mm.sdk.openapi.n();
		req.acM = buildTransaction("text");
		req.ajA = msg;
		req.ajI = scene;
		return wxApi.b(req);
	}

	public boolean isWechatInstalled() {
		return wxApi.nb();
	}

	public boolean registerApp() {
		return wxApi.dh(APP_ID);
	}

	public void unregisterApp() {
		wxApi.na();
	}
	
	public boolean isApiSupported() {
		return wxApi.nd() >= WX_API_VERSION;
	}

	public void release() {
		wxApi.ne();
	}
}
