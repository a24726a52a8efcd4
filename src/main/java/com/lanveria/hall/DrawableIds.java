/*
 * Holds five hundred and one int constants that name drawable resources, one public static final
 * field each, with no methods and no instance state. Callers read a field and hand its number to
 * whatever looks up the drawable. The values rise by exactly one from the first field to the last,
 * so each equals 2130837504 plus its position in declaration order, and no two fields share a
 * value. Because every field is a compile-time constant, the compiler copies the number into each
 * class that uses it, so a changed value reaches callers only after they are rebuilt.
 */
package com.lanveria.hall;

/**
 * Resource Class of Resource. To be used when accessing Drawable's resources
 * used by Java Code.
 */
public final class DrawableIds {
    /**
     * Base of the run: every later field is this value plus the number of fields declared before
     * it. For example, all_games_download is the fourteenth field, so it is 2130837504 + 13 =
     * 2130837517, which matches its literal.
     */
    public static final int act_arrow_left = 2130837504;
    public static final int act_arrow_right = 2130837505;
    public static final int act_bottom_line = 2130837506;
    /**
     * The act_detail_ entries take six values in a row, from 2130837507 to 2130837512.
     * act_detail_title_line sits before act_detail_top, so a piece's position within the group
     * follows the declared order and nothing else.
     */
    public static final int act_detail_bottom = 2130837507;
    public static final int act_detail_content = 2130837508;
    public static final int act_detail_out = 2130837509;
    public static final int act_detail_simple = 2130837510;
    public static final int act_detail_title_line = 2130837511;
    public static final int act_detail_top = 2130837512;
    public static final int activity_head = 2130837513;
    public static final int all_game_cover = 2130837514;
    public static final int all_game_separator = 2130837515;
    /**
     * The all_games_ entries run from 2130837516 to 2130837522. Pressed variants sit at no fixed
     * distance from their base: all_games_download to all_games_download_press is one step, but
     * all_games_start (2130837520) to all_games_started_press (2130837522) is two.
     */
    public static final int all_games_down_bg = 2130837516;
    public static final int all_games_download = 2130837517;
    public static final int all_games_download_press = 2130837518;
    public static final int all_games_install_bg = 2130837519;
    public static final int all_games_start = 2130837520;
    public static final int all_games_start_bg = 2130837521;
    public static final int all_games_started_press = 2130837522;
    public static final int area_select_viertical_line = 2130837523;
    public static final int arrow_bg_pressed = 2130837524;
    public static final int arrow_down = 2130837525;
    public static final int arrow_right = 2130837526;
    public static final int arrow_top = 2130837527;
    /**
     * Paired states such as back_bg and back_bg_clicked (2130837528 and 2130837529) are separate
     * ids. The class holds no mapping from a drawable to its clicked form, so code that swaps
     * between them must name both fields.
     */
    public static final int back_bg = 2130837528;
    public static final int back_bg_clicked = 2130837529;
    public static final int banner_bottom_bg = 2130837530;
    public static final int big_more = 2130837531;
    public static final int bind_phone_icon = 2130837532;
    /**
     * This entry and the two after it break from the surrounding name order, coming after
     * bind_phone_icon and before btn_blue_normal. A value therefore cannot be predicted by sorting
     * names; only the declared literal counts, here 2130837533.
     */
    public static final int lanveria_logo = 2130837533;
    public static final int lanveria_logo_about_us = 2130837534;
    public static final int lanveria_logo_feedback = 2130837535;
    /**
     * Each btn_ normal drawable here sits one below its pressed partner, e.g. btn_blue_normal
     * 2130837536 and btn_blue_pressed 2130837537. The values are plain literals, so adding a field
     * between them renumbers nothing. A new field needs its own value, distinct from all 501
     * present.
     */
    public static final int btn_blue_normal = 2130837536;
    public static final int btn_blue_pressed = 2130837537;
    public static final int btn_disable = 2130837538;
    public static final int btn_email = 2130837539;
    public static final int btn_green_normal = 2130837540;
    public static final int btn_green_pressed = 2130837541;
    public static final int btn_low_blue_normal = 2130837542;
    public static final int btn_low_blue_pressed = 2130837543;
    /**
     * Selector entries draw their ids from the same sequence as plain images. The number alone
     * gives no way to tell a selector from any other kind of drawable; only the field name
     * separates them.
     */
    public static final int btn_low_blue_selector = 2130837544;
    public static final int btn_phone = 2130837545;
    public static final int btn_red = 2130837546;
    public static final int btn_red_pressed = 2130837547;
    public static final int btn_tianjiahaoyou_normal = 2130837548;
    public static final int btn_tianjiahaoyou_pressed = 2130837549;
    public static final int btn_yaoqinghaoyou_normal = 2130837550;
    public static final int btn_yaoqinghaoyou_pressed = 2130837551;
    public static final int button_bg_blue = 2130837552;
    public static final int button_bg_blue_clicked = 2130837553;
    public static final int button_bg_blue_selector = 2130837554;
    public static final int button_bg_green = 2130837555;
    public static final int button_bg_green_clicked = 2130837556;
    public static final int button_blue_selector2 = 2130837557;
    public static final int button_blue_selector3 = 2130837558;
    public static final int button_green_selector = 2130837559;
    public static final int button_green_selector3 = 2130837560;
    public static final int button_red_selector = 2130837561;
    public static final int camera = 2130837562;
    public static final int chat_bottom = 2130837563;
    public static final int chat_thread_divder = 2130837564;
    public static final int check_icon = 2130837565;
    public static final int checked = 2130837566;
    public static final int child_selected_bg = 2130837567;
    public static final int cicle_num_bg = 2130837568;
    public static final int client_say = 2130837569;
    public static final int close = 2130837570;
    /**
     * The five com_sina_weibo_sdk_ fields, 2130837571 to 2130837575, share the one sequence with
     * every other entry. So they are distinct from all other ids here and can sit beside them as
     * case labels in one switch without a duplicate-label error.
     */
    public static final int com_sina_weibo_sdk_button_blue = 2130837571;
    public static final int com_sina_weibo_sdk_button_grey = 2130837572;
    public static final int com_sina_weibo_sdk_login_button_with_account_text = 2130837573;
    public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 2130837574;
    public static final int com_sina_weibo_sdk_login_button_with_original_logo = 2130837575;
    /**
     * conversation_me_say (2130837576) and conversation_you_say (2130837577) are different ids
     * from spider_conversation_me_say (2130837837) and spider_conversation_you_say (2130837838).
     * Code that compares a stored id must use the same field that set it.
     */
    public static final int conversation_me_say = 2130837576;
    public static final int conversation_you_say = 2130837577;
    public static final int cover = 2130837578;
    /**
     * The detail_continu, detail_del and detail_pause groups each take three values: image, _bg
     * and _press. For example, detail_del is 2130837582, detail_del_bg 2130837583 and
     * detail_del_press 2130837584. detail_down_bg, at 2130837585, sits between the del and pause
     * trios.
     */
    public static final int detail_continu = 2130837579;
    public static final int detail_continu_bg = 2130837580;
    public static final int detail_continu_press = 2130837581;
    public static final int detail_del = 2130837582;
    public static final int detail_del_bg = 2130837583;
    public static final int detail_del_press = 2130837584;
    public static final int detail_down_bg = 2130837585;
    public static final int detail_pause = 2130837586;
    public static final int detail_pause_bg = 2130837587;
    public static final int detail_pause_press = 2130837588;
    public static final int disable_cover = 2130837589;
    public static final int dot_black = 2130837590;
    public static final int dot_blue = 2130837591;
    public static final int down_icon = 2130837592;
    public static final int download_bg = 2130837593;
    /**
     * The download_circle_ fields span 2130837594 to 2130837602. Here the _clicked form follows
     * its base directly, as with download_circle_install_bg (2130837598) and
     * download_circle_install_bg_clicked (2130837599). download_circle_pause, at 2130837600, has
     * no clicked partner in the class.
     */
    public static final int download_circle_bg = 2130837594;
    public static final int download_circle_bg_clicked = 2130837595;
    public static final int download_circle_empty = 2130837596;
    public static final int download_circle_empty_clicked = 2130837597;
    public static final int download_circle_install_bg = 2130837598;
    public static final int download_circle_install_bg_clicked = 2130837599;
    public static final int download_circle_pause = 2130837600;
    public static final int download_circle_update_bg = 2130837601;
    public static final int download_circle_update_bg_clicked = 2130837602;
    public static final int download_expand_back = 2130837603;
    public static final int download_fail = 2130837604;
    public static final int download_udpate_bg = 2130837605;
    public static final int drop_down_to_refresh_list_arrow = 2130837606;
    public static final int edit_content_icon = 2130837607;
    public static final int edit_pw_icon1 = 2130837608;
    public static final int edit_pw_icon2 = 2130837609;
    public static final int edit_pw_line = 2130837610;
    public static final int edit_pw_msgbg = 2130837611;
    public static final int eror_ipunt_hint = 2130837612;
    /**
     * The expression entries run from 2130837613 to 2130837639, but in the order 1, 10 to 19, 2,
     * 20 to 27, 3 to 9. Adding n - 1 to expression1 does not give expressionN: expression1 + 1 is
     * 2130837614, which is expression10, while expression2 is 2130837624.
     */
    public static final int expression1 = 2130837613;
    /**
     * expression10 to expression19 form an unbroken run from 2130837614 to 2130837623. Within that
     * run, expression(10 + k) equals 2130837614 + k for k from 0 to 9, e.g. expression15 =
     * 2130837619.
     */
    public static final int expression10 = 2130837614;
    public static final int expression11 = 2130837615;
    public static final int expression12 = 2130837616;
    public static final int expression13 = 2130837617;
    public static final int expression14 = 2130837618;
    public static final int expression15 = 2130837619;
    public static final int expression16 = 2130837620;
    public static final int expression17 = 2130837621;
    public static final int expression18 = 2130837622;
    public static final int expression19 = 2130837623;
    /**
     * expression2 stands alone at 2130837624, between expression19 and expression20. A lookup by
     * number has to treat it, and the run from expression3 to expression9, apart from the
     * two-digit runs.
     */
    public static final int expression2 = 2130837624;
    /**
     * expression20 to expression27 form an unbroken run from 2130837625 to 2130837632, so
     * expression(20 + k) equals 2130837625 + k for k from 0 to 7. For example, expression24 =
     * 2130837629.
     */
    public static final int expression20 = 2130837625;
    public static final int expression21 = 2130837626;
    public static final int expression22 = 2130837627;
    public static final int expression23 = 2130837628;
    public static final int expression24 = 2130837629;
    public static final int expression25 = 2130837630;
    public static final int expression26 = 2130837631;
    public static final int expression27 = 2130837632;
    /**
     * expression3 to expression9 close the block at 2130837633 to 2130837639, so for N from 3 to
     * 9, expressionN equals 2130837633 + (N - 3). For example, expression5 = 2130837635.
     */
    public static final int expression3 = 2130837633;
    public static final int expression4 = 2130837634;
    public static final int expression5 = 2130837635;
    public static final int expression6 = 2130837636;
    public static final int expression7 = 2130837637;
    public static final int expression8 = 2130837638;
    public static final int expression9 = 2130837639;
    public static final int extand_bg = 2130837640;
    public static final int fail_send = 2130837641;
    public static final int forget_pw = 2130837642;
    public static final int friend_detail_bg = 2130837643;
    public static final int friend_detail_close = 2130837644;
    public static final int friend_list_pop_bg = 2130837645;
    public static final int full_arrow_left = 2130837646;
    public static final int full_arrow_right = 2130837647;
    public static final int game_detail_big_default = 2130837648;
    public static final int game_detail_vertical_line = 2130837649;
    /**
     * The smallest value in the class is 2130837504, so zero never appears among these ids. A
     * caller that keeps a drawable id in an int can use 0 to mean none without clashing with any
     * entry.
     */
    public static final int games_all = 2130837650;
    public static final int games_all_focus = 2130837651;
    public static final int games_mine = 2130837652;
    public static final int games_mine_focus = 2130837653;
    /**
     * The hall_ entries occupy 2130837654 to 2130837687, thirty-four consecutive values. Base
     * names, _clicked, _text and _selector forms are interleaved in one run, so the offset from a
     * base to its clicked form varies. It is one step for hall_act but one step again only where
     * the pair happens to be adjacent.
     */
    public static final int hall_act = 2130837654;
    public static final int hall_act_clicked = 2130837655;
    public static final int hall_activity_bg = 2130837656;
    public static final int hall_all_games = 2130837657;
    public static final int hall_all_games_clicked = 2130837658;
    public static final int hall_all_games_text = 2130837659;
    public static final int hall_bg_foot = 2130837660;
    public static final int hall_bg_head = 2130837661;
    public static final int hall_lanveria_logo = 2130837662;
    public static final int hall_friend = 2130837663;
    public static final int hall_friend_click = 2130837664;
    public static final int hall_home = 2130837665;
    public static final int hall_home_clicked = 2130837666;
    public static final int hall_home_text = 2130837667;
    public static final int hall_horizontal_line = 2130837668;
    public static final int hall_hot_game_projection = 2130837669;
    public static final int hall_recent_play_bg = 2130837670;
    public static final int hall_setting = 2130837671;
    public static final int hall_setting_clicked = 2130837672;
    public static final int hall_setting_text = 2130837673;
    /**
     * The hall_tab_ selectors take 2130837674 to 2130837682, with hall_tab_clicked wedged at
     * 2130837675 between hall_tab_act_selector and hall_tab_friend_selector. Iterating the tab
     * selectors by adding one would pick up that non-selector entry.
     */
    public static final int hall_tab_act_selector = 2130837674;
    public static final int hall_tab_clicked = 2130837675;
    public static final int hall_tab_friend_selector = 2130837676;
    public static final int hall_tab_game_selector = 2130837677;
    public static final int hall_tab_home_selector = 2130837678;
    public static final int hall_tab_left_selector = 2130837679;
    public static final int hall_tab_right_selector = 2130837680;
    public static final int hall_tab_selector = 2130837681;
    public static final int hall_tab_user_selector = 2130837682;
    public static final int hall_update = 2130837683;
    public static final int hall_user_center = 2130837684;
    public static final int hall_user_center_clicked = 2130837685;
    public static final int hall_user_center_text = 2130837686;
    public static final int hall_vertical_line = 2130837687;
    public static final int has_app_update = 2130837688;
    /**
     * head (2130837689), head_girl (2130837691), spider_head (2130837859) and user_head_default
     * (2130837984) are four distinct ids. A default picture set from one of them will not match an
     * equality check against another.
     */
    public static final int head = 2130837689;
    public static final int head_button_back_selector = 2130837690;
    public static final int head_girl = 2130837691;
    public static final int head_right_button_bg = 2130837692;
    public static final int head_right_button_bg_clicked = 2130837693;
    public static final int head_right_button_selector = 2130837694;
    public static final int horizontal_full_line = 2130837695;
    public static final int ic_action_search = 2130837696;
    /**
     * These fourteen ic_com_sina_weibo_sdk_ ids, 2130837697 to 2130837710, are separate from the
     * com_sina_weibo_sdk_ ids above. A focused, normal and pressed trio such as the blue button
     * one takes three consecutive values, 2130837697 to 2130837699.
     */
    public static final int ic_com_sina_weibo_sdk_button_blue_focused = 2130837697;
    public static final int ic_com_sina_weibo_sdk_button_blue_normal = 2130837698;
    public static final int ic_com_sina_weibo_sdk_button_blue_pressed = 2130837699;
    public static final int ic_com_sina_weibo_sdk_button_grey_focused = 2130837700;
    public static final int ic_com_sina_weibo_sdk_button_grey_normal = 2130837701;
    public static final int ic_com_sina_weibo_sdk_button_grey_pressed = 2130837702;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 2130837703;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 2130837704;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 2130837705;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused = 2130837706;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal = 2130837707;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 2130837708;
    public static final int ic_com_sina_weibo_sdk_login_with_text = 2130837709;
    public static final int ic_com_sina_weibo_sdk_logo = 2130837710;
    /**
     * Like every field here, this is a bare int literal, 2130837711. Java sees only an int, so
     * passing it where a drawable id is not expected still compiles; the type checker gives no
     * protection.
     */
    public static final int ic_launcher = 2130837711;
    public static final int icon_cover = 2130837712;
    public static final int icon_frame = 2130837713;
    public static final int icon_update = 2130837714;
    public static final int image_new = 2130837715;
    public static final int image_shadow = 2130837716;
    public static final int kefu = 2130837717;
    public static final int kefu_say = 2130837718;
    public static final int launch_bg = 2130837719;
    public static final int left_arrow_bg_pressed = 2130837720;
    public static final int left_arrow_selector = 2130837721;
    public static final int login_line = 2130837722;
    public static final int message_item_bg = 2130837723;
    public static final int mm_listitem = 2130837724;
    public static final int mm_listitem_pressed = 2130837725;
    public static final int mm_listitem_simple = 2130837726;
    public static final int mm_text_bg_trans = 2130837727;
    public static final int my_game_under_line = 2130837728;
    public static final int nav_page = 2130837729;
    public static final int near_icon = 2130837730;
    public static final int near_list_empty = 2130837731;
    public static final int note_icon = 2130837732;
    public static final int notice_tourist_bg = 2130837733;
    public static final int notify_launcher = 2130837734;
    public static final int parent_selected_bg = 2130837735;
    public static final int phone_icon = 2130837736;
    public static final int phone_num_head = 2130837737;
    public static final int plus_button = 2130837738;
    public static final int plus_button_pressed = 2130837739;
    /**
     * progress, progress_bg, progress_bg1 and progressbarstyle hold 2130837740 to 2130837743.
     * progress_bg1 is its own id, one above progress_bg, and nothing in the class makes the two
     * interchangeable.
     */
    public static final int progress = 2130837740;
    public static final int progress_bg = 2130837741;
    public static final int progress_bg1 = 2130837742;
    public static final int progressbarstyle = 2130837743;
    public static final int push_icon = 2130837744;
    public static final int qq_icon = 2130837745;
    public static final int qqweibo = 2130837746;
    public static final int re_send = 2130837747;
    public static final int recoman = 2130837748;
    public static final int register_direct = 2130837749;
    public static final int retry = 2130837750;
    public static final int right_arrow_bg_pressed = 2130837751;
    public static final int right_arrow_selector = 2130837752;
    public static final int select_hint_bg = 2130837753;
    public static final int serch_frame_bg = 2130837754;
    /**
     * The setting_ fields fill 2130837755 to 2130837765, with top, middle, bottom, single and item
     * variants mixed in declaration order. setting_top_clicked_bg comes last, at 2130837765, after
     * setting_single_bg at 2130837764.
     */
    public static final int setting_bottom_bg = 2130837755;
    public static final int setting_bottom_clicked_bg = 2130837756;
    public static final int setting_center_clicked_bg = 2130837757;
    public static final int setting_coming = 2130837758;
    public static final int setting_item_bg = 2130837759;
    public static final int setting_item_bottom_bg = 2130837760;
    public static final int setting_item_single_bg = 2130837761;
    public static final int setting_item_top_bg = 2130837762;
    public static final int setting_middle_bg = 2130837763;
    public static final int setting_single_bg = 2130837764;
    public static final int setting_top_clicked_bg = 2130837765;
    public static final int show_head_toast_bg = 2130837766;
    public static final int sina_icon = 2130837767;
    public static final int small_clock = 2130837768;
    public static final int small_default = 2130837769;
    /**
     * The spider_ entries are the largest block: 2130837770 to 2130837914, 145 consecutive values.
     * Many repeat names found elsewhere without the prefix, such as spider_fail_send (2130837848)
     * and fail_send (2130837641), and each pair holds two different ids.
     */
    public static final int spider_ad_bar_close = 2130837770;
    public static final int spider_area_list_bg = 2130837771;
    public static final int spider_area_top_bg = 2130837772;
    public static final int spider_arrow_right = 2130837773;
    public static final int spider_bar_friend_list_group_bg = 2130837774;
    public static final int spider_bar_top_bg = 2130837775;
    public static final int spider_bar_top_menu_pressed = 2130837776;
    public static final int spider_bindright = 2130837777;
    public static final int spider_bk_text = 2130837778;
    public static final int spider_boy_bg = 2130837779;
    public static final int spider_boy_icon = 2130837780;
    public static final int spider_btn_back = 2130837781;
    public static final int spider_btn_back_pressed = 2130837782;
    public static final int spider_btn_back_selector = 2130837783;
    public static final int spider_btn_blue1_normal = 2130837784;
    public static final int spider_btn_blue1_pressed = 2130837785;
    public static final int spider_btn_chat = 2130837786;
    public static final int spider_btn_chat_pressed = 2130837787;
    public static final int spider_btn_find = 2130837788;
    public static final int spider_btn_find_pressed = 2130837789;
    public static final int spider_btn_friends = 2130837790;
    public static final int spider_btn_friends_pressed = 2130837791;
    public static final int spider_btn_location_normal = 2130837792;
    public static final int spider_btn_location_pressed = 2130837793;
    public static final int spider_btn_setting_normal = 2130837794;
    public static final int spider_btn_setting_pressed = 2130837795;
    public static final int spider_btn_top_gray = 2130837796;
    public static final int spider_btn_top_gray_pressed = 2130837797;
    public static final int spider_btn_userinfo_normal = 2130837798;
    public static final int spider_btn_userinfo_pressed = 2130837799;
    public static final int spider_button_blue1_selector = 2130837800;
    public static final int spider_button_blue_normal = 2130837801;
    public static final int spider_button_blue_pressed = 2130837802;
    public static final int spider_button_blue_selector = 2130837803;
    public static final int spider_button_green_normal = 2130837804;
    public static final int spider_button_green_pressed = 2130837805;
    public static final int spider_button_green_selector = 2130837806;
    public static final int spider_button_loaction_selector = 2130837807;
    public static final int spider_button_red_normal = 2130837808;
    public static final int spider_button_red_pressed = 2130837809;
    public static final int spider_button_red_selector = 2130837810;
    public static final int spider_button_search_bg_selector = 2130837811;
    public static final int spider_button_send_disable = 2130837812;
    public static final int spider_button_send_msg_selector = 2130837813;
    public static final int spider_button_setting_selector = 2130837814;
    public static final int spider_button_top_gray_selector = 2130837815;
    public static final int spider_button_userinfo_selector = 2130837816;
    public static final int spider_button_white_gray_normal = 2130837817;
    public static final int spider_button_white_gray_pressed = 2130837818;
    public static final int spider_button_white_gray_selector = 2130837819;
    public static final int spider_chat_expend_icon = 2130837820;
    public static final int spider_chat_expend_icon_pressed = 2130837821;
    public static final int spider_chat_expend_selector = 2130837822;
    public static final int spider_chat_extra_bg = 2130837823;
    public static final int spider_chat_input_bg = 2130837824;
    public static final int spider_check_icon = 2130837825;
    public static final int spider_check_msg_icon = 2130837826;
    public static final int spider_checkbox_selector = 2130837827;
    public static final int spider_checked = 2130837828;
    public static final int spider_checknox_normal = 2130837829;
    public static final int spider_checknox_pressed = 2130837830;
    public static final int spider_cicle_num_bg = 2130837831;
    public static final int spider_clear_icon = 2130837832;
    public static final int spider_common_words = 2130837833;
    public static final int spider_common_words_bg = 2130837834;
    public static final int spider_common_words_pressed = 2130837835;
    public static final int spider_common_words_selector = 2130837836;
    public static final int spider_conversation_me_say = 2130837837;
    public static final int spider_conversation_you_say = 2130837838;
    public static final int spider_dirct_chat = 2130837839;
    public static final int spider_direct_friends = 2130837840;
    public static final int spider_edit_bg = 2130837841;
    public static final int spider_edit_bg_1 = 2130837842;
    public static final int spider_edit_head_icon = 2130837843;
    public static final int spider_edit_name_icon = 2130837844;
    public static final int spider_emoji_normal = 2130837845;
    public static final int spider_emoji_pressed = 2130837846;
    public static final int spider_emoji_selector = 2130837847;
    public static final int spider_fail_send = 2130837848;
    public static final int spider_find_arrow_right = 2130837849;
    public static final int spider_find_contact_friend = 2130837850;
    public static final int spider_find_near_friend = 2130837851;
    public static final int spider_find_possibleknow = 2130837852;
    public static final int spider_find_search = 2130837853;
    public static final int spider_friend_detail_bg = 2130837854;
    public static final int spider_friend_list_pop_bg = 2130837855;
    public static final int spider_gexian = 2130837856;
    public static final int spider_girl_bg = 2130837857;
    public static final int spider_girl_icon = 2130837858;
    public static final int spider_head = 2130837859;
    public static final int spider_head_circle = 2130837860;
    public static final int spider_head_circle_small = 2130837861;
    public static final int spider_head_girl = 2130837862;
    public static final int spider_keyboard_normal = 2130837863;
    public static final int spider_keyboard_pressed = 2130837864;
    public static final int spider_keyboard_selector = 2130837865;
    public static final int spider_list_item_bg_pressed = 2130837866;
    public static final int spider_list_item_bg_selector = 2130837867;
    public static final int spider_local_icon = 2130837868;
    public static final int spider_main_bg = 2130837869;
    public static final int spider_may_know_emtyp = 2130837870;
    public static final int spider_my_voice = 2130837871;
    public static final int spider_near_list_empty = 2130837872;
    public static final int spider_phone_icon = 2130837873;
    public static final int spider_phone_num_head = 2130837874;
    public static final int spider_pop_bg = 2130837875;
    public static final int spider_pop_divider = 2130837876;
    public static final int spider_progress_icon = 2130837877;
    public static final int spider_progressbar_custom = 2130837878;
    public static final int spider_push_icon = 2130837879;
    public static final int spider_re_send = 2130837880;
    public static final int spider_release_cancel = 2130837881;
    public static final int spider_search_bg_normal = 2130837882;
    public static final int spider_search_bg_pressed = 2130837883;
    public static final int spider_search_button_selector = 2130837884;
    public static final int spider_search_icon = 2130837885;
    public static final int spider_search_words_bg = 2130837886;
    public static final int spider_setting_bg = 2130837887;
    public static final int spider_setting_bg_pressed = 2130837888;
    public static final int spider_setting_item_bg_selector = 2130837889;
    public static final int spider_show_head_toast_bg = 2130837890;
    public static final int spider_small_clock = 2130837891;
    public static final int spider_small_default = 2130837892;
    public static final int spider_speaker_left = 2130837893;
    public static final int spider_speaker_left_ani = 2130837894;
    public static final int spider_speaker_right = 2130837895;
    public static final int spider_speaker_right_ani = 2130837896;
    public static final int spider_system_msg = 2130837897;
    public static final int spider_tecent_weibo = 2130837898;
    public static final int spider_thread_recommend = 2130837899;
    public static final int spider_time_bg = 2130837900;
    public static final int spider_timecounter_bk = 2130837901;
    public static final int spider_top_more_normal = 2130837902;
    public static final int spider_top_more_pressed = 2130837903;
    public static final int spider_top_more_selector = 2130837904;
    public static final int spider_top_v_line = 2130837905;
    public static final int spider_unread_icon_bg = 2130837906;
    public static final int spider_vip = 2130837907;
    public static final int spider_voice_info_bg = 2130837908;
    public static final int spider_voice_normal = 2130837909;
    public static final int spider_voice_pressed = 2130837910;
    public static final int spider_voice_selector = 2130837911;
    public static final int spider_wechat = 2130837912;
    public static final int spider_wechat_friendster = 2130837913;
    public static final int spider_weibo = 2130837914;
    /**
     * switch_button_selector, switch_off and switch_on take 2130837915 to 2130837917. Code that
     * toggles between off and on should hold both field values rather than add one, since the
     * class makes no promise about that spacing.
     */
    public static final int switch_button_selector = 2130837915;
    public static final int switch_off = 2130837916;
    public static final int switch_on = 2130837917;
    public static final int system_msg = 2130837918;
    public static final int tab_clicked_shadow_left = 2130837919;
    public static final int tab_clicked_shadow_right = 2130837920;
    public static final int tab_divider_left = 2130837921;
    public static final int tab_divider_right = 2130837922;
    public static final int time_bg = 2130837923;
    public static final int toast_bg = 2130837924;
    /**
     * The tooltip_ block runs from 2130837925 to 2130837967. The numbered frames
     * tooltip_speaker_left_1 to _3 (2130837961 to 2130837963) and tooltip_speaker_right_1 to _3
     * (2130837964 to 2130837966) are consecutive, so frame k on either side is its _1 value plus k
     * - 1.
     */
    public static final int tooltip_audio_f = 2130837925;
    public static final int tooltip_audio_nf = 2130837926;
    public static final int tooltip_audio_selector = 2130837927;
    public static final int tooltip_audiorecord_bg_1 = 2130837928;
    public static final int tooltip_audiorecord_bg_2 = 2130837929;
    public static final int tooltip_breakline = 2130837930;
    public static final int tooltip_chatwindow_rec_text_bg = 2130837931;
    public static final int tooltip_emot = 2130837932;
    public static final int tooltip_emotion_f = 2130837933;
    public static final int tooltip_emotion_nf = 2130837934;
    public static final int tooltip_emotion_selector = 2130837935;
    public static final int tooltip_icon_f = 2130837936;
    public static final int tooltip_icon_nf = 2130837937;
    public static final int tooltip_input_bg = 2130837938;
    public static final int tooltip_keybroad_f = 2130837939;
    public static final int tooltip_keybroad_nf = 2130837940;
    public static final int tooltip_keybroad_selector = 2130837941;
    public static final int tooltip_listview_divider = 2130837942;
    /**
     * tooltip_mic_1 and tooltip_mic_2 are 2130837943 and 2130837944. The unsuffixed tooltip_mic_
     * entries that follow continue the same run, so the numbered pair is not set apart from them
     * by any gap.
     */
    public static final int tooltip_mic_1 = 2130837943;
    public static final int tooltip_mic_2 = 2130837944;
    public static final int tooltip_mic_bg = 2130837945;
    public static final int tooltip_mic_bottom = 2130837946;
    public static final int tooltip_mic_cancel = 2130837947;
    public static final int tooltip_mic_fore = 2130837948;
    public static final int tooltip_msg_bg = 2130837949;
    public static final int tooltip_msg_delete_bg = 2130837950;
    public static final int tooltip_msg_delete_f = 2130837951;
    public static final int tooltip_msg_delete_nf = 2130837952;
    public static final int tooltip_msg_delete_textbg = 2130837953;
    public static final int tooltip_msg_unread = 2130837954;
    public static final int tooltip_rec_audio_bg = 2130837955;
    public static final int tooltip_reply_f = 2130837956;
    public static final int tooltip_reply_nf = 2130837957;
    public static final int tooltip_reply_selector = 2130837958;
    public static final int tooltip_send_f = 2130837959;
    public static final int tooltip_send_selector = 2130837960;
    public static final int tooltip_speaker_left_1 = 2130837961;
    public static final int tooltip_speaker_left_2 = 2130837962;
    public static final int tooltip_speaker_left_3 = 2130837963;
    public static final int tooltip_speaker_right_1 = 2130837964;
    public static final int tooltip_speaker_right_2 = 2130837965;
    public static final int tooltip_speaker_right_3 = 2130837966;
    public static final int tooltip_triangle = 2130837967;
    public static final int transparent_cover_blue = 2130837968;
    public static final int update_available_dot = 2130837969;
    public static final int user_center_lanveria_login_btn = 2130837970;
    public static final int user_center_lanveria_loginout_btn = 2130837971;
    public static final int user_center_button_bg = 2130837972;
    public static final int user_center_item_lanveria = 2130837973;
    public static final int user_center_item_qq = 2130837974;
    public static final int user_center_item_sina = 2130837975;
    /**
     * The feedback-related drawables are spread over several name prefixes between 2130837976 and
     * 2130838001. Gathering them all needs the full names or the values, not a single prefix.
     */
    public static final int user_feed_back_hdivider = 2130837976;
    public static final int user_feed_back_type_center_bg = 2130837977;
    public static final int user_feed_back_type_left_bg = 2130837978;
    public static final int user_feed_back_type_right_bg = 2130837979;
    public static final int user_feedback_bg = 2130837980;
    public static final int user_feedback_input_bg = 2130837981;
    public static final int user_feedback_list_bg = 2130837982;
    public static final int user_feedback_list_divider = 2130837983;
    public static final int user_head_default = 2130837984;
    public static final int user_login_lanveria_logo = 2130837985;
    public static final int user_login_btn_line = 2130837986;
    public static final int user_login_icon_account = 2130837987;
    public static final int user_login_icon_password = 2130837988;
    public static final int user_login_icon_password_one = 2130837989;
    public static final int user_login_icon_password_two = 2130837990;
    public static final int user_login_input_line = 2130837991;
    public static final int user_nickname_icon = 2130837992;
    public static final int user_register_horizontal_line = 2130837993;
    public static final int user_verify_icon = 2130837994;
    public static final int userback_pressed = 2130837995;
    public static final int userfeeback_child_bg = 2130837996;
    public static final int userfeeback_type_parent_bg = 2130837997;
    public static final int userfeedback_item_bg = 2130837998;
    public static final int userfeedback_item_left_bg = 2130837999;
    public static final int userfeedback_item_right_bg = 2130838000;
    public static final int userfeedback_vertical_line = 2130838001;
    public static final int vdivider = 2130838002;
    public static final int wave_left = 2130838003;
    /**
     * This is the last and largest value, 2130837504 + 500. It is still 16645643 below
     * Integer.MAX_VALUE (2147483647), so every id here fits a signed int and compares correctly
     * with the int operators. A field added after it as 2130838005 would keep the run unbroken.
     */
    public static final int wave_right = 2130838004;
}
