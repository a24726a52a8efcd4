/*
 * Computes MD5 and SHA-1 digests of a string and renders them as lowercase hexadecimal through the
 * shared toHex helper; both return null instead of throwing when hashing fails.
 */
package com.lanveria.push.lib.http;

import java.security.MessageDigest;

public class HashUtil {
    public static String md5Hex(String src) {
        MessageDigest md5;
        String s = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset, unlike sha1Hex which uses UTF-8, so
            // non-ASCII input may hash differently per platform.
            md5.update(src.getBytes());
            s = toHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String sha1Hex(String src) {
        MessageDigest sha;
        String s = null;
        try {
            sha = MessageDigest.getInstance("SHA-1");
            sha.update(src.getBytes("UTF-8"));
            s = toHex(sha.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            String s = Integer.toHexString(b);
            // Pads single-digit values so each byte yields two characters, e.g. 0x0A gives "a"
            // then "0a".
            if (b <= 0xF) {
                s = "0" + s;
            }
            ret.append(s);
        }
        return ret.toString();
    }

}
