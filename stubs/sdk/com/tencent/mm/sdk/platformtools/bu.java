/*
 * Stand-in for the WeChat SDK bitmap helper (obfuscated
 * com.tencent.mm.sdk.platformtools.bu), which no registry serves: a() compresses a Bitmap to
 * PNG bytes, recycling the bitmap afterwards when the flag is true.
 */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class bu {

	private bu() {
	}

	public static byte[] a(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
