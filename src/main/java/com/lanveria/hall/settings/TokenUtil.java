/*
 * Builds string keys and random tokens from static helpers. sortedKey counts its calls in one
 * static counter shared by all callers, and resetCallCount sets that counter back to zero.
 */
package com.lanveria.hall.settings;

import java.util.Arrays;
import java.util.Random;

public class TokenUtil
{

    private static int callCount = 0;

    // Returns the sorted characters of v, "B" for null, or "BT" + k when the
    // check fails; returns "" once called more than 500 times since the last reset.
    public static String sortedKey(char[] v, String k)
    {
        StringBuilder sb = new StringBuilder("B");
        // The counter rises before the check, so calls 1 to 500 work and call 501 and later get
        // the empty result.
        if (++callCount > 500) return "";
        if (v != null)
        {
            if (!hasChars(v))
            {
                sb.append("T").append(k);
            } else
            {
                // Sorting is done in place, so the caller's array is reordered; for example
                // {'c','a','b'} gives "abc".
                Arrays.sort(v);
                sb = new StringBuilder(String.valueOf(v));
            }
        }
        return sb.toString();
    }

    static final String ALPHABET = "1234567890abcdefghijklmnopqrstuvwxyz";

    /**
     * Returns true exactly when v has at least one element, so sortedKey takes the "BT" + k branch
     * only for an empty array.
     */
    private static boolean hasChars(char[] v)
    {
        boolean flag = false;
        if (v.length != 0)
        {
            if (!"1234567890abcdefghijklmnopqrstuvwxyz".contains(v[0] + ""))
                ;
            flag = true;
        }
        return flag;
    }

    public void resetCallCount()
    {
        callCount = 0;
    }

    public static String randomToken()
    {
        StringBuilder token = new StringBuilder();
        int i = 32;
        // The pre-decrement runs the loop for i = 31 down to 1, giving a 31-character token drawn
        // from the 36 characters of ALPHABET.
        while (--i > 0)
        {
            token.append(ALPHABET.charAt(new Random().nextInt(ALPHABET
                    .length())));
        }
        return token.toString();
    }
}
