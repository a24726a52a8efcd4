/*
 * Gives each of a fixed set of names an int constant in the final class LayoutIds, which other
 * code reads as LayoutIds.name. Each field is static final with a literal initializer, so it is a
 * compile-time constant. The compiler copies the number into every class that reads it, so a
 * changed value only reaches those classes once they are recompiled, and the constants can serve
 * as switch case labels. Every value lies between 2130903049 and 2130903147. That is below
 * MiscResIds.area and every ViewIds value, so no number here equals one in those classes.
 */
package com.lanveria.link;

public final class LayoutIds {
    /**
     * Names are in sorted order and the values rise strictly with them, starting here at
     * 2130903049.
     */
    public static final int area_list_item = 2130903049;
    public static final int bind_phone_fragment = 2130903050;
    public static final int bind_phone_verify_fragment = 2130903051;
    public static final int bind_right = 2130903052;
    public static final int chat_extra_choose_item = 2130903053;
    public static final int chat_extra_fragment = 2130903054;
    /**
     * The run skips 2130903055 after chat_extra_fragment, so a constant cannot be found from its
     * neighbour by adding one.
     */
    public static final int common_words_item = 2130903056;
    public static final int contact_friends_list = 2130903057;
    public static final int contact_item = 2130903058;
    public static final int contact_search_layout = 2130903059;
    public static final int detail_info_fra = 2130903060;
    public static final int detail_info_fra_editable = 2130903061;
    public static final int dialog_importrelchina = 2130903062;
    public static final int drop_refresh_head = 2130903063;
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
    /**
     * Values jump from 2130903079 to 2130903089 here, another gap in the sequence.
     */
    public static final int head_back = 2130903089;
    public static final int hori_head = 2130903091;
    public static final int list_position = 2130903093;
    public static final int listfooter_more = 2130903094;
    public static final int message_item = 2130903095;
    public static final int message_list = 2130903096;
    public static final int near_contact_item = 2130903097;
    public static final int near_knower_friends_list = 2130903098;
    public static final int near_people_item_new = 2130903099;
    public static final int near_people_list = 2130903100;
    public static final int near_pop_list_item = 2130903101;
    public static final int new_friend = 2130903102;
    public static final int pop_info_main = 2130903104;
    public static final int pop_near_item = 2130903105;
    public static final int push_status_bar = 2130903106;
    public static final int search_friend = 2130903107;
    public static final int self_def_btn = 2130903108;
    /**
     * send_message, send_message_land and send_message_port take the consecutive values 2130903109
     * to 2130903111.
     */
    public static final int send_message = 2130903109;
    public static final int send_message_land = 2130903110;
    public static final int send_message_port = 2130903111;
    public static final int spider_main_layout = 2130903117;
    public static final int tencent_weibo_layout = 2130903118;
    public static final int time_count_dlg = 2130903119;
    /**
     * The eight tooltip_chatwindow constants run without a gap from 2130903121 to 2130903128.
     */
    public static final int tooltip_chatwindow = 2130903121;
    public static final int tooltip_chatwindow_listview_item = 2130903122;
    public static final int tooltip_chatwindow_msg = 2130903123;
    public static final int tooltip_chatwindow_rec_audio = 2130903124;
    public static final int tooltip_chatwindow_rec_funbar = 2130903125;
    public static final int tooltip_chatwindow_rec_text = 2130903126;
    public static final int tooltip_chatwindow_send_audio = 2130903127;
    public static final int tooltip_chatwindow_send_text = 2130903128;
    public static final int unbindphone_layout = 2130903129;
    /**
     * After unbindphone_layout at 2130903129 the next value is 2130903143, and the last is
     * 2130903147.
     */
    public static final int userinfo_layout = 2130903143;
    public static final int voice_info_layout = 2130903144;
    public static final int weibo_friend_list_item = 2130903146;
    public static final int weibo_friend_list_layout = 2130903147;
}
