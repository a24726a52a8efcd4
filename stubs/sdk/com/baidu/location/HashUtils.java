/*
 * Stand-in for the hash helper of the Baidu SDK (com.baidu.location.HashUtils) that the app's
 * DeviceIdentifier calls, which no registry serves. hash() gives the MD5 digest of the bytes as
 * hex text, in upper-case digits when the flag is true and lower-case otherwise.
 */
package com.baidu.location;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

	private HashUtils() {
	}

	public static String hash(byte[] data, boolean upperCase) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
