/*
 * Holds shared integer codes and one storage path. Only PIC_DIR is computed: it is evaluated once
 * when the class loads, from the external storage root, and its trailing slash lets callers append
 * a file name directly. It sits beside BitmapDiskCache.IMAGE_DIR under the same hall folder.
 */
package com.lanveria.link.common;

import android.os.Environment;

public class Constants {

	public static final int MODE_1 = 1;

	public static final int MODE_2 = 2;

	public static final int MODE_3 = 3;

	public static final int MODE_4 = 4;

	public static final int STATUS_2 = 2;

	public static final int STATUS_3 = 3;

	public static final int TYPE_5 = 5;

	public static final int TYPE_6 = 6;
	
	
	public static final int TYPE_7 = 7;
	
	
	public static final int TYPE_8 = 8;

	public static final int TYPE_9 = 9;
	
	
	public static final int CODE_10001 = 10001;
	
	
	public static final int CODE_10002 = 10002;

	
	public static final int CODE_10003 = 10003;
	
	
	public static final int CODE_10004 = 10004;
	
	
	public static final int CODE_10005 = 10005;
	
	
	public static final int CODE_10006 = 10006;
	
	public static final int CODE_10007 = 10007;
	
	
	public static final int CODE_9999 = 9999;
	
	
	public static final int CODE_MINUS_10000 = -10000;
	
	/**
	 * 图片存储路径
	 */
	public static final String PIC_DIR = Environment.getExternalStorageDirectory() + "/.lanveria/hall/pic/";
}
