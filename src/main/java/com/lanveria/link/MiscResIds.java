/*
 * Holds one int constant, unequal to ViewIds.area though named alike.
 */
package com.lanveria.link;

public final class MiscResIds {
    public static final int area = 2131034112;
}
