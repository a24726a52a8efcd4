/*
 * Declares a flat table of named int identifiers, with no methods and no instance state. Every
 * member is a public static final int set from a literal, so each is a compile-time constant. Java
 * copies such a value into any class that compiles against it, so changing a number here reaches
 * those classes only once they are rebuilt. The same property lets any of these names serve as a
 * switch case label. Declarations run roughly in name order, yet related names often hold
 * consecutive values, so a name's neighbours by value have to be found by number.
 */
package com.lanveria.hall;

/**
 * Final, so it cannot be subclassed, and its members are read statically as ResourceIds.name.
 * Because no constructor is declared, Java supplies a public no-argument one, but an instance
 * would carry nothing, since every field is static.
 */
public final class ResourceIds {
	/**
	 * A shared prefix says nothing about closeness of value. about_us_block is 2131427692, while
	 * about_us_version, next in name order, is 2131427331.
	 */
	public static final int about_us_block = 2131427692;
	public static final int about_us_version = 2131427331;
	public static final int account = 2131427775;
	public static final int act_area = 2131427578;
	public static final int act_detail_btn = 2131427342;
	public static final int act_detail_image = 2131427338;
	public static final int act_title = 2131427339;
	public static final int activity = 2131427579;
	public static final int activity_gallery_dots = 2131427580;
	public static final int addr = 2131427365;
	public static final int age = 2131427406;
	public static final int age_arrow = 2131427407;
	public static final int age_block = 2131427405;
	public static final int age_title = 2131427686;
	public static final int all_act = 2131427337;
	/**
	 * The all-games row group spans consecutive values from all_games_item_left (2131427347) to
	 * all_games_list_item_download_text (2131427359). The names info_layout, onlineNO_layout and
	 * size_layout fall inside that span without sharing the prefix.
	 */
	public static final int all_games_foot_button = 2131427346;
	public static final int all_games_item_left = 2131427347;
	public static final int all_games_item_right = 2131427357;
	public static final int all_games_list_item_download_image = 2131427358;
	public static final int all_games_list_item_download_text = 2131427359;
	public static final int all_games_list_item_fail = 2131427356;
	public static final int all_games_list_item_has_update_icon = 2131427351;
	public static final int all_games_list_item_image = 2131427348;
	public static final int all_games_list_item_text1 = 2131427353;
	public static final int all_games_list_item_text2 = 2131427355;
	public static final int all_games_list_item_title = 2131427350;
	public static final int all_games_title = 2131427343;
	public static final int allready_bind_phoneno = 2131427724;
	public static final int area = 2131427410;
	public static final int areaEditText = 2131427717;
	public static final int area_arrow = 2131427411;
	public static final int area_block = 2131427408;
	public static final int area_key = 2131427409;
	public static final int audioBtn = 2131427714;
	public static final int back = 2131427630;
	public static final int basicinfo_area = 2131427511;
	public static final int bind_account = 2131427751;
	public static final int bind_phone_num = 2131427367;
	public static final int bind_verify_code = 2131427370;
	public static final int bind_verify_title = 2131427369;
	public static final int bottom_block = 2131427541;
	/**
	 * These two lanveria_ entries sit among the b-names rather than in name order. Declaration
	 * order has no effect on any value or on how a name resolves.
	 */
	public static final int lanveria_game_item = 2131427757;
	public static final int lanveria_logo = 2131427330;
	public static final int btn_add = 2131427689;
	public static final int btn_agree = 2131427645;
	public static final int btn_back = 2131427622;
	public static final int btn_del = 2131427540;
	public static final int btn_expend = 2131427501;
	public static final int btn_input_keyboard = 2131427504;
	public static final int btn_input_voice = 2131427500;
	public static final int btn_record = 2131427505;
	public static final int btn_save_password = 2131427454;
	/**
	 * btn_sb, btn_seach and btn_search are three separate constants. btn_seach (2131427688) and
	 * btn_search (2131427672) are spelled alike but hold different numbers, so a caller must use
	 * the exact name it means.
	 */
	public static final int btn_sb = 2131427393;
	public static final int btn_seach = 2131427688;
	public static final int btn_search = 2131427672;
	public static final int btn_send = 2131427502;
	public static final int btn_top_right = 2131427624;
	public static final int btn_top_right1 = 2131427625;
	public static final int btn_track = 2131427421;
	public static final int btn_update = 2131427731;
	public static final int button = 2131427520;
	public static final int button_cancel = 2131427681;
	public static final int button_other = 2131427680;
	public static final int button_unbind = 2131427679;
	/**
	 * Despite its c_ prefix, c_content_area (2131427487) lies inside the server_ value run,
	 * between server_name (2131427486) and server_content (2131427488).
	 */
	public static final int c_content_area = 2131427487;
	public static final int cancelBtn = 2131427436;
	public static final int chat = 2131427699;
	public static final int checked = 2131427657;
	public static final int childdren = 2131427433;
	public static final int city = 2131427770;
	public static final int city_key = 2131427432;
	public static final int clear_icon = 2131427395;
	public static final int client_content = 2131427477;
	public static final int client_content_block = 2131427472;
	public static final int client_content_img = 2131427481;
	public static final int client_content_voice = 2131427478;
	/**
	 * The client_ group occupies 2131427471 through 2131427483. Ids ending in _right sit in this
	 * run: down_voice_right is 2131427474, voice_right_redown 2131427475, speaker_right 2131427479
	 * and second_count_right 2131427480.
	 */
	public static final int client_head = 2131427482;
	public static final int client_head_block = 2131427473;
	public static final int client_layout = 2131427471;
	public static final int client_name = 2131427483;
	public static final int close = 2131427548;
	public static final int coin_name = 2131427518;
	public static final int coins = 2131427519;
	public static final int common_preblem = 2131427695;
	public static final int confirmBtn = 2131427437;
	public static final int contact = 2131427460;
	public static final int contact_bind_area = 2131427384;
	public static final int contact_list_area = 2131427379;
	public static final int contactitem_avatar_iv = 2131427390;
	public static final int contactitem_catalog = 2131427388;
	public static final int contactitem_layout = 2131427389;
	public static final int contactitem_nick = 2131427391;
	public static final int contactitem_number = 2131427392;
	public static final int content = 2131427444;
	public static final int content_area = 2131427778;
	public static final int content_block = 2131427771;
	public static final int content_layout = 2131427535;
	public static final int control_area = 2131427643;
	public static final int conversation_extra = 2131427506;
	public static final int conversation_layout = 2131427495;
	public static final int cover = 2131427758;
	public static final int date = 2131427470;
	public static final int date_view = 2131427469;
	public static final int detail = 2131427340;
	public static final int detail_download_text = 2131427560;
	/**
	 * Each pager or gallery id is directly followed in value by its dots id. game_detail_gallery
	 * 2131427569 is followed by detail_gallery_dots 2131427570, full_screen_gallery 2131427544 by
	 * 2131427545, and emoji_view_pager 2131427456 by emoji_dots 2131427457.
	 */
	public static final int detail_gallery_dots = 2131427570;
	public static final int diff_error = 2131427453;
	public static final int direct_chat = 2131427537;
	public static final int distance = 2131427648;
	public static final int divider_in_sign_recent = 2131427514;
	public static final int down_fail = 2131427554;
	public static final int down_voice_left = 2131427492;
	public static final int down_voice_right = 2131427474;
	public static final int download = 2131427558;
	public static final int download_arrow = 2131427559;
	public static final int download_icon = 2131427360;
	public static final int download_name = 2131427361;
	public static final int draw = 2131427420;
	public static final int draw_key = 2131427419;
	public static final int edit_num = 2131427424;
	public static final int edit_text = 2131427423;
	public static final int emBtn = 2131427719;
	public static final int emoji_area = 2131427374;
	public static final int emoji_default = 2131427455;
	public static final int emoji_dots = 2131427457;
	public static final int emoji_view_pager = 2131427456;
	public static final int empty_block = 2131427690;
	public static final int fail_send = 2131427543;
	public static final int feedback_block = 2131427691;
	public static final int find_ml_item_image = 2131427464;
	public static final int find_ml_item_text = 2131427465;
	public static final int forget_pw = 2131427759;
	public static final int format_error = 2131427448;
	public static final int friend = 2131427700;
	public static final int friend_group_arrow = 2131427526;
	public static final int friend_group_title = 2131427525;
	public static final int friend_list = 2131427790;
	public static final int friend_main_layout = 2131427533;
	public static final int friend_view_pager = 2131427701;
	public static final int friends_expend_list = 2131427530;
	public static final int full_screen_gallery = 2131427544;
	public static final int full_screen_gallery_dots = 2131427545;
	public static final int game_block = 2131427412;
	public static final int game_detail_brief = 2131427571;
	public static final int game_detail_delete = 2131427565;
	public static final int game_detail_desc = 2131427572;
	/**
	 * The game_detail_ values run from game_detail_title_block (2131427549) to
	 * game_detail_guess_like_block (2131427574). Several names without that prefix are interleaved
	 * in the run: down_fail 2131427554, download 2131427558, download_arrow 2131427559 and
	 * detail_download_text 2131427560.
	 */
	public static final int game_detail_extand_block = 2131427561;
	public static final int game_detail_extand_del = 2131427566;
	public static final int game_detail_extand_pause = 2131427563;
	public static final int game_detail_gallery = 2131427569;
	public static final int game_detail_guess_like = 2131427573;
	public static final int game_detail_guess_like_block = 2131427574;
	public static final int game_detail_move_block = 2131427567;
	public static final int game_detail_operation_pause = 2131427564;
	public static final int game_detail_pause = 2131427562;
	public static final int game_detail_progress_bar = 2131427557;
	public static final int game_detail_scroll_block = 2131427568;
	public static final int game_detail_text1 = 2131427553;
	public static final int game_detail_text2 = 2131427555;
	public static final int game_detail_text3 = 2131427556;
	public static final int game_detail_title = 2131427552;
	public static final int game_detail_title_block = 2131427549;
	public static final int game_detail_top_block = 2131427550;
	public static final int game_detail_top_image = 2131427551;
	public static final int gameinfo_area = 2131427517;
	public static final int games_list = 2131427577;
	public static final int games_pager = 2131427345;
	/**
	 * The key and value ids that follow sex_block (2131427401) are gender_key (2131427402) and
	 * gender (2131427403), not sex_ names. sex_arrow (2131427404) closes that run.
	 */
	public static final int gender = 2131427403;
	public static final int gender_age_area = 2131427510;
	public static final int gender_key = 2131427402;
	public static final int get_check_code = 2131427768;
	public static final int go2see_nearfriend = 2131427385;
	public static final int go2see_nouse = 2131427386;
	public static final int hall_hot_progress_bar = 2131427603;
	public static final int hall_new_games = 2131427582;
	public static final int hall_recent_play = 2131427585;
	public static final int head = 2131427378;
	public static final int head_area = 2131427422;
	/**
	 * The head_ ids from head_contentLayout (2131427438) to head_lastUpdatedTextView (2131427443)
	 * are consecutive. txt_layout (2131427439) sits between them, so the head_ prefix alone does
	 * not mark the whole run.
	 */
	public static final int head_arrowImageView = 2131427440;
	public static final int head_back = 2131427618;
	public static final int head_block = 2131427748;
	public static final int head_contentLayout = 2131427438;
	public static final int head_horizontal = 2131427534;
	public static final int head_icon = 2131427521;
	public static final int head_image = 2131427642;
	public static final int head_info_area = 2131427507;
	public static final int head_lastUpdatedTextView = 2131427443;
	public static final int head_menu = 2131427631;
	public static final int head_menu_image = 2131427633;
	public static final int head_menu_text = 2131427634;
	public static final int head_progressBar = 2131427441;
	public static final int head_right_button = 2131427620;
	public static final int head_tipsTextView = 2131427442;
	public static final int head_title = 2131427619;
	public static final int hint_cancel = 2131427628;
	public static final int hint_msg = 2131427445;
	public static final int hint_ok = 2131427629;
	public static final int hint_popup_background = 2131427626;
	public static final int hint_text = 2131427627;
	/**
	 * horListview (2131427709) falls between toast_message (2131427708) and msgAreaLayout
	 * (2131427710). Its value is unrelated to listview (2131427716) or list (2131427496).
	 */
	public static final int horListview = 2131427709;
	public static final int icon = 2131427372;
	public static final int image = 2131427612;
	public static final int imageView1 = 2131427334;
	public static final int imageView2 = 2131427450;
	public static final int imageView3 = 2131427341;
	public static final int image_arrow = 2131427781;
	public static final int image_item = 2131427575;
	/**
	 * The four numbered slots interleave in steps of four. image_item_1 is 2131427587,
	 * image_item_text_1 is 2131427588, progress_bar_1 is 2131427589 and update1 is 2131427590. The
	 * _2 slot then starts at image_item_2, 2131427591, and the pattern holds through image_item_4
	 * at 2131427599.
	 */
	public static final int image_item_1 = 2131427587;
	public static final int image_item_2 = 2131427591;
	public static final int image_item_3 = 2131427595;
	public static final int image_item_4 = 2131427599;
	public static final int image_item_projection = 2131427605;
	public static final int image_item_text = 2131427576;
	public static final int image_item_text_1 = 2131427588;
	public static final int image_item_text_2 = 2131427592;
	public static final int image_item_text_3 = 2131427596;
	public static final int image_item_text_4 = 2131427600;
	public static final int img_new = 2131427335;
	public static final int info_layout = 2131427349;
	public static final int inputEditText = 2131427718;
	public static final int input_area = 2131427777;
	public static final int input_area_ime = 2131427499;
	public static final int input_area_voice = 2131427503;
	public static final int input_layout = 2131427497;
	public static final int invite = 2131427466;
	public static final int invite_icon = 2131427705;
	public static final int invite_title = 2131427706;
	public static final int keyBroadBtn = 2131427721;
	public static final int knower = 2131427458;
	public static final int layout = 2131427677;
	public static final int left_arrow = 2131427547;
	public static final int left_shadow = 2131427610;
	public static final int line1 = 2131427446;
	public static final int line2 = 2131427451;
	public static final int linearLayout1 = 2131427621;
	public static final int linearlayout = 2131427435;
	public static final int list = 2131427496;
	public static final int listThread = 2131427776;
	public static final int listview = 2131427716;
	public static final int load_more = 2131427641;
	public static final int loading = 2131427532;
	public static final int location = 2131427512;
	public static final int login_lanveria = 2131427760;
	public static final int login_qq = 2131427764;
	public static final int login_sina = 2131427761;
	public static final int lose = 2131427418;
	public static final int lose_key = 2131427417;
	public static final int lvContact = 2131427381;
	public static final int mEmojiMainView = 2131427711;
	public static final int main_area = 2131427376;
	public static final int main_contaier = 2131427702;
	/**
	 * main_head_friend (2131427636) and main_head_find (2131427638) are each followed at once by
	 * new_friend and new_find. main_head_chat (2131427632) is separated from new_chat (2131427635)
	 * by head_menu_image and head_menu_text.
	 */
	public static final int main_head_chat = 2131427632;
	public static final int main_head_find = 2131427638;
	public static final int main_head_friend = 2131427636;
	public static final int main_layout = 2131427468;
	public static final int man_check = 2131427427;
	public static final int meassage = 2131427644;
	public static final int message_list = 2131427646;
	public static final int mic = 2131427712;
	public static final int mic_cancel = 2131427788;
	public static final int mic_view = 2131427787;
	public static final int mid = 2131427676;
	public static final int mine_games_title = 2131427344;
	public static final int msgAreaLayout = 2131427710;
	public static final int name = 2131427373;
	public static final int name_icon_area = 2131427508;
	public static final int near_friends_list = 2131427652;
	public static final int near_list = 2131427650;
	public static final int near_list_area = 2131427651;
	public static final int near_list_empty = 2131427649;
	public static final int near_remember = 2131427655;
	public static final int near_remember_text = 2131427656;
	public static final int near_start = 2131427654;
	public static final int nearfriend = 2131427459;
	public static final int new_chat = 2131427635;
	public static final int new_dots = 2131427583;
	public static final int new_find = 2131427639;
	public static final int new_friend = 2131427637;
	public static final int new_friends_block = 2131427659;
	public static final int new_game_area = 2131427581;
	public static final int nick = 2131427774;
	public static final int nick_block = 2131427773;
	public static final int nofriend_area = 2131427531;
	public static final int not_dou_info = 2131427498;
	public static final int notice_cancel = 2131427662;
	public static final int notice_confirm = 2131427663;
	public static final int onlineNO_layout = 2131427352;
	public static final int oter_info_text = 2131427524;
	public static final int package_size = 2131427730;
	public static final int parent = 2131427431;
	/**
	 * The password pair runs 2131427447 to 2131427454. password1 is followed by format_error, and
	 * password2 (2131427452) by diff_error (2131427453), so each field's error id is one above it.
	 * btn_save_password ends the run.
	 */
	public static final int password1 = 2131427447;
	public static final int password2 = 2131427452;
	public static final int password_eidt = 2131427696;
	public static final int passwrod_edit_line = 2131427752;
	public static final int phone_bind_next = 2131427368;
	public static final int phone_bind_start = 2131427387;
	public static final int phone_num_head = 2131427366;
	public static final int pic_view = 2131427371;
	public static final int pick = 2131427772;
	public static final int pop_list = 2131427665;
	public static final int pop_main_bg = 2131427664;
	public static final int prepred_words_area = 2131427375;
	public static final int private_info = 2131427336;
	public static final int pro = 2131427660;
	public static final int progressBar1 = 2131427789;
	public static final int progress_bar_1 = 2131427589;
	public static final int progress_bar_2 = 2131427593;
	public static final int progress_bar_3 = 2131427597;
	public static final int progress_bar_4 = 2131427601;
	/**
	 * provin (2131427769) and city (2131427770) are far from provin_key (2131427430) and city_key
	 * (2131427432). Unlike the score and win pairs, these keys are not one below their values.
	 */
	public static final int provin = 2131427769;
	public static final int provin_key = 2131427430;
	public static final int pull_to_refresh_progress = 2131427640;
	/**
	 * The five push_statusbar_ ids are consecutive from 2131427666 to 2131427670, in the order
	 * image, title, content, time, icon rather than name order.
	 */
	public static final int push_statusbar_content = 2131427668;
	public static final int push_statusbar_icon = 2131427670;
	public static final int push_statusbar_image = 2131427666;
	public static final int push_statusbar_time = 2131427669;
	public static final int push_statusbar_title = 2131427667;
	public static final int qq_icon_iv = 2131427765;
	public static final int rProgressBar = 2131427715;
	public static final int realtabcontent = 2131427608;
	public static final int recent_game_area = 2131427584;
	public static final int recent_play_area = 2131427515;
	public static final int recent_play_dots = 2131427586;
	public static final int recent_play_icons = 2131427516;
	public static final int recordingProgressBar = 2131427720;
	public static final int rectText = 2131427723;
	public static final int register_direct = 2131427767;
	public static final int relativeLayout1 = 2131427425;
	public static final int relativeLayout2 = 2131427449;
	public static final int remark = 2131427509;
	public static final int resent = 2131427476;
	public static final int resent_sms = 2131427542;
	public static final int result_block = 2131427673;
	public static final int rightButton = 2131427780;
	public static final int right_area = 2131427683;
	public static final int right_shadow = 2131427611;
	public static final int rigth_arrow = 2131427546;
	/**
	 * Each game-record key sits one below its value. score_key is 2131427413 and score 2131427414,
	 * and win, lose and draw follow the same pattern up to draw at 2131427420.
	 */
	public static final int score = 2131427414;
	public static final int score_key = 2131427413;
	public static final int scrollView1 = 2131427682;
	public static final int search = 2131427380;
	public static final int search_block = 2131427671;
	public static final int search_content = 2131427394;
	public static final int search_icon = 2131427396;
	public static final int search_none_info = 2131427383;
	public static final int second_count_left = 2131427491;
	public static final int second_count_right = 2131427480;
	public static final int select_area = 2131427783;
	public static final int select_hint = 2131427784;
	public static final int sendBtn = 2131427722;
	/**
	 * serch_content (2131427687) and search_content (2131427394) are separate constants with
	 * different values. Their spellings differ by one letter, so the exact name decides which
	 * number a caller gets.
	 */
	public static final int serch_content = 2131427687;
	public static final int server_content = 2131427488;
	public static final int server_content_img = 2131427494;
	public static final int server_content_voice = 2131427489;
	/**
	 * The server_ group occupies 2131427484 through 2131427494, mirroring the client_ group. The
	 * _left ids sit here: speaker_left 2131427490, second_count_left 2131427491, down_voice_left
	 * 2131427492 and voice_left_redown 2131427493.
	 */
	public static final int server_head = 2131427485;
	public static final int server_layout = 2131427484;
	public static final int server_name = 2131427486;
	public static final int setting_logout = 2131427698;
	public static final int setting_tooltip = 2131427753;
	public static final int setting_tooltip_info = 2131427754;
	public static final int setting_tooltip_switch = 2131427755;
	public static final int sex = 2131427685;
	public static final int sex_arrow = 2131427404;
	public static final int sex_block = 2131427401;
	public static final int sex_man = 2131427426;
	public static final int sex_title = 2131427684;
	public static final int sex_wemen = 2131427428;
	public static final int sframe = 2131427658;
	public static final int share = 2131427467;
	public static final int share_icon = 2131427703;
	public static final int share_title = 2131427704;
	public static final int sideBar = 2131427382;
	public static final int sign = 2131427513;
	public static final int sign_arrow = 2131427400;
	public static final int sign_block = 2131427397;
	public static final int sign_key = 2131427398;
	public static final int sign_value = 2131427399;
	public static final int sina_icon_iv = 2131427762;
	public static final int size_layout = 2131427354;
	public static final int speaker_left = 2131427490;
	public static final int speaker_right = 2131427479;
	public static final int start_near_area = 2131427653;
	public static final int state = 2131427647;
	public static final int state_text = 2131427522;
	public static final int status = 2131427675;
	public static final int submit = 2131427779;
	public static final int sure2unbindphonetext = 2131427678;
	/**
	 * The tab host run covers 2131427606 to 2131427617. tabs_friend (2131427609) is separated from
	 * tabs_hall, tabs_games, tabs_act and tabs_me (2131427614 to 2131427617) by the shadow, image
	 * and update_dot ids.
	 */
	public static final int tabhost = 2131427606;
	public static final int tabs_act = 2131427616;
	public static final int tabs_friend = 2131427609;
	public static final int tabs_games = 2131427615;
	public static final int tabs_hall = 2131427614;
	public static final int tabs_me = 2131427617;
	public static final int tabs_radiogroup = 2131427607;
	/**
	 * tag_tab_checked and tag_tab_normal hold the adjacent values 2131427328 and 2131427329.
	 */
	public static final int tag_tab_checked = 2131427328;
	public static final int tag_tab_normal = 2131427329;
	public static final int tencent_weibo = 2131427463;
	public static final int text = 2131427377;
	public static final int textView1 = 2131427333;
	public static final int textView2 = 2131427693;
	public static final int textView3 = 2131427697;
	/**
	 * thread_recommend (2131427528) lies between thread_ad (2131427527) and thread_ad_close
	 * (2131427529), so the two thread_ad names are not adjacent in value.
	 */
	public static final int thread_ad = 2131427527;
	public static final int thread_ad_close = 2131427529;
	public static final int thread_list = 2131427536;
	public static final int thread_recommend = 2131427528;
	public static final int title = 2131427434;
	public static final int toast_message = 2131427708;
	public static final int tooltip_rec_audio = 2131427713;
	public static final int top_block = 2131427539;
	/**
	 * tv (2131427661) is immediately followed by notice_cancel (2131427662) and notice_confirm
	 * (2131427663).
	 */
	public static final int tv = 2131427661;
	public static final int tv_counter_show = 2131427707;
	public static final int tv_title_text = 2131427623;
	public static final int txt_layout = 2131427439;
	public static final int unbindphone_btn = 2131427725;
	public static final int unread_count = 2131427538;
	/**
	 * Plain update (2131427604) is outside the numbered slot pattern. It lies between
	 * hall_hot_progress_bar (2131427603) and image_item_projection (2131427605), while update1
	 * through update4 are the last member of each four-step slot.
	 */
	public static final int update = 2131427604;
	public static final int update1 = 2131427590;
	public static final int update2 = 2131427594;
	public static final int update3 = 2131427598;
	public static final int update4 = 2131427602;
	public static final int update_dot = 2131427613;
	public static final int update_layout = 2131427332;
	/**
	 * The three update_notification_ ids count upward in the reverse of name order. progresstext
	 * is 2131427362, progressblock 2131427363 and progressbar 2131427364.
	 */
	public static final int update_notification_progressbar = 2131427364;
	public static final int update_notification_progressblock = 2131427363;
	public static final int update_notification_progresstext = 2131427362;
	/**
	 * Account, password and confirm each use three consecutive values in the order item, field,
	 * error. For example, user_account_item, user_account and user_account_error are 2131427732,
	 * 2131427733 and 2131427734. The verify group has four values, with user_get_verify_code
	 * (2131427743) placed before user_verify_error (2131427744).
	 */
	public static final int user_account = 2131427733;
	public static final int user_account_error = 2131427734;
	public static final int user_account_item = 2131427732;
	public static final int user_feedback = 2131427756;
	public static final int user_feedback_content = 2131427782;
	public static final int user_get_verify_code = 2131427743;
	public static final int user_head_block = 2131427749;
	public static final int user_head_frame = 2131427674;
	public static final int user_head_image = 2131427745;
	public static final int user_name_text = 2131427750;
	public static final int user_nickname = 2131427747;
	public static final int user_nickname_item = 2131427746;
	public static final int user_password = 2131427736;
	public static final int user_password_confirm = 2131427739;
	public static final int user_password_confirm_error = 2131427740;
	public static final int user_password_confirm_item = 2131427738;
	public static final int user_password_error = 2131427737;
	public static final int user_password_item = 2131427735;
	public static final int user_verify = 2131427742;
	public static final int user_verify_error = 2131427744;
	public static final int user_verify_item = 2131427741;
	public static final int userinfo_text = 2131427785;
	public static final int version = 2131427694;
	/**
	 * The version dialog ids are consecutive from version_info_title (2131427726) through
	 * btn_update (2131427731). version_code (2131427729) and package_size (2131427730) sit inside
	 * that run, while version (2131427694) does not.
	 */
	public static final int version_code = 2131427729;
	public static final int version_info_msg = 2131427727;
	public static final int version_info_title = 2131427726;
	public static final int version_update_desc = 2131427728;
	public static final int vertical_divider_iv1 = 2131427763;
	public static final int vertical_divider_iv2 = 2131427766;
	public static final int vip = 2131427523;
	public static final int voice_info_text = 2131427786;
	/**
	 * voice_left_redown (2131427493) and voice_right_redown (2131427475) belong to the server and
	 * client runs respectively, so these two neighbours in name order lie eighteen values apart.
	 */
	public static final int voice_left_redown = 2131427493;
	public static final int voice_right_redown = 2131427475;
	/**
	 * The share targets form one consecutive run from knower (2131427458) to tencent_weibo
	 * (2131427463). wechat and weibo are 2131427461 and 2131427462.
	 */
	public static final int wechat = 2131427461;
	public static final int weibo = 2131427462;
	public static final int wemen_checked = 2131427429;
	/**
	 * win sits one above win_key (2131427415), following the same key-then-value pattern as score,
	 * lose and draw.
	 */
	public static final int win = 2131427416;
	public static final int win_key = 2131427415;
}
