/*
 * Twenty-nine int constants named after motions such as fades, pushes, slides, pops and dialog
 * entry and exit. The names are declared in alphabetical order, and each value is one more than
 * the value before it, running from 2130968576 to 2130968604. So waver, the twenty-ninth name, is
 * 2130968576 + 28.
 */
package com.lanveria.hall;

public final class AnimResIds {

    public static final int anim_bottom_in = 2130968576;

    public static final int anim_bottom_out = 2130968577;

    public static final int dialog_enter = 2130968578;

    public static final int dialog_exit = 2130968579;

    public static final int extend_down = 2130968580;

    public static final int fade_in = 2130968581;

    public static final int fade_out = 2130968582;

    /**
     * hold sits between the fade pair and the pop pair as the eighth value, 2130968576 + 7 =
     * 2130968583.
     */
    public static final int hold = 2130968583;

    public static final int pop_big_to_small_out = 2130968584;

    public static final int pop_small_to_big_in = 2130968585;

    /**
     * The grow and shrink popup names are adjacent, 2130968586 then 2130968587, as each in and out
     * pair is.
     */
    public static final int popup_grow_topright_to_bottomleft = 2130968586;

    public static final int popup_shrink_bottomleft_to_topright = 2130968587;

    public static final int push_bottom_fade_in = 2130968588;

    public static final int push_bottom_in = 2130968589;

    public static final int push_bottom_out = 2130968590;

    public static final int push_left_in = 2130968591;

    public static final int push_left_out = 2130968592;

    public static final int push_right_in = 2130968593;

    public static final int push_right_out = 2130968594;

    public static final int push_top_fade_out = 2130968595;

    public static final int push_top_in = 2130968596;

    public static final int push_top_out = 2130968597;

    public static final int scale_height = 2130968598;

    public static final int slide_down = 2130968599;

    public static final int slide_in_from_left = 2130968600;

    public static final int slide_in_from_right = 2130968601;

    public static final int slide_out_from_left = 2130968602;

    public static final int slide_out_from_right = 2130968603;

    public static final int waver = 2130968604;
}
