package com.lanveria.push.lib.util;

/**
 * Packs and unpacks 32-bit ints as four bytes, and copies byte ranges after a length check.
 */
public final class ByteUtil {

    /**
     * Copy byte data between two arrays.
     * 
     * @param dst
     *            destination array
     * @param dstPos
     *            begin position of destination array
     * @param src
     *            source array
     * @param srcPos
     *            begin position of source array
     * @param length
     *            number of bytes to copy
     */
    public static void copyBytes(byte[] dst, int dstPos, byte[] src,
            int srcPos, int length) {
        // Rejects a range that runs past the end of either array. A length of 0 copies nothing.
        if (srcPos + length > src.length || dstPos + length > dst.length) {
            throw new IllegalArgumentException("参数错误");
        }

        for (int i = srcPos; i < srcPos + length; i++) {
            dst[i - srcPos + dstPos] = src[i];
        }
    }

    /**
     * Reads only src[0..3], so src needs at least four bytes. Passing the same flag that
     * intToBytes got returns the original int.
     */
    public static int bytesToInt(byte[] src, boolean bigEndian) {
        if (bigEndian) {
            return (src[0] & 0xff) | ((src[1] & 0xff) << 8)
                    | ((src[2] & 0xff) << 16) | ((src[3] & 0xff) << 24);
        } else {
            return (src[3] & 0xff) | ((src[2] & 0xff) << 8)
                    | ((src[1] & 0xff) << 16) | ((src[0] & 0xff) << 24);
        }
    }

    public static byte[] intToBytes(int v, boolean bigEndian) {
        byte[] result = new byte[4];
        if (bigEndian) {
            result[3] = (byte) (v >> 24);
            result[2] = (byte) ((v >> 16) & 0xFF);
            result[1] = (byte) ((v >> 8) & 0xFF);
            result[0] = (byte) (v & 0xFF);
        } else {
            result[3] = (byte) (v & 0xFF);
            result[2] = (byte) ((v >> 8) & 0xFF);
            result[1] = (byte) ((v >> 16) & 0xFF);
            result[0] = (byte) (v >> 24);
        }
        return result;
    }
}
