/*
 * Maps each layout name to a fixed int constant, so code elsewhere can pass a named value instead
 * of a raw number. The 108 fields form one unbroken run from 2130903040 to 2130903147, one per
 * line, each exactly one above the field before it. Every field is a static final int set from a
 * literal, so Java treats it as a compile-time constant and copies the value into any class that
 * reads it. Changing a number here therefore takes effect only after those classes are recompiled
 * too.
 */
package com.lanveria.hall;

public final class LayoutIds {
    /**
     * Start of the run: a field's value is 2130903040 plus its position counted from here, so
     * act_detail, two places on, is 2130903042.
     */
    public static final int about_us = 2130903040;
    public static final int act_all = 2130903041;
    public static final int act_detail = 2130903042;
    public static final int act_list_item = 2130903043;
    public static final int act_list_item_hall = 2130903044;
    public static final int all_games = 2130903045;
    public static final int all_games_list_foot = 2130903046;
    public static final int all_games_list_item = 2130903047;
    public static final int app_download_notification = 2130903048;
    public static final int area_list_item = 2130903049;
    public static final int bind_phone_fragment = 2130903050;
    public static final int bind_phone_verify_fragment = 2130903051;
    public static final int bind_right = 2130903052;
    public static final int chat_extra_choose_item = 2130903053;
    public static final int chat_extra_fragment = 2130903054;
    public static final int common_problem = 2130903055;
    public static final int common_words_item = 2130903056;
    public static final int contact_friends_list = 2130903057;
    public static final int contact_item = 2130903058;
    public static final int contact_search_layout = 2130903059;
    public static final int detail_info_fra = 2130903060;
    public static final int detail_info_fra_editable = 2130903061;
    /**
     * Nothing in the language stops two fields from sharing a value, so a new entry added between
     * existing ones must not reuse a neighbour's number. Keeping the run unbroken means shifting
     * every later value up by one.
     */
    public static final int dialog_importrelchina = 2130903062;
    public static final int drop_refresh_head = 2130903063;
    public static final int edit_nick_name = 2130903064;
    public static final int edit_passwrod = 2130903065;
    public static final int emoji_layout = 2130903066;
    public static final int find_menulist = 2130903067;
    public static final int find_menulist_item = 2130903068;
    public static final int find_wechat_activity = 2130903069;
    public static final int friend_conversation_item = 2130903070;
    public static final int friend_conversations = 2130903071;
    public static final int friend_detail_act = 2130903072;
    public static final int friend_expand_child_item = 2130903073;
    public static final int friend_expand_group_item = 2130903074;
    public static final int friend_thread_ad = 2130903075;
    public static final int friends_list = 2130903076;
    public static final int friends_main = 2130903077;
    public static final int friends_thread = 2130903078;
    public static final int friends_threads_item = 2130903079;
    public static final int full_screen_gallery_activity = 2130903080;
    public static final int game_detail = 2130903081;
    public static final int game_detail_guess_like_item = 2130903082;
    public static final int games_list = 2130903083;
    /**
     * hall is the 45th field, so its value is 2130903040 + 44 = 2130903084.
     */
    public static final int hall = 2130903084;
    public static final int hall_gallery_group_item = 2130903085;
    public static final int hall_gallery_item = 2130903086;
    public static final int hall_tab_fragment = 2130903087;
    public static final int head = 2130903088;
    public static final int head_back = 2130903089;
    public static final int hint_popup_window = 2130903090;
    public static final int hori_head = 2130903091;
    public static final int launch = 2130903092;
    public static final int list_position = 2130903093;
    public static final int listfooter_more = 2130903094;
    public static final int message_item = 2130903095;
    public static final int message_list = 2130903096;
    public static final int near_contact_item = 2130903097;
    public static final int near_knower_friends_list = 2130903098;
    /**
     * near_people_item_new is 59 places after about_us, giving 2130903040 + 59 = 2130903099.
     */
    public static final int near_people_item_new = 2130903099;
    public static final int near_people_list = 2130903100;
    public static final int near_pop_list_item = 2130903101;
    public static final int new_friend = 2130903102;
    public static final int notice_tourist_dialog = 2130903103;
    public static final int pop_info_main = 2130903104;
    public static final int pop_near_item = 2130903105;
    public static final int push_status_bar = 2130903106;
    public static final int search_friend = 2130903107;
    public static final int self_def_btn = 2130903108;
    public static final int send_message = 2130903109;
    /**
     * send_message_land and send_message_port directly follow send_message at 2130903110 and
     * 2130903111, so the three values differ by one each.
     */
    public static final int send_message_land = 2130903110;
    public static final int send_message_port = 2130903111;
    public static final int serch_id_act = 2130903112;
    /**
     * settings is 73 places after about_us, giving 2130903040 + 73 = 2130903113.
     */
    public static final int settings = 2130903113;// 设置页面
    public static final int spider_find = 2130903114;
    public static final int spider_friend = 2130903115;
    public static final int spider_layout = 2130903116;
    public static final int spider_main_layout = 2130903117;
    public static final int tencent_weibo_layout = 2130903118;
    public static final int time_count_dlg = 2130903119;
    public static final int toast_view = 2130903120;
    public static final int tooltip_chatwindow = 2130903121;
    public static final int tooltip_chatwindow_listview_item = 2130903122;
    public static final int tooltip_chatwindow_msg = 2130903123;
    public static final int tooltip_chatwindow_rec_audio = 2130903124;
    public static final int tooltip_chatwindow_rec_funbar = 2130903125;
    public static final int tooltip_chatwindow_rec_text = 2130903126;
    public static final int tooltip_chatwindow_send_audio = 2130903127;
    public static final int tooltip_chatwindow_send_text = 2130903128;
    public static final int unbindphone_layout = 2130903129;
    public static final int update_view = 2130903130;
    public static final int user_bind_lanveria = 2130903131;
    /**
     * user_center is 92 places after the start, so 2130903040 + 92 = 2130903132. The login,
     * register and reset-password entries that follow continue the run at 2130903134 to
     * 2130903136.
     */
    public static final int user_center = 2130903132;// 个人中心
    public static final int user_center_lanveria_game_item = 2130903133;
    public static final int user_center_login = 2130903134;// 个人中心-登录
    public static final int user_center_register = 2130903135;
    public static final int user_center_reset_pw = 2130903136;// 重置密码
    public static final int user_center_select_area = 2130903137;
    public static final int user_feeback_type_list_item = 2130903138;
    public static final int user_gender = 2130903139;
    public static final int user_myinfo = 2130903140;
    public static final int userfeedback_conversation = 2130903141;
    public static final int userfeedback_conversation_item = 2130903142;
    public static final int userinfo_layout = 2130903143;
    public static final int voice_info_layout = 2130903144;
    public static final int waiting_view = 2130903145;
    public static final int weibo_friend_list_item = 2130903146;
    /**
     * This is the last and highest value, 2130903040 + 107 = 2130903147. It stays about 16.5
     * million below Integer.MAX_VALUE (2147483647), so appending entries one at a time will not
     * overflow an int.
     */
    public static final int weibo_friend_list_layout = 2130903147;
}
