/*
 * Eleven int constants named for margins, loginview text size and paddings, a title bar height and
 * a name size. Their values run 2131099648 to 2131099658 in declaration order with no gaps.
 */
package com.lanveria.hall;

public final class DimenResIds {

    public static final int activity_horizontal_margin = 2131099648;

    public static final int activity_vertical_margin = 2131099649;

    public static final int com_sina_weibo_sdk_loginview_text_size = 2131099650;

    public static final int com_sina_weibo_sdk_loginview_padding = 2131099651;

    /**
     * The four side paddings run left, right, top and bottom at 2131099652 to 2131099655.
     */
    public static final int com_sina_weibo_sdk_loginview_padding_left = 2131099652;
    public static final int com_sina_weibo_sdk_loginview_padding_right = 2131099653;
    public static final int com_sina_weibo_sdk_loginview_padding_top = 2131099654;

    public static final int com_sina_weibo_sdk_loginview_padding_bottom = 2131099655;

    public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 2131099656;

    public static final int title_bar_height = 2131099657;

    public static final int name_size = 2131099658;
}
