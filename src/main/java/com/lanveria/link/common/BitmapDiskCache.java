/*
 * Stores bitmaps and raw bytes as files on external storage and reads them back. A cache key such
 * as a URL is mapped by getFilePath to an MD5-named file under IMAGE_DIR. The save methods write
 * PNG or raw bytes there, loadBitmap decodes the file, and deleteCachedFile removes it. Each
 * method returns early, doing nothing or returning null, when storage is not mounted or its inputs
 * are empty. Write errors are printed and swallowed, so callers get no failure signal.
 */
package com.lanveria.link.common;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;
import android.text.TextUtils;

import com.lanveria.link.security.HashUtil;
import com.lanveria.link.util.FileUtils;
import com.lanveria.link.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 本地磁盘缓存
 */
public class BitmapDiskCache {
	
	/**
	 * 缓存文件扩展名
	 */
	public static final String EXTENSION = ".by";

	/**
	 * SDcard下存储的文件夹目录
	 */
	public static final String IMAGE_DIR =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lanveria/hall/images/";

	
	/**
	 * Each step doubles the subsample factor used by decodeSampled and so divides the decoded
	 * pixel count by four.
	 */
	private static int[] SAMPLE_SIZES = {2,4,8,16,32,64};
	

	/**
	 * Hashing turns any key into a fixed-length, path-safe file name, and the same key always maps
	 * to the same file.
	 */
	public static String getFilePath(String s) {
		String hex = HashUtil.md5(s);
		return IMAGE_DIR + hex + EXTENSION;
	}
	
	/**
	 * 封装下 删除磁盘上缓存的文件
	 * @param acctualUrl 为空或外部存储未挂载时不做处理
	 */
	public static void deleteCachedFile(String acctualUrl){
		if(TextUtils.isEmpty(acctualUrl) || !StorageUtils.isExternalStorageMounted()){
			return ;
		}

		String path = getFilePath(acctualUrl);
		FileUtils.makeDirs(IMAGE_DIR);
		FileUtils.deleteFile(path);
	}
	
	/**
	 * 封装下 读取磁盘上文件
	 */
	public static Bitmap loadBitmap(String acctualUrl){
		// Passing -1 turns off subsampling, so the file is decoded at full resolution.
		return decodeSampled(acctualUrl, -1);
	}

	/**
	 * 封装下 存 bitmap到磁盘上 
	 * @param bitmap not null and !bitmap.isRecycled()
	 * @param acctualUrl is not empty and external storage is mounted 
	 */
	public static void saveBitmap(Bitmap bitmap, String acctualUrl) {
		if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(acctualUrl) || !StorageUtils.isExternalStorageMounted()){
			return ;
		}

		String path = getFilePath(acctualUrl); // IMAGE_DIR/xx.by
		FileUtils.makeDirs(IMAGE_DIR);
		// An existing file is left untouched, so to replace a cached image call deleteCachedFile
		// first.
		if(!(FileUtils.fileExists(path))){
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(path);
				// PNG is lossless, so the quality argument 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(outputStream != null){
					try {
						outputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
	} 
	
	/**
	 * 封装下 存 bitmap到指定目录下 
	 * @param bitmap not null and !bitmap.isRecycled()
	 * @param dir 目录
	 * @param fileName is not empty and external storage is mounted 
	 */
	public static void saveBitmapInDir(Bitmap bitmap, String dir, String fileName) {
		if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(fileName) || !StorageUtils.isExternalStorageMounted()){
			return ;
		}
		FileUtils.makeDirs(dir);
		// dir and fileName are joined with no separator, so dir has to end with "/".
		if(!(FileUtils.fileExists(dir + fileName))){
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(dir + fileName);
				bitmap.compress(CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(outputStream != null){
					try {
						outputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
	} 
	
	
	/**
	 * 保存二进制
	 * @param data_byte
	 * @param acctualUrl
	 */
	public static void saveBytes(byte[] data_byte, String acctualUrl) {
		if(data_byte == null || TextUtils.isEmpty(acctualUrl) || !StorageUtils.isExternalStorageMounted()){
			return ;
		}

		String path = getFilePath(acctualUrl); // IMAGE_DIR/xx.by
		FileUtils.makeDirs(IMAGE_DIR);
		// This follows the same skip-if-present rule as saveBitmap. The bytes are written as they
		// are, so loadBitmap can decode them only if they are an image format BitmapFactory reads.
		if(!(FileUtils.fileExists(path))){
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(path);
				outputStream.write(data_byte);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(outputStream != null){
					try {
						outputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
	} 
	
	/**
	 * 封装下 存 bitmap到指定文件 
	 * @param bitmap not null and !bitmap.isRecycled()
	 * @param path is not empty and external storage is mounted 
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path) {
		if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path) || !StorageUtils.isExternalStorageMounted()){
			return ;
		}

		// Unlike the other save methods, this one overwrites an existing file and does not create
		// parent directories.
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (Exception e) {
				}
			}
		}
	} 	

	/**
	 * 按文件大小采样解码, size为-1时不缩放
	 * @param size
	 */
	private static Bitmap decodeSampled(String actualUrl, int size) {
		Bitmap retBitmap = null;
		if(!StorageUtils.isExternalStorageMounted()){
			return retBitmap;
		}

		String path = getFilePath(actualUrl); // IMAGE_DIR/xx.by
		File file = new File(path);
		
		if(file.exists() && file.isFile()){
			long fileSize = file.length();
			if(fileSize <= 0){
				return retBitmap;
			}
			Options op = null;
			// Subsampling applies only when a limit is given and the file is larger than it. Each
			// loop pass divides the size by 4 and moves one step up SAMPLE_SIZES, stopping at 64.
			// For example, 100000 bytes with size 10000 goes 100000 → 25000 → 6250, which gives
			// index 2 and inSampleSize 8. The loop always runs at least once, so the smallest
			// factor reached here is 4.
			if( size != -1 && size < fileSize){
				int index = 0;
				while(fileSize > size && index < SAMPLE_SIZES.length - 1){
					fileSize = fileSize / 4;
					index++;
				}

				op = new Options();
				op.inSampleSize = SAMPLE_SIZES[index];
			}
			// With op left null, decodeFile decodes at full size, and it returns null when the
			// file is not a decodable image.
			retBitmap = BitmapFactory.decodeFile(path, op);
		}
		return retBitmap;
	}
}
