package com.lanveria.link.util;

import com.lanveria.utils.SdCardUtil;

/**
 * External storage state for the link library; the hall's {@link SdCardUtil} does the work.
 */
public class StorageUtils {

	/**
	 * True when external storage is mounted read-write.
	 */
	public static boolean isExternalStorageMounted() {
		return SdCardUtil.isMounted();
	}
}
