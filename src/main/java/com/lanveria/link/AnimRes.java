/*
 * Holds fixed int ids for animation resources under their names; as compile-time constants they
 * are copied into any class that reads them, so changing a value means recompiling those classes.
 */
package com.lanveria.link;

public final class AnimRes {
  public static final int anim_bottom_in = 2130968576;

  public static final int anim_bottom_out = 2130968577;

  public static final int dialog_enter = 2130968578;

  public static final int dialog_exit = 2130968579;

  public static final int fade_out = 2130968582;

  public static final int hold = 2130968583;

  public static final int pop_big_to_small_out = 2130968584;

  public static final int pop_small_to_big_in = 2130968585;

  public static final int popup_grow_topright_to_bottomleft = 2130968586;

  public static final int popup_shrink_bottomleft_to_topright = 2130968587;

  public static final int push_bottom_fade_in = 2130968588;

  public static final int push_bottom_in = 2130968589;

  public static final int push_bottom_out = 2130968590;

  /**
   * Entries are listed by name, and the values jump from 2130968590 to 2130968600 here, so the ids
   * are not contiguous.
   */
  public static final int slide_in_from_left = 2130968600;

  public static final int slide_in_from_right = 2130968601;

  public static final int slide_out_from_left = 2130968602;

  public static final int slide_out_from_right = 2130968603;
}
