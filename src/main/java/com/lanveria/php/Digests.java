package com.lanveria.php;

import com.lanveria.push.lib.util.HashUtil;

/**
 * MD5 digests of request values (device ids, signatures, file names). The hashing itself is the
 * push library's HashUtil, so every part of the app gets the same 32-character lowercase hex.
 */
public class Digests {
	/**
	 * Returns null for a null text or when MD5 is not available.
	 */
	public static String md5(String text) {
		if (text == null) {
			return null;
		}
		return HashUtil.md5(text);
	}
}
