/*
 * Holds fixed int ids for drawable images as public static final constants, with no methods and no
 * mutable state, so callers read the numbers directly and no call order applies. Within each run
 * of consecutive ids the numbers rise by one in the order of the names compared as text. Between
 * runs they jump, so an id can't be worked out from a neighbour in another run.
 */
package com.lanveria.link;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	/**
	 * These are compile-time constants, so javac copies each value into every class that reads it;
	 * a changed number here reaches those classes only after they are recompiled as well. The five
	 * sdk button and login ids run 2130837571 to 2130837575, one apart in name order.
	 */
	public static final int com_sina_weibo_sdk_button_blue = 2130837571;

	public static final int com_sina_weibo_sdk_button_grey = 2130837572;

	public static final int com_sina_weibo_sdk_login_button_with_account_text = 2130837573;

	public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 2130837574;

	public static final int com_sina_weibo_sdk_login_button_with_original_logo = 2130837575;

	/**
	 * The id jumps from 2130837575 to 2130837606 here, so no arithmetic on one group's ids can
	 * reach another group.
	 */
	public static final int drop_down_to_refresh_list_arrow = 2130837606;

	/**
	 * The 27 expression ids follow the names as text, not as numbers: expression1 = 2130837613,
	 * expression10 = 2130837614, and so on up to expression19 = 2130837623, then expression2 =
	 * 2130837624. So expression1 + 1 gives expression10, not expression2. Any mapping from an
	 * index n to expressionN has to use a table of these constants rather than a base plus an
	 * offset.
	 */
	public static final int expression1 = 2130837613;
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
	 * expression2 comes after expression19 and before expression20 because its second character,
	 * the end of the name, sorts before the '0' of expression20 but the '2' itself sorts after the
	 * '1' of expression19.
	 */
	public static final int expression2 = 2130837624;
	public static final int expression20 = 2130837625;
	public static final int expression21 = 2130837626;
	public static final int expression22 = 2130837627;
	public static final int expression23 = 2130837628;
	public static final int expression24 = 2130837629;
	public static final int expression25 = 2130837630;
	public static final int expression26 = 2130837631;
	public static final int expression27 = 2130837632;

	/**
	 * expression3 through expression9 take the last seven ids of the run, 2130837633 to
	 * 2130837639, since every two-digit name starting with 2 sorts ahead of them.
	 */
	public static final int expression3 = 2130837633;

	public static final int expression4 = 2130837634;

	public static final int expression5 = 2130837635;

	public static final int expression6 = 2130837636;

	public static final int expression7 = 2130837637;

	public static final int expression8 = 2130837638;

	/**
	 * expression9 = 2130837639 closes the run of 27 ids started by expression1; 2130837613 + 26 =
	 * 2130837639.
	 */
	public static final int expression9 = 2130837639;

	/**
	 * After a jump from 2130837639 to 2130837697 the ic_ ids again follow name order: the blue set
	 * before grey, and focused, normal, pressed within each set, each state one above the one
	 * before.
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

	/**
	 * The plain login_with_text id sits after the three login_with_account_text ids because 't'
	 * sorts after 'a' at the point where the names differ.
	 */
	public static final int ic_com_sina_weibo_sdk_login_with_text = 2130837709;

	public static final int ic_com_sina_weibo_sdk_logo = 2130837710;

	/**
	 * ic_launcher = 2130837711 ends this run; the next id, 2130837770, is 59 higher.
	 */
	public static final int ic_launcher = 2130837711;

	/**
	 * The spider_ ids form one unbroken run of 145 values, 2130837770 through 2130837914
	 * (2130837914 − 2130837770 = 144), assigned in name order.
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

	/**
	 * spider_btn_back_selector is one above spider_btn_back_pressed only because "selector" sorts
	 * after "pressed"; the numbers follow spelling, not which image is built from which.
	 */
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

	/**
	 * spider_button_ names sort after every spider_btn_ name, since 'u' follows 'n' at the fourth
	 * letter, so these ids continue past spider_btn_userinfo_pressed = 2130837799.
	 */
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

	/**
	 * spider_checknox_normal and spider_checknox_pressed land after spider_checked because
	 * "checkn" sorts after "checke"; a new name spelled differently would move every later id in
	 * the run.
	 */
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

	/**
	 * spider_edit_bg_1 = spider_edit_bg + 1, since a name that only adds a suffix sorts directly
	 * after its shorter form.
	 */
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

	/**
	 * spider_head through spider_head_girl take 2130837859 to 2130837862, shortest name first and
	 * then suffixes in text order.
	 */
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

	/**
	 * spider_system_msg = 2130837897; from here to spider_weibo = 2130837914 the run stays one id
	 * per name, with no gaps.
	 */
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
	 * The tooltip_ run starts at 2130837925, 11 above spider_weibo, and holds 43 ids up to
	 * 2130837967.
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
	 * tooltip_mic_1 and tooltip_mic_2 are 2130837943 and 2130837944; their numeric suffixes stay
	 * in numeric order only because each is a single digit.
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

	/**
	 * The speaker ids put all three left ones, 2130837961 to 2130837963, before the three right
	 * ones, 2130837964 to 2130837966, because the side is compared before the number.
	 */
	public static final int tooltip_speaker_left_1 = 2130837961;

	public static final int tooltip_speaker_left_2 = 2130837962;

	public static final int tooltip_speaker_left_3 = 2130837963;

	public static final int tooltip_speaker_right_1 = 2130837964;

	public static final int tooltip_speaker_right_2 = 2130837965;

	public static final int tooltip_speaker_right_3 = 2130837966;

	/**
	 * tooltip_triangle = 2130837967 is the largest value in the class, and
	 * com_sina_weibo_sdk_button_blue = 2130837571 the smallest, so every id here lies in that
	 * range.
	 */
	public static final int tooltip_triangle = 2130837967;
}
