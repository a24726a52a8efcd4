/*
 * Hashes strings with MD5 or SHA-1 and renders the digest as lowercase hex; both methods return
 * null if hashing throws.
 */
package com.lanveria.link.security;

import java.security.MessageDigest;

public class HashUtil {
	
	public static String md5(String password) {
		String hash = null;
		try {
		    MessageDigest digest = MessageDigest.getInstance("MD5");
		    digest.update(password.getBytes());
		    hash = toHex(digest.digest());
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
		return hash;
	}

	public static String sha1(String password) {
		String hash = null;
		try {
		    MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(password.getBytes("UTF-8"));
		    hash = toHex(digest.digest());
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
		return hash;
	}
	
	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<bytes.length; i++) {
		   int value = bytes[i] & 0xff;
		   String hex = Integer.toHexString(value);
		   // Pads single-digit values so each byte yields two characters: byte 0x0a gives value
		   // 10, hex "a", then "0a"; byte -1 masks to 255 and gives "ff".
		   if(value<=0x0f) {
		       hex = "0" + hex;
		   }
		   sb.append(hex);
		}
		return sb.toString();
	}
	
}
