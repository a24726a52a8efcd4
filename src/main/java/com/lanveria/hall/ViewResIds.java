/*
 * Seventy-two int constants named for hall, game list, detail, friend, setting and spider screens,
 * plus plain colour names and selectors. Together they take every value from 2131296256 to
 * 2131296327 exactly once, so no two names share a value, and declaration order follows value
 * order except for two swapped pairs. As static final ints they are compile-time constants, so
 * Java copies each value into every class that reads it, and a changed value takes effect only in
 * classes recompiled afterwards.
 */
package com.lanveria.hall;

public final class ViewResIds {

    /**
     * The first two names carry the loginview prefix also used in DimenResIds, and the block
     * starts at 2131296256.
     */
    public static final int com_sina_weibo_sdk_blue = 2131296256;

    public static final int com_sina_weibo_sdk_loginview_text_color = 2131296257;

    /**
     * Most title and list entries come as a base and _shadow pair one apart, as hall_hot_title
     * 2131296258 then hall_hot_title_shadow 2131296259.
     */
    public static final int hall_hot_title = 2131296258;

    public static final int hall_hot_title_shadow = 2131296259;

    public static final int hall_hot_list = 2131296260;

    public static final int hall_hot_list_big = 2131296261;

    public static final int hall_new_title = 2131296262;

    public static final int hall_new_list = 2131296263;

    public static final int hall_new_list_shadow = 2131296264;

    public static final int hall_resent_title = 2131296265;

    public static final int all_game_head_back = 2131296266;

    public static final int all_game_head_title = 2131296267;

    public static final int all_game_head_title_shadow = 2131296268;

    public static final int all_game_list_title = 2131296269;

    public static final int all_game_list_title_shadow = 2131296270;

    public static final int all_game_list_info = 2131296271;

    public static final int detail_top_title = 2131296272;

    public static final int detail_top_title_shadow = 2131296273;

    public static final int detail_top_info = 2131296274;

    public static final int detail_top_pro = 2131296275;

    public static final int detail_mid_title = 2131296276;

    public static final int detail_mid_content = 2131296277;

    public static final int detail_friend_title = 2131296278;

    public static final int friend_list_online_name = 2131296279;

    public static final int friend_list_online_status = 2131296280;

    public static final int friend_list_offline_name = 2131296281;

    public static final int friend_list_offline_status = 2131296282;

    public static final int setting_about_version = 2131296283;

    /**
     * Here the order flips: setting_about_update is 2131296285, while the shadow declared after it
     * is 2131296284, so code that takes the next value after a base entry would not reach this
     * shadow.
     */
    public static final int setting_about_update = 2131296285;

    public static final int setting_about_update_shadow = 2131296284;

    public static final int setting_about_cpright = 2131296286;

    public static final int setting_item = 2131296287;

    public static final int setting_item_shadow = 2131296288;

    public static final int setting_login_shadow = 2131296289;

    /**
     * The plain colour names gray, red, white and black run 2131296290 to 2131296293 in order.
     */
    public static final int gray = 2131296290;

    public static final int red = 2131296291;

    public static final int white = 2131296292;

    public static final int black =  2131296293;

    public static final int parent_area =  2131296294;

    public static final int child_area =  2131296295;

    /**
     * This is the second swap: selected is declared first but holds 2131296297, one above normal's
     * 2131296296.
     */
    public static final int area_item_bg_selected =  2131296297;

    public static final int area_item_bg_normal =  2131296296;

    public static final int main_head_text_pressed =  2131296298;

    public static final int friend_thread_list_divider =  2131296299;

    public static final int clear_bg =  2131296300;

    public static final int single_friend_info =  2131296301;

    public static final int send_disable =  2131296302;

    public static final int friend_detail_bg =  2131296303;

    /**
     * The spider_ entries form an unbroken run from 2131296304 to 2131296315.
     */
    public static final int spider_friend_name =  2131296304;

    public static final int spider_new_friend_title =  2131296305;

    public static final int spider_friend_online_info =  2131296306;

    public static final int spider_msg_name_and_title =  2131296307;

    public static final int spider_msg_info =  2131296308;

    public static final int spider_friend_detail_text =  2131296309;

    public static final int spider_friend_find_text =  2131296310;

    public static final int spider_friend_find_info =  2131296311;

    public static final int spider_thread_name =  2131296312;

    public static final int spider_thread_time =  2131296313;

    public static final int spider_thread_msg =  2131296314;

    public static final int spider_siderbar_text =  2131296315;

    public static final int setting_about_cpright_normal =  2131296316;

    /**
     * dot_select and dot_unselect are adjacent, with select first.
     */
    public static final int dot_select =  2131296317;

    public static final int dot_unselect =  2131296318;

    public static final int hall_tab_text_clicked =  2131296319;

    public static final int hall_tab_text =  2131296320;

    public static final int hall_activity_bg =  2131296321;

    public static final int head_button_text_clicked =  2131296322;

    public static final int head_button_text =  2131296323;

    /**
     * The four _selector names close the block, ending at 2131296327, the largest value here.
     */
    public static final int hall_tab_title_color_selector =  2131296324;

    public static final int head_right_btntext_color_selector =  2131296325;

    public static final int spider_button_send_msg_color_selector =  2131296326;

    public static final int tooltip_sendcolor_selector =  2131296327;

}
