/*
 * Hashes text with MD5 or SHA-1 and returns the digest as lowercase hex, or null if hashing
 * throws; DeviceUtil and IconLoader use md5 for identifiers and cache file names.
 */
package com.lanveria.push.lib.util;

import java.security.MessageDigest;

public final class HashUtil {

    public static String md5(String text) {
        String ret = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() here uses the platform default charset while sha1 uses UTF-8, so
            // non-ASCII text may be encoded differently by the two.
            md5.update(text.getBytes());
            ret = bytesToHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String sha1(String text) {
        String ret = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(text.getBytes("UTF-8"));
            ret = bytesToHex(sha1.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            int a = bytes[i] & 0xFF;
            String hex = Integer.toHexString(a);
            // Pads single-digit values so that each byte gives two characters, e.g. 0x0a becomes
            // "0a"; a 16-byte MD5 digest therefore yields 32 characters.
            if (a <= 0xF) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
