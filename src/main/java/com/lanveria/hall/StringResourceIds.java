/*
 * Holds a fixed table of named int constants so other code can refer to each value by name instead
 * of by raw number. There are no methods, no instance fields and no logic, so the only contract is
 * the pairing of each name with its literal. Every field is public static final with a literal
 * initializer, which makes it a compile-time constant. The Java compiler copies such constants
 * into each class that uses them, so a changed value here only reaches classes that are recompiled
 * against the new one.
 */
package com.lanveria.hall;

/**
 * The class is final, so it cannot be subclassed. No constructor is declared, so Java supplies an
 * implicit public no-argument one. An instance would carry no state, because every member is
 * static.
 */
public final class StringResourceIds {
    /**
     * There are 441 constants, one per line from here to the closing brace. The declarations
     * follow neither value order nor one alphabetical run, so a field's position says nothing
     * about its value. For example, add_friend here is 2131165250, while
     * com_sina_weibo_sdk_login_with_weibo_account, declared far below, holds the smallest value,
     * 2131165184. Every value is a literal; none is computed from another, so a new constant needs
     * its own literal, checked by hand against the existing ones.
     */
    public static final int add_friend = 2131165250;
    public static final int agree_add_friend_content = 2131165276;
    public static final int alert_delete_friend = 2131165307;
    public static final int alert_qq_weibo_uninstall = 2131165554;
    public static final int chat_not_double_info = 2131165356;
    public static final int chat_not_double_send = 2131165357;
    public static final int chat_not_spider_info = 2131165355;
    public static final int clear = 2131165586;
    /**
     * The question and answer values interleave. common_problem_q1 is 2131165509 and
     * common_problem_a1 is 2131165510, and so on up to q5 at 2131165517 and a5 at 2131165518. Each
     * qN is therefore exactly one less than its aN, even though all answers are declared before
     * all questions.
     */
    public static final int common_problem_a1 = 2131165510;
    public static final int common_problem_a2 = 2131165512;
    public static final int common_problem_a3 = 2131165514;
    public static final int common_problem_a4 = 2131165516;
    public static final int common_problem_a5 = 2131165518;
    public static final int common_problem_q1 = 2131165509;
    public static final int common_problem_q2 = 2131165511;
    public static final int common_problem_q3 = 2131165513;
    public static final int common_problem_q4 = 2131165515;
    public static final int common_problem_q5 = 2131165517;
    public static final int contact_add_friend_content = 2131165275;
    public static final int default_city = 2131165614;
    public static final int default_province = 2131165615;
    /**
     * defualt_location and defualt_sign keep the spelling shown here, and callers must use that
     * exact spelling. Their values, 2131165379 and 2131165378, run in the opposite order to their
     * declarations.
     */
    public static final int defualt_location = 2131165379;
    public static final int defualt_sign = 2131165378;
    public static final int delete_thread_alert = 2131165218;
    /**
     * These four share a prefix and hold the contiguous values 2131165394 to 2131165397, but they
     * are not declared in value order. pull_tips is 394, release_tips is 395, refreshing_tips is
     * 396 and refresh_view_tips is 397.
     */
    public static final int drop_down_to_refresh_list_pull_tips = 2131165394;
    public static final int drop_down_to_refresh_list_refreshing_tips = 2131165396;
    public static final int drop_down_to_refresh_list_refresh_view_tips = 2131165397;
    public static final int drop_down_to_refresh_list_release_tips = 2131165395;
    public static final int edit_pw_confirm_hint = 2131165499;
    public static final int edit_pw_diff_error = 2131165490;
    public static final int edit_pw_format_error = 2131165489;
    /**
     * Sharing the error_ prefix does not put values next to each other. Most constants here sit
     * between 2131165531 and 2131165570, but error_verify_null is 2131165192, and error_no_network
     * and error_service_busy are 2131165367 and 2131165368.
     */
    public static final int error_confirm_password_format = 2131165543;
    public static final int error_confirm_password_null = 2131165542;
    public static final int error_email = 2131165534;
    public static final int error_email_exist = 2131165569;
    public static final int error_email_phone_format = 2131165537;
    public static final int error_email_phone_null = 2131165536;
    public static final int error_get_verify_code = 2131165568;
    public static final int error_input_verify = 2131165531;
    public static final int error_no_network = 2131165367;
    public static final int error_password = 2131165538;
    public static final int error_password_all_number = 2131165541;
    public static final int error_password_contain_blank = 2131165540;
    public static final int error_password_format = 2131165539;
    public static final int error_password_not_same = 2131165544;
    public static final int error_phone = 2131165535;
    public static final int error_phone_exist = 2131165570;
    public static final int error_save_fail = 2131165547;
    public static final int error_service_busy = 2131165368;
    public static final int error_verify = 2131165546;
    public static final int error_verify_need_account = 2131165545;
    public static final int error_verify_null = 2131165192;
    /**
     * The four errcode_ constants form one contiguous block: success is 2131165402, cancel is
     * 2131165403, deny is 2131165404 and unknown is 2131165405. Success is declared last but holds
     * the lowest of the four values.
     */
    public static final int errcode_cancel = 2131165403;
    public static final int errcode_deny = 2131165404;
    public static final int errcode_success = 2131165402;
    public static final int errcode_unknown = 2131165405;
    public static final int exit_app_text = 2131165466;
    public static final int feedback_welcome = 2131165567;
    public static final int free_register_tip = 2131165576;
    public static final int hall_team = 2131165623;
    public static final int handing = 2131165556;
    public static final int has_added = 2131165603;
    public static final int has_been_greed = 2131165362;
    public static final int has_been_refused = 2131165299;
    public static final int has_refused = 2131165298;
    public static final int head_title = 2131165201;
    public static final int i_agree_add_friend_content = 2131165220;
    public static final int i_refuse_add_friend_content = 2131165221;
    public static final int invalidate_image_size = 2131165578;
    public static final int invalidate_image_type = 2131165577;
    public static final int load_more = 2131165401;
    public static final int login_checking = 2131165551;
    public static final int login_fail = 2131165406;
    public static final int logout_suc = 2131165532;
    public static final int modify_success = 2131165610;
    public static final int more_data = 2131165398;
    public static final int near_friend_title = 2131165587;
    public static final int near_meter = 2131165248;
    public static final int no_friends = 2131165363;
    public static final int nodata_incontacts = 2131165353;
    public static final int notice_usercentre_info = 2131165591;
    public static final int offline_chat_info = 2131165616;
    /**
     * online_count (2131165416), package_size (2131165417) and package_version (2131165418) are
     * consecutive. unit_mb (419), semicolon (420), download_doing (421) and contact_phone (422),
     * declared much further down, continue that run.
     */
    public static final int online_count = 2131165416;
    public static final int package_size = 2131165417;
    public static final int package_version = 2131165418;
    public static final int pull_to_refresh_pull_label = 2131165399;
    public static final int problem_type = 2131165444;
    public static final int re_login = 2131165430;
    public static final int receive_add_friend_content = 2131165222;
    public static final int record_too_short = 2131165354;
    public static final int refuse = 2131165203;
    public static final int refuse_add_friend_content = 2131165219;
    public static final int register_success = 2131165525;
    public static final int relChain_import = 2131165339;
    public static final int relChain_text = 2131165340;
    /**
     * release_to_cancel1 (2131165374) is a separate constant from release_to_cancel (2131165372),
     * declared further down. The two are not interchangeable. Between them sits slide_up_to_cancel
     * at 2131165373.
     */
    public static final int release_to_cancel1 = 2131165374;
    public static final int remark = 2131165365;
    public static final int remark_name = 2131165366;
    public static final int requesting_login = 2131165575;
    public static final int requesting_register = 2131165573;
    public static final int requesting_veritycode = 2131165565;
    public static final int reset_pw_fail = 2131165563;
    public static final int save = 2131165496;
    public static final int search_loading = 2131165245;
    public static final int search_no = 2131165296;
    public static final int search_text_hint = 2131165281;
    public static final int sex_not_changed = 2131165329;
    public static final int skip_reg = 2131165263;
    public static final int start_use = 2131165254;
    public static final int starting_game = 2131165555;
    public static final int submit_loading = 2131165247;
    public static final int submiting = 2131165617;
    public static final int sure2delete_his_msg = 2131165348;
    public static final int sure_quit_hall = 2131165447;
    public static final int toast_only_lanveria_login_do = 2131165553;
    public static final int unbind_success = 2131165350;
    public static final int unbinding = 2131165349;
    public static final int update_download = 2131165503;
    public static final int update_downloading_msg = 2131165474;
    public static final int update_downloading_title = 2131165473;
    /**
     * The update_ hint, downloading and quit pairs run from 2131165471 to 2131165476, each title
     * one below its msg. For example, update_hint_title is 471 and update_hint_msg is 472. btn_yes
     * (477) and btn_no (478) follow directly in value but are declared elsewhere.
     */
    public static final int update_hint_msg = 2131165472;
    public static final int update_hint_title = 2131165471;
    public static final int update_name_fail = 2131165560;
    public static final int update_name_suc = 2131165559;
    public static final int update_pw_fail = 2131165561;
    public static final int update_pw_suc = 2131165562;
    public static final int update_quit_msg = 2131165476;
    public static final int update_quit_title = 2131165475;
    public static final int update_resent_newest = 2131165501;
    public static final int user_back_title = 2131165495;
    public static final int user_center = 2131165491;
    /**
     * The user_feed_back_ constants are mostly contiguous: contacts_not_null is 2131165423,
     * contacts_format_error is 424, content_not_null is 425, waiting is 426 and suc is 427.
     * user_feed_back_server_fail is the exception at 2131165314.
     */
    public static final int user_feed_back_contacts_format_error = 2131165424;
    public static final int user_feed_back_contacts_not_null = 2131165423;
    public static final int user_feed_back_content_not_null = 2131165425;
    public static final int user_forget_pw = 2131165548;
    public static final int user_input_hint_account = 2131165527;
    public static final int user_input_hint_password = 2131165242;
    public static final int user_input_hint_confirm_password = 2131165243;
    public static final int user_input_hint_verify = 2131165528;
    public static final int user_input_verify_wait = 2131165530;
    public static final int version_code = 2131165484;
    public static final int version_info_msg = 2131165483;
    public static final int waiting = 2131165552;
    public static final int wechat_not_installed = 2131165383;
    public static final int wechat_version_error = 2131165384;
    public static final int word_limit_num = 2131165347;
    /**
     * From here to com_sina_weibo_sdk_login_with_weibo_account the declarations mostly step down
     * in value. sign_head is 2131165213, nick_name is 212, no_played is 211, offline is 208 and so
     * on down to 2131165184. This differs from the roughly alphabetical order used above.
     */
    public static final int network_unavailable = 2131165313;
    public static final int sign_head = 2131165213;
    public static final int nick_name = 2131165212;
    public static final int no_played = 2131165211;
    public static final int offline = 2131165208;
    public static final int verified = 2131165205;
    public static final int agree = 2131165204;
    public static final int back = 2131165199;
    public static final int send = 2131165198;
    public static final int friend_send = 2131165197;
    public static final int friend_del = 2131165196;
    public static final int friend_play_games = 2131165195;
    public static final int bind_verify_text = 2131165193;
    /**
     * app_name is 2131165187, which sits directly above the three com_sina_weibo_sdk_ constants at
     * 186, 185 and 184. That makes it the fourth-lowest value in the class.
     */
    public static final int app_name = 2131165187;
    public static final int com_sina_weibo_sdk_logout = 2131165186;
    public static final int com_sina_weibo_sdk_login = 2131165185;
    public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131165184;
    /**
     * Most title_txt_ constants here count down from 2131165295 (searchno) to 2131165284
     * (near_people). title_txt_bind, declared a few lines later, is 2131165292 and fills the gap
     * between unbind (291) and phoneno (293). title_txt_verifymsg is outside the run at
     * 2131165305.
     */
    public static final int title_txt_searchno = 2131165295;
    public static final int title_txt_verify = 2131165294;
    public static final int title_txt_phoneno = 2131165293;
    public static final int title_txt_unbind = 2131165291;
    public static final int title_txt_wechat = 2131165290;
    public static final int title_txt_tencent_weibo_friend = 2131165289;
    public static final int title_txt_weibo_friend = 2131165288;
    public static final int title_txt_wechat_friend = 2131165287;
    public static final int title_txt_contact_friend = 2131165286;
    public static final int title_txt_userinfo = 2131165285;
    public static final int title_txt_near_people = 2131165284;
    public static final int title_txt_verifymsg = 2131165305;
    public static final int new_friend = 2131165304;
    public static final int title_txt_bind = 2131165292;
    public static final int message_title = 2131165303;
    public static final int btn_clear = 2131165302;
    public static final int btn_search = 2131165311;
    public static final int send_invite_again = 2131165300;
    public static final int has_accepted = 2131165297;
    public static final int not_result_for_search = 2131165315;
    public static final int settings_pw_change = 2131165443;
    public static final int user_back_content_hint = 2131165445;
    public static final int user_back_submit = 2131165428;
    public static final int user_feed_back_waiting = 2131165426;
    public static final int user_feed_back_suc = 2131165427;
    public static final int user_feed_back_server_fail = 2131165314;
    public static final int contact_phone = 2131165422;
    public static final int friend_del_info = 2131165600;
    public static final int download_now = 2131165589;
    public static final int join_act = 2131165607;
    public static final int act_info = 2131165608;
    public static final int download_fail = 2131165469;
    public static final int download_waiting = 2131165470;
    public static final int settings_user_back = 2131165442;
    public static final int settings_common_problem = 2131165441;
    public static final int settings_about_platform = 2131165440;
    public static final int update_downloading = 2131165504;
    /**
     * login_success (2131165431) and login_suc (2131165550, declared further down) are distinct
     * constants with different values. Code that uses one does not pick up the other.
     */
    public static final int login_success = 2131165431;
    public static final int logout = 2131165432;
    public static final int login = 2131165429;
    public static final int slide_up_to_cancel = 2131165373;
    /**
     * press_to_talk (2131165370), release_to_send (371), release_to_cancel (372) and
     * slide_up_to_cancel (373) form a run. It is declared here in reverse order, with
     * release_to_send itself listed much further down.
     */
    public static final int release_to_cancel = 2131165372;
    public static final int press_to_talk = 2131165370;
    public static final int remark_modify_title = 2131165369;
    public static final int has_invited = 2131165256;
    public static final int contact_bind_info_02 = 2131165188;
    public static final int next = 2131165191;
    public static final int common_loading = 2131165253;
    public static final int info = 2131165230;
    public static final int send_verify_code_to_email = 2131165571;
    public static final int bind_get_verify_success = 2131165229;
    public static final int bind_get_verify = 2131165228;
    public static final int contact_bind_phone_title = 2131165224;
    public static final int contact_bind_info_00 = 2131165251;
    public static final int add = 2131165249;
    public static final int location = 2131165216;
    public static final int age_head = 2131165215;
    public static final int account_id = 2131165194;
    /**
     * From here the declarations return to a roughly alphabetical order by name, which again
     * differs from value order. about_us_game_guide is 2131165434, while about_us_title, declared
     * just after it, is 2131165463.
     */
    public static final int about_us_game_guide = 2131165434;
    public static final int about_us_title = 2131165463;
    public static final int about_us_update = 2131165433;
    public static final int act_center = 2131165580;
    public static final int act_init_data = 2131165624;
    public static final int act_out_date = 2131165606;
    public static final int add_money = 2131165335;
    public static final int age_text = 2131165620;
    public static final int age_text_01 = 2131165621;
    public static final int album = 2131165337;
    /**
     * The all_game_ action constants occupy 2131165448 to 2131165455 in an order unrelated to
     * their names. downloading is 448, download is 449, install is 450, try is 451, start is 452,
     * continu is 453, update is 454 and download_fail is 455. all_game_foot (435) and
     * all_game_title (464) lie outside that block.
     */
    public static final int all_game_continu = 2131165453;
    public static final int all_game_download = 2131165449;
    public static final int all_game_download_fail = 2131165455;
    public static final int all_game_downloading = 2131165448;
    public static final int all_game_foot = 2131165435;
    public static final int all_game_install = 2131165450;
    public static final int all_game_start = 2131165452;
    public static final int all_game_title = 2131165464;
    public static final int all_game_try = 2131165451;
    public static final int all_game_update = 2131165454;
    public static final int area_modify_title = 2131165328;
    public static final int avatar_modify_fail = 2131165611;
    public static final int bind_error_format = 2131165226;
    public static final int bind_error_null_phone = 2131165225;
    /**
     * The five lanveria_ constants are split into two groups. lanveria_url (2131165386) and
     * lanveria_name (2131165387) form one. The other, lanveria_word2 (519), lanveria_word1 (520)
     * and lanveria_login (521), runs straight on from common_problem_a5 at 518.
     */
    public static final int lanveria_login = 2131165521;
    public static final int lanveria_name = 2131165387;
    public static final int lanveria_url = 2131165386;
    public static final int lanveria_word1 = 2131165520;
    public static final int lanveria_word2 = 2131165519;
    public static final int btn_del = 2131165308;
    public static final int btn_edit = 2131165322;
    public static final int btn_no = 2131165478;
    public static final int btn_save = 2131165323;
    public static final int btn_yes = 2131165477;
    public static final int camera = 2131165338;
    public static final int cancel = 2131165227;
    public static final int cancel_bind_phone_info = 2131165231;
    public static final int chat_offline_info = 2131165605;
    public static final int chat_title = 2131165584;
    public static final int chat_type_img = 2131165319;
    public static final int chat_type_vedio = 2131165321;
    public static final int chat_type_voice = 2131165320;
    public static final int city = 2131165341;
    public static final int clear_loading = 2131165246;
    public static final int complete = 2131165526;
    public static final int confirm = 2131165200;
    public static final int contact_bind_info_01 = 2131165252;
    public static final int contact_bind_local_num = 2131165189;
    public static final int contact_bind_phone_num = 2131165190;
    public static final int contact_bind_request_loading = 2131165235;
    public static final int contact_bind_success = 2131165236;
    public static final int contact_bind_verify_info = 2131165233;
    public static final int contact_bind_verify_title = 2131165232;
    public static final int contact_title = 2131165585;
    public static final int cpright1 = 2131165482;
    public static final int cpright2 = 2131165481;
    public static final int del_fail = 2131165310;
    public static final int del_suc = 2131165309;
    /**
     * The detail_ constants form two runs. One is detail_game_instruction (2131165436),
     * detail_more (437) and detail_you_like (438). The other is detail_title (456), detail_type
     * (457), detail_pause (458), detail_del (459), detail_del_sure (460) and detail_hide (461).
     */
    public static final int detail_del = 2131165459;
    public static final int detail_del_sure = 2131165460;
    public static final int detail_game_instruction = 2131165436;
    public static final int detail_hide = 2131165461;
    public static final int detail_more = 2131165437;
    public static final int detail_pause = 2131165458;
    public static final int detail_title = 2131165456;
    public static final int detail_type = 2131165457;
    public static final int detail_you_like = 2131165438;
    public static final int do_success = 2131165237;
    public static final int doing_delete = 2131165382;
    public static final int download_apk_size_fail = 2131165465;
    public static final int download_creat_file_fail = 2131165467;
    public static final int download_doing = 2131165421;
    public static final int download_unknow_error = 2131165468;
    public static final int edit_pw_hint = 2131165497;
    public static final int edit_pw_new_hint = 2131165498;
    public static final int error_password_null = 2131165244;
    /**
     * error_toast_02 to error_toast_05 hold the consecutive values 2131165238 to 2131165241. No
     * error_toast_01 is declared in this class.
     */
    public static final int error_toast_02 = 2131165238;
    public static final int error_toast_03 = 2131165239;
    public static final int error_toast_04 = 2131165240;
    public static final int error_toast_05 = 2131165241;
    public static final int feedback_type_info = 2131165609;
    public static final int friend_add = 2131165217;
    public static final int friend_add_success = 2131165301;
    public static final int friend_del_success = 2131165601;
    public static final int friend_detail_error = 2131165274;
    public static final int friend_list_title = 2131165582;
    public static final int friend_near_list_title = 2131165583;
    public static final int friend_status_lanveria_online = 2131165206;
    public static final int friend_status_game_online = 2131165207;
    public static final int friends_msg_noempty = 2131165264;
    public static final int friends_search_noempty = 2131165312;
    public static final int friends_search_noformat = 2131165346;
    public static final int game_list = 2131165487;
    public static final int game_record = 2131165388;
    public static final int get_nearfriend_error = 2131165345;
    public static final int get_nearfriend_have_been_friend = 2131165358;
    public static final int get_nearfriend_null = 2131165343;
    public static final int get_nearfriend_null_sex = 2131165344;
    public static final int go2see = 2131165351;
    public static final int go2see_nearfriend = 2131165352;
    public static final int greet = 2131165257;
    public static final int hall_hot_game_text = 2131165412;
    public static final int hall_new_game_text = 2131165413;
    public static final int hall_recent_complete_download = 2131165415;
    public static final int hall_recent_play_text = 2131165414;
    public static final int has_sended = 2131165258;
    public static final int info_loading = 2131165334;
    public static final int input_no_empty = 2131165330;
    public static final int input_verifycode_byhand = 2131165318;
    public static final int install_fail_file = 2131165480;
    public static final int install_fail_sdcard = 2131165479;
    public static final int kilometer = 2131165375;
    public static final int knower_friend_num = 2131165279;
    public static final int knower_friend_title = 2131165277;
    public static final int knower_no_friend = 2131165278;
    public static final int language = 2131165486;
    /**
     * login_suc is 2131165550, and login_checking (551) and waiting (552) follow it directly in
     * value. login_success, declared above, is 2131165431.
     */
    public static final int login_suc = 2131165550;
    public static final int man = 2131165324;
    public static final int match_contacts = 2131165581;
    public static final int meter = 2131165376;
    public static final int modify_exit_info = 2131165612;
    public static final int modify_fail = 2131165327;
    public static final int modify_sign_info = 2131165613;
    public static final int name_modify_title = 2131165331;
    public static final int near_friend_no_gps = 2131165588;
    public static final int near_less_than = 2131165377;
    public static final int near_myfriends = 2131165316;
    public static final int near_not_myfriends = 2131165317;
    public static final int new_friends = 2131165283;
    public static final int notice_bind_info = 2131165260;
    public static final int notice_cancel_00 = 2131165261;
    public static final int notice_confirm_00 = 2131165262;
    /**
     * notice_error_info_00 to notice_error_info_06 step by one from 2131165592 to 2131165598, so
     * the suffix plus 2131165592 gives the value. For example, _04 gives 2131165596.
     * notice_offline_title continues the run at 2131165599.
     */
    public static final int notice_error_info_00 = 2131165592;
    public static final int notice_error_info_01 = 2131165593;
    public static final int notice_error_info_02 = 2131165594;
    public static final int notice_error_info_03 = 2131165595;
    public static final int notice_error_info_04 = 2131165596;
    public static final int notice_error_info_05 = 2131165597;
    public static final int notice_error_info_06 = 2131165598;
    public static final int notice_offline_title = 2131165599;
    public static final int notify_app_name = 2131165618;
    public static final int notify_chat_content = 2131165407;
    public static final int notify_chat_title = 2131165408;
    /**
     * The notify_ constants here run chat_content 2131165407, chat_title 408, sys 409, msg 410 and
     * msg_one 411. Their spider_notify_ counterparts below keep the same relative order.
     */
    public static final int notify_msg = 2131165410;
    public static final int notify_msg_one = 2131165411;
    public static final int notify_sys = 2131165409;
    public static final int online = 2131165209;
    public static final int played = 2131165210;
    public static final int province = 2131165342;
    public static final int pull_to_refresh_refresh_lasttime = 2131165400;
    public static final int qq_login = 2131165523;
    public static final int qq_weibo_login = 2131165524;
    public static final int register = 2131165202;
    public static final int register_fail = 2131165574;
    public static final int release_to_send = 2131165371;
    public static final int reset_pw_suc = 2131165564;
    public static final int reset_pw_title = 2131165549;
    public static final int saved = 2131165326;
    public static final int search_by_c_hint = 2131165282;
    public static final int search_contact_none = 2131165380;
    public static final int search_friend_title = 2131165604;
    public static final int select_input_below = 2131165579;
    public static final int select_photo = 2131165336;
    public static final int semicolon = 2131165420;
    public static final int send_friend_content_thread = 2131165223;
    public static final int send_friend_msg_fail = 2131165273;
    public static final int send_friend_msg_hint = 2131165269;
    public static final int send_friend_msg_success = 2131165272;
    public static final int send_friend_msg_title = 2131165268;
    public static final int send_invite = 2131165255;
    public static final int send_msg = 2131165259;
    public static final int send_shortmsg2contact_friend = 2131165306;
    public static final int send_sms_fail = 2131165271;
    public static final int send_sms_hint = 2131165267;
    public static final int send_sms_success = 2131165270;
    public static final int send_sms_title = 2131165266;
    public static final int send_verify_code_to_phone = 2131165572;
    public static final int sending = 2131165265;
    public static final int server_name = 2131165566;
    public static final int settings_message_send = 2131165439;
    public static final int settings_title = 2131165462;
    public static final int sex_head = 2131165619;
    public static final int sex_head_no_punctuation = 2131165214;
    public static final int sex_modify_title = 2131165333;
    public static final int sign_null_info = 2131165602;
    public static final int sign_title = 2131165332;
    public static final int sign_title_format = 2131165590;
    public static final int sina_login = 2131165522;
    /**
     * Each spider_notify_ constant is exactly 18 below its notify_ counterpart. For example,
     * spider_notify_chat_content is 2131165389 and notify_chat_content is 2131165407, and 407
     * minus 389 is 18. The same gap holds for chat_title, sys, msg and msg_one.
     */
    public static final int spider_notify_chat_content = 2131165389;
    public static final int spider_notify_chat_title = 2131165390;
    public static final int spider_notify_msg = 2131165392;
    public static final int spider_notify_msg_one = 2131165393;
    public static final int spider_notify_sys = 2131165391;
    public static final int title_edit_password = 2131165488;
    public static final int title_open_tooltip = 2131165622;
    public static final int title_txt_add_friend = 2131165381;
    public static final int to_nearfriends = 2131165364;
    /**
     * track_err (2131165359), track_err_not_in_room (360) and track_err_room_full (361) are
     * consecutive. get_nearfriend_have_been_friend (358) sits directly below them.
     */
    public static final int track_err = 2131165359;
    public static final int track_err_not_in_room = 2131165360;
    public static final int track_err_room_full = 2131165361;
    public static final int unbindphoneno = 2131165280;
    public static final int unit_mb = 2131165419;
    public static final int update_item_info = 2131165502;
    public static final int update_package_size = 2131165485;
    public static final int update_title = 2131165500;
    public static final int upload_head_fail = 2131165557;
    public static final int upload_head_suc = 2131165558;
    public static final int user_back_btn_sbmit = 2131165508;
    public static final int user_back_contact_error = 2131165492;
    public static final int user_back_content_error = 2131165494;
    public static final int user_back_error = 2131165446;
    public static final int user_back_item1 = 2131165505;
    public static final int user_back_item1_info = 2131165506;
    public static final int user_back_item2 = 2131165507;
    public static final int user_back_type_error = 2131165493;
    public static final int user_input_get_verify = 2131165529;
    public static final int user_nickname = 2131165533;
    public static final int verify_error = 2131165234;
    public static final int wechat_text = 2131165385;
    /**
     * This is the last constant. The largest value in the class is act_init_data at 2131165624,
     * which leaves 16318023 below Integer.MAX_VALUE (2147483647). Adding more than that to any
     * value here overflows int arithmetic and wraps to a negative number.
     */
    public static final int woman = 2131165325;
}
