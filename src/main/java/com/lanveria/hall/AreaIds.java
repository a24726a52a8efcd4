/*
 * Holds a single int constant, area, distinct from every LayoutIds value.
 */
package com.lanveria.hall;

public final class AreaIds {
    public static final int area = 2131034112;
}
