/*
 * Stores images on external storage under IMAGE_DIR, one file per key, named by the key's MD5
 * digest plus the .by extension. It also decodes them back into bitmaps, optionally downsampled.
 * Apart from getImagePath, each method does nothing or returns null when SdCardUtil reports no
 * mounted card. saveBitmap and saveBytes never overwrite an existing file, so the first image
 * saved for a key stays until deleteImage removes it. BitmapMemoryCache reads through loadImage.
 */
package com.lanveria.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.lanveria.php.Digests;
import com.lanveria.utils.FileUtil;
import com.lanveria.utils.SdCardUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFileCache {

	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/.lanveria/hall/images/";
	public static final String IMAGE_EXT = ".by";

	/**
	 * Candidate inSampleSize values. decodeSampled steps one entry per quartering of the file size
	 * and stops at 64.
	 */
	private static int[] SAMPLE_SIZES = new int[] { 2, 4, 8, 16, 32, 64 };

	public static String getImagePath(String key) {
		return IMAGE_DIR + Digests.md5(key) + IMAGE_EXT;
	}

	public static void deleteImage(String key) {
		if (TextUtils.isEmpty(key) || !SdCardUtil.isMounted()) {
			return;
		}

		String path = getImagePath(key);
		FileUtil.createDir(IMAGE_DIR);
		FileUtil.deleteFile(path);
	}

	public static Bitmap loadImage(String key) {
		return decodeSampled(key, -1);
	}
	
	/**
	 * 存储图片
	 * 
	 * @param bitmap
	 *            要存储的bitmap
	 * @param path
	 *            图片的键，用于生成存储路径
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path) || !SdCardUtil.isMounted())
			return;

		path = getImagePath(path);
		FileUtil.createDir(IMAGE_DIR);

		// An existing file wins: a newer bitmap for the same key is not written.
		if (FileUtil.exists(path)) {
			return;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// Saved as PNG whatever the extension; BitmapFactory detects the format from the file
			// content.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 存储图片
	 * 
	 * @param bitmap
	 *            要存储的bitmap
	 * @param dir
	 *            存储目录
	 * @param path
	 *            文件名
	 */
	public static void saveBitmapToDir(Bitmap bitmap, String dir, String path) {
		if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path) || !SdCardUtil.isMounted())
			return;

		FileUtil.createDir(dir);

		// Unlike saveBitmap, the name is used as given rather than hashed, and is appended
		// straight to dir, so dir must end with a separator.
		if (FileUtil.exists(dir + path)) {
			return;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dir + path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 存储图片
	 * 
	 * @param bytes
	 *            要存储的图片数据
	 * @param path
	 *            图片的键，用于生成存储路径
	 */
	public static void saveBytes(byte[] bytes, String path) {
		if (bytes == null || TextUtils.isEmpty(path) || !SdCardUtil.isMounted())
			return;

		path = getImagePath(path);
		FileUtil.createDir(IMAGE_DIR);

		if (FileUtil.exists(path)) {
			return;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// The bytes are written unchanged, so any encoded format BitmapFactory can read will
			// load later.
			fos.write(bytes);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 解析图片
	 * @param key 图片名称
	 * @param max 文件大小阈值，超过则缩放；如果设置为-1，则为原始尺寸
	 */
	public static Bitmap decodeSampled(String key, int max) {
		Bitmap bitmap = null;
		if (!SdCardUtil.isMounted()) {
			return bitmap;
		}

		String path = getImagePath(key);
		File file = new File(path);
		// A missing path, or one that is a directory, yields null.
		if (!file.exists() || !file.isFile()){
			return bitmap;
		}

		long size = file.length();
		// An empty file returns null instead of being decoded.
		if(size <= 0){
			return bitmap;
		}
		
		BitmapFactory.Options options = null;
		/*
		 * max=-1表示取原来尺寸的图片
		 */
		if (max != -1 && max < size ) {		
			int index = 0;
			// For max 100000 and a 1000000-byte file, the size goes to 250000 (index 1), then
			// 62500 (index 2), so inSampleSize is 8. A file just over max gets 4.
			while (size > max && index < SAMPLE_SIZES.length - 1) {
				size /= 4;
				index++;			
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = SAMPLE_SIZES[index];
		}
		
		// With null options, the image decodes at full size.
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}
}
