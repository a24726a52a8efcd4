/*
 * Stand-in for the WeChat SDK image object (com.tencent.mm.sdk.openapi.WXImageObject), which no
 * registry serves. Built from a Bitmap it keeps the image as PNG bytes; otherwise the app sets
 * imageUrl.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject {

	public byte[] imageData;
	public String imageUrl;

	public WXImageObject() {
	}

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}
}
