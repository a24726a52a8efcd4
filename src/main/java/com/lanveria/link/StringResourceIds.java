/*
 * Maps each name to a fixed int, so the rest of the program can use these identifiers by name
 * instead of writing the raw numbers. The class holds only public static final int fields with
 * literal values, so it has no state, no methods and no required order of use; callers read a
 * value as StringResourceIds.add. The 228 values fall between 2131165184 and 2131165411, which is
 * exactly 228 consecutive numbers. None of them lies in the range used by StyleResourceIds.
 */
package com.lanveria.link;

/**
 * The class is final and every member is static, so no instance is needed to read a value. Each
 * field is a compile-time constant, so javac copies the number into every class that uses it.
 * Editing a value here therefore only reaches those callers once they are recompiled too.
 */
public final class StringResourceIds {
    /**
     * Fields are listed roughly by name, not by value: account_id is 2131165194, while the next
     * entry, add, is 2131165249. A line's position says nothing about its number, so a new entry
     * cannot take its value from its neighbours.
     */
    public static final int account_id = 2131165194;
    public static final int add = 2131165249;
    public static final int add_friend = 2131165250;
    public static final int add_money = 2131165335;
    public static final int age_head = 2131165215;
    public static final int agree = 2131165204;
    public static final int agree_add_friend_content = 2131165276;
    public static final int album = 2131165337;
    public static final int alert_delete_friend = 2131165307;
    /**
     * app_name, 2131165187, is the fourth-lowest value in the class; the three values below it
     * belong to the group of three fields further down.
     */
    public static final int app_name = 2131165187;
    public static final int area_modify_title = 2131165328;
    public static final int back = 2131165199;
    public static final int bind_error_format = 2131165226;
    public static final int bind_error_null_phone = 2131165225;
    public static final int bind_get_verify = 2131165228;
    public static final int bind_get_verify_success = 2131165229;
    public static final int bind_verify_text = 2131165193;
    public static final int lanveria_name = 2131165387;
    public static final int lanveria_url = 2131165386;
    public static final int btn_clear = 2131165302;
    public static final int btn_del = 2131165308;
    public static final int btn_edit = 2131165322;
    public static final int btn_save = 2131165323;
    public static final int btn_search = 2131165311;
    public static final int camera = 2131165338;
    public static final int cancel = 2131165227;
    public static final int cancel_bind_phone_info = 2131165231;
    public static final int chat_not_double_info = 2131165356;
    public static final int chat_not_double_send = 2131165357;
    public static final int chat_not_spider_info = 2131165355;
    public static final int chat_type_img = 2131165319;
    public static final int chat_type_vedio = 2131165321;
    public static final int chat_type_voice = 2131165320;
    public static final int city = 2131165341;
    public static final int clear_loading = 2131165246;
    /**
     * This group holds the three lowest values, but not in line order: the second line holds the
     * smallest, 2131165184, then the first has 2131165185 and the third 2131165186.
     */
    public static final int com_sina_weibo_sdk_login = 2131165185;
    public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131165184;
    public static final int com_sina_weibo_sdk_logout = 2131165186;
    public static final int common_loading = 2131165253;
    public static final int confirm = 2131165200;
    public static final int contact_add_friend_content = 2131165275;
    /**
     * A numbered family does not share a run of values: the _00 and _01 entries are 2131165251 and
     * 2131165252, while _02 is 2131165188. Code that steps through such a family by adding 1 to a
     * value would land on an unrelated constant.
     */
    public static final int contact_bind_info_00 = 2131165251;
    public static final int contact_bind_info_01 = 2131165252;
    public static final int contact_bind_info_02 = 2131165188;
    public static final int contact_bind_local_num = 2131165189;
    public static final int contact_bind_phone_num = 2131165190;
    public static final int contact_bind_phone_title = 2131165224;
    public static final int contact_bind_request_loading = 2131165235;
    public static final int contact_bind_success = 2131165236;
    public static final int contact_bind_verify_info = 2131165233;
    public static final int contact_bind_verify_title = 2131165232;
    public static final int defualt_location = 2131165379;
    public static final int defualt_sign = 2131165378;
    public static final int del_fail = 2131165310;
    public static final int del_suc = 2131165309;
    public static final int delete_thread_alert = 2131165218;
    public static final int do_success = 2131165237;
    public static final int doing_delete = 2131165382;
    /**
     * These four are consecutive numbers from 2131165394 to 2131165397, but their line order is
     * alphabetical. By value, pull comes first, then release, then refreshing, and refresh_view
     * last.
     */
    public static final int drop_down_to_refresh_list_pull_tips = 2131165394;
    public static final int drop_down_to_refresh_list_refresh_view_tips = 2131165397;
    public static final int drop_down_to_refresh_list_refreshing_tips = 2131165396;
    public static final int drop_down_to_refresh_list_release_tips = 2131165395;
    /**
     * Value order differs from line order here as well: success is 2131165402, followed by cancel
     * at 2131165403, deny at 2131165404 and unknown at 2131165405.
     */
    public static final int errcode_cancel = 2131165403;
    public static final int errcode_deny = 2131165404;
    public static final int errcode_success = 2131165402;
    public static final int errcode_unknown = 2131165405;
    public static final int error_no_network = 2131165367;
    public static final int error_password_null = 2131165244;
    public static final int error_service_busy = 2131165368;
    /**
     * The four numbered toast entries run without a gap from 2131165238 for _02 to 2131165241 for
     * _05; the class has no _01 entry.
     */
    public static final int error_toast_02 = 2131165238;
    public static final int error_toast_03 = 2131165239;
    public static final int error_toast_04 = 2131165240;
    public static final int error_toast_05 = 2131165241;
    public static final int error_verify_null = 2131165192;
    public static final int friend_add = 2131165217;
    public static final int friend_add_success = 2131165301;
    public static final int friend_del = 2131165196;
    public static final int friend_detail_error = 2131165274;
    public static final int friend_play_games = 2131165195;
    public static final int friend_send = 2131165197;
    public static final int friend_status_lanveria_online = 2131165206;
    public static final int friend_status_game_online = 2131165207;
    public static final int friends_msg_noempty = 2131165264;
    public static final int friends_search_noempty = 2131165312;
    public static final int friends_search_noformat = 2131165346;
    public static final int game_record = 2131165388;
    public static final int get_nearfriend_error = 2131165345;
    public static final int get_nearfriend_have_been_friend = 2131165358;
    public static final int get_nearfriend_null = 2131165343;
    public static final int get_nearfriend_null_sex = 2131165344;
    public static final int go2see = 2131165351;
    public static final int go2see_nearfriend = 2131165352;
    public static final int greet = 2131165257;
    public static final int has_accepted = 2131165297;
    public static final int has_been_greed = 2131165362;
    public static final int has_been_refused = 2131165299;
    public static final int has_invited = 2131165256;
    public static final int has_refused = 2131165298;
    public static final int has_sended = 2131165258;
    public static final int head_title = 2131165201;
    public static final int i_agree_add_friend_content = 2131165220;
    public static final int i_refuse_add_friend_content = 2131165221;
    public static final int info = 2131165230;
    public static final int info_loading = 2131165334;
    public static final int input_no_empty = 2131165330;
    public static final int input_verifycode_byhand = 2131165318;
    public static final int kilometer = 2131165375;
    public static final int knower_friend_num = 2131165279;
    public static final int knower_friend_title = 2131165277;
    public static final int knower_no_friend = 2131165278;
    public static final int load_more = 2131165401;
    public static final int location = 2131165216;
    public static final int login_fail = 2131165406;
    public static final int man = 2131165324;
    public static final int message_title = 2131165303;
    /**
     * meter, 2131165376, sits one above kilometer at 2131165375 and one below near_less_than at
     * 2131165377. near_meter is far away at 2131165248, so these distance fields do not form one
     * block.
     */
    public static final int meter = 2131165376;
    public static final int modify_fail = 2131165327;
    public static final int more_data = 2131165398;
    public static final int name_modify_title = 2131165331;
    public static final int near_meter = 2131165248;
    public static final int near_myfriends = 2131165316;
    public static final int near_not_myfriends = 2131165317;
    public static final int near_less_than = 2131165377;
    public static final int network_unavailable = 2131165313;
    public static final int new_friend = 2131165304;
    public static final int new_friends = 2131165283;
    public static final int next = 2131165191;
    public static final int nick_name = 2131165212;
    public static final int no_friends = 2131165363;
    public static final int no_played = 2131165211;
    public static final int nodata_incontacts = 2131165353;
    public static final int notice_bind_info = 2131165260;
    public static final int notice_cancel_00 = 2131165261;
    public static final int notice_confirm_00 = 2131165262;
    public static final int not_result_for_search = 2131165315;
    /**
     * The five notify_ entries mirror the five spider_notify_ entries further down at a fixed
     * distance of 18. notify_chat_content is 2131165407 against 2131165389 for its counterpart,
     * and the same offset holds for title, sys, msg and msg_one.
     */
    public static final int notify_chat_content = 2131165407;
    public static final int notify_chat_title = 2131165408;
    public static final int notify_msg = 2131165410;
    public static final int notify_msg_one = 2131165411;
    public static final int notify_sys = 2131165409;
    public static final int offline = 2131165208;
    public static final int online = 2131165209;
    public static final int played = 2131165210;
    public static final int press_to_talk = 2131165370;
    public static final int province = 2131165342;
    public static final int pull_to_refresh_pull_label = 2131165399;
    public static final int pull_to_refresh_refresh_lasttime = 2131165400;
    public static final int receive_add_friend_content = 2131165222;
    public static final int record_too_short = 2131165354;
    public static final int refuse = 2131165203;
    public static final int refuse_add_friend_content = 2131165219;
    public static final int register = 2131165202;
    public static final int relChain_import = 2131165339;
    public static final int relChain_text = 2131165340;
    /**
     * release_to_cancel is 2131165372 and release_to_cancel1 is 2131165374, with
     * slide_up_to_cancel taking 2131165373 between them. The two similarly named fields are
     * separate values and must not be treated as one.
     */
    public static final int release_to_cancel = 2131165372;
    public static final int release_to_cancel1 = 2131165374;
    public static final int release_to_send = 2131165371;
    public static final int remark = 2131165365;
    public static final int remark_modify_title = 2131165369;
    public static final int remark_name = 2131165366;
    public static final int saved = 2131165326;
    public static final int search_by_c_hint = 2131165282;
    public static final int search_contact_none = 2131165380;
    public static final int search_loading = 2131165245;
    public static final int search_no = 2131165296;
    public static final int search_text_hint = 2131165281;
    public static final int select_photo = 2131165336;
    public static final int send = 2131165198;
    public static final int send_friend_content_thread = 2131165223;
    /**
     * The sms and friend-message groups interleave by value. send_sms_title and send_sms_hint take
     * 2131165266 and 2131165267, and send_friend_msg_title and send_friend_msg_hint take
     * 2131165268 and 2131165269. The success and fail entries then repeat that alternation from
     * 2131165270 to 2131165273.
     */
    public static final int send_friend_msg_fail = 2131165273;
    public static final int send_friend_msg_hint = 2131165269;
    public static final int send_friend_msg_success = 2131165272;
    public static final int send_friend_msg_title = 2131165268;
    public static final int send_invite = 2131165255;
    public static final int send_invite_again = 2131165300;
    public static final int send_msg = 2131165259;
    public static final int send_shortmsg2contact_friend = 2131165306;
    public static final int send_sms_fail = 2131165271;
    public static final int send_sms_hint = 2131165267;
    public static final int send_sms_success = 2131165270;
    public static final int send_sms_title = 2131165266;
    public static final int sending = 2131165265;
    public static final int sex_head_no_punctuation = 2131165214;
    public static final int sex_modify_title = 2131165333;
    public static final int sex_not_changed = 2131165329;
    public static final int sign_head = 2131165213;
    public static final int sign_title = 2131165332;
    public static final int skip_reg = 2131165263;
    public static final int slide_up_to_cancel = 2131165373;
    public static final int spider_notify_chat_content = 2131165389;
    public static final int spider_notify_chat_title = 2131165390;
    public static final int spider_notify_msg = 2131165392;
    public static final int spider_notify_msg_one = 2131165393;
    public static final int spider_notify_sys = 2131165391;
    public static final int start_use = 2131165254;
    public static final int submit_loading = 2131165247;
    public static final int sure2delete_his_msg = 2131165348;
    public static final int title_txt_add_friend = 2131165381;
    public static final int title_txt_bind = 2131165292;
    public static final int title_txt_contact_friend = 2131165286;
    public static final int title_txt_near_people = 2131165284;
    public static final int title_txt_phoneno = 2131165293;
    public static final int title_txt_searchno = 2131165295;
    public static final int title_txt_tencent_weibo_friend = 2131165289;
    public static final int title_txt_unbind = 2131165291;
    public static final int title_txt_userinfo = 2131165285;
    public static final int title_txt_verify = 2131165294;
    public static final int title_txt_verifymsg = 2131165305;
    public static final int title_txt_wechat = 2131165290;
    public static final int title_txt_wechat_friend = 2131165287;
    public static final int title_txt_weibo_friend = 2131165288;
    public static final int to_nearfriends = 2131165364;
    /**
     * The three track_err entries are 2131165359 to 2131165361 in line order, starting with the
     * plain one.
     */
    public static final int track_err = 2131165359;
    public static final int track_err_not_in_room = 2131165360;
    public static final int track_err_room_full = 2131165361;
    public static final int unbind_success = 2131165350;
    public static final int unbinding = 2131165349;
    public static final int unbindphoneno = 2131165280;
    public static final int user_feed_back_server_fail = 2131165314;
    /**
     * The two password hints are 2131165242 and 2131165243. The confirm hint comes first in line
     * order but holds the larger value.
     */
    public static final int user_input_hint_confirm_password = 2131165243;
    public static final int user_input_hint_password = 2131165242;
    public static final int verified = 2131165205;
    public static final int verify_error = 2131165234;
    public static final int word_limit_num = 2131165347;
    public static final int woman = 2131165325;
    /**
     * The last three lines hold 2131165385, 2131165383 and 2131165384, not in rising order. Just
     * above them in value are the name and url fields near the top of the list, at 2131165387 and
     * 2131165386.
     */
    public static final int wechat_text = 2131165385;
    public static final int wechat_not_installed = 2131165383;
    public static final int wechat_version_error = 2131165384;
}
