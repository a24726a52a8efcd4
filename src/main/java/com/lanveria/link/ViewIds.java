/*
 * Binds names to int constants in the final class ViewIds, which callers read as ViewIds.name.
 * Each value is a literal, so the compiler inlines it into each class that uses it, and changing a
 * value means recompiling those classes. Fields are declared mostly in name order, not value
 * order. The values span 2131427333 (textView1) to 2131427790 (friend_list), so neighbours in the
 * file are often far apart numerically, while fields spread through the file often hold
 * consecutive numbers. That span lies above every LayoutIds value and above MiscResIds.area, so a
 * number never appears in more than one of the three classes.
 */
package com.lanveria.link;

public final class ViewIds {
    /**
     * addr at 2131427365 opens a consecutive run: phone_num_head 2131427366, bind_phone_num
     * 2131427367, phone_bind_next 2131427368, bind_verify_title 2131427369, bind_verify_code
     * 2131427370, pic_view 2131427371, icon 2131427372 and name 2131427373, all declared far
     * apart.
     */
    public static final int addr = 2131427365;
    /**
     * age_block, age and age_arrow hold 2131427405, 2131427406 and 2131427407, so declaration
     * order differs from value order; age_title at 2131427686 sits far from them.
     */
    public static final int age = 2131427406;
    public static final int age_arrow = 2131427407;
    public static final int age_block = 2131427405;
    public static final int age_title = 2131427686;
    public static final int allready_bind_phoneno = 2131427724;
    /**
     * area_block 2131427408, area_key 2131427409, area 2131427410 and area_arrow 2131427411 follow
     * straight after the age run that ends at 2131427407.
     */
    public static final int area = 2131427410;
    public static final int areaEditText = 2131427717;
    public static final int area_arrow = 2131427411;
    public static final int area_block = 2131427408;
    public static final int area_key = 2131427409;
    public static final int audioBtn = 2131427714;
    public static final int back = 2131427630;
    public static final int basicinfo_area = 2131427511;
    public static final int bind_phone_num = 2131427367;
    public static final int bind_verify_code = 2131427370;
    public static final int bind_verify_title = 2131427369;
    public static final int bottom_block = 2131427541;
    public static final int btn_agree = 2131427645;
    public static final int btn_back = 2131427622;
    public static final int btn_del = 2131427540;
    public static final int btn_expend = 2131427501;
    /**
     * The values from 2131427499 to 2131427506 go, in order, to input_area_ime, btn_input_voice,
     * btn_expend, btn_send, input_area_voice, btn_input_keyboard, btn_record and
     * conversation_extra.
     */
    public static final int btn_input_keyboard = 2131427504;
    public static final int btn_input_voice = 2131427500;
    public static final int btn_record = 2131427505;
    public static final int btn_sb = 2131427393;
    public static final int btn_search = 2131427672;
    public static final int btn_send = 2131427502;
    public static final int btn_top_right = 2131427624;
    public static final int btn_top_right1 = 2131427625;
    public static final int btn_track = 2131427421;
    public static final int button = 2131427520;
    public static final int button_cancel = 2131427681;
    public static final int button_other = 2131427680;
    public static final int button_unbind = 2131427679;
    public static final int cancelBtn = 2131427436;
    public static final int checked = 2131427657;
    public static final int childdren = 2131427433;
    public static final int city_key = 2131427432;
    public static final int clear_icon = 2131427395;
    public static final int client_content = 2131427477;
    public static final int client_content_block = 2131427472;
    public static final int client_content_img = 2131427481;
    public static final int client_content_voice = 2131427478;
    public static final int client_head = 2131427482;
    public static final int client_head_block = 2131427473;
    /**
     * client_layout at 2131427471 starts a gapless run up to client_name at 2131427483,
     * interleaving client_, down_voice_right, voice_right_redown, resent, speaker_right and
     * second_count_right fields; server_layout picks up at 2131427484.
     */
    public static final int client_layout = 2131427471;
    public static final int client_name = 2131427483;
    public static final int coin_name = 2131427518;
    public static final int coins = 2131427519;
    public static final int confirmBtn = 2131427437;
    public static final int contact = 2131427460;
    public static final int contactitem_avatar_iv = 2131427390;
    /**
     * contactitem_catalog, contactitem_layout, contactitem_avatar_iv, contactitem_nick and
     * contactitem_number take 2131427388 to 2131427392 in that order, not in the order declared
     * here.
     */
    public static final int contactitem_catalog = 2131427388;
    public static final int contactitem_layout = 2131427389;
    public static final int contactitem_nick = 2131427391;
    public static final int contactitem_number = 2131427392;
    public static final int contact_bind_area = 2131427384;
    public static final int contact_list_area = 2131427379;
    public static final int content = 2131427444;
    public static final int content_layout = 2131427535;
    public static final int conversation_extra = 2131427506;
    public static final int conversation_layout = 2131427495;
    public static final int c_content_area = 2131427487;
    public static final int date = 2131427470;
    public static final int date_view = 2131427469;
    public static final int direct_chat = 2131427537;
    public static final int distance = 2131427648;
    public static final int divider_in_sign_recent = 2131427514;
    public static final int draw = 2131427420;
    public static final int draw_key = 2131427419;
    public static final int down_voice_left = 2131427492;
    public static final int down_voice_right = 2131427474;
    public static final int edit_num = 2131427424;
    public static final int edit_text = 2131427423;
    public static final int emBtn = 2131427719;
    public static final int emoji_area = 2131427374;
    public static final int emoji_default = 2131427455;
    public static final int emoji_dots = 2131427457;
    public static final int emoji_view_pager = 2131427456;
    public static final int fail_send = 2131427543;
    public static final int find_ml_item_image = 2131427464;
    public static final int find_ml_item_text = 2131427465;
    public static final int friend_group_arrow = 2131427526;
    public static final int friend_group_title = 2131427525;
    /**
     * friend_list at 2131427790 is the largest value in the class.
     */
    public static final int friend_list = 2131427790;
    public static final int friend_main_layout = 2131427533;
    public static final int friends_expend_list = 2131427530;
    /**
     * game_block 2131427412 is followed by the pairs score_key/score, win_key/win, lose_key/lose
     * and draw_key/draw at 2131427413 to 2131427420, each key field exactly one below its partner,
     * and then btn_track at 2131427421.
     */
    public static final int game_block = 2131427412;
    public static final int gameinfo_area = 2131427517;
    /**
     * sign_block, sign_key, sign_value, sign_arrow, sex_block, gender_key, gender and sex_arrow
     * take the consecutive values 2131427397 to 2131427404.
     */
    public static final int gender = 2131427403;
    public static final int gender_age_area = 2131427510;
    public static final int gender_key = 2131427402;
    public static final int go2see_nearfriend = 2131427385;
    public static final int go2see_nouse = 2131427386;
    public static final int head = 2131427378;
    public static final int head_area = 2131427422;
    public static final int head_arrowImageView = 2131427440;
    /**
     * head_contentLayout 2131427438, txt_layout 2131427439, head_arrowImageView 2131427440,
     * head_progressBar 2131427441, head_tipsTextView 2131427442 and head_lastUpdatedTextView
     * 2131427443 are consecutive.
     */
    public static final int head_contentLayout = 2131427438;
    public static final int head_horizontal = 2131427534;
    public static final int head_icon = 2131427521;
    public static final int head_image = 2131427642;
    public static final int head_info_area = 2131427507;
    public static final int head_lastUpdatedTextView = 2131427443;
    /**
     * head_menu 2131427631, main_head_chat 2131427632, head_menu_image 2131427633, head_menu_text
     * 2131427634, new_chat 2131427635, main_head_friend 2131427636, new_friend 2131427637,
     * main_head_find 2131427638 and new_find 2131427639 run without a gap.
     */
    public static final int head_menu = 2131427631;
    public static final int head_menu_image = 2131427633;
    public static final int head_menu_text = 2131427634;
    public static final int head_progressBar = 2131427441;
    public static final int head_tipsTextView = 2131427442;
    /**
     * horListview at 2131427709 starts a run with no gap through unbindphone_btn at 2131427725,
     * which includes mic, audioBtn, listview, areaEditText, inputEditText, emBtn, keyBroadBtn,
     * sendBtn and rectText.
     */
    public static final int horListview = 2131427709;
    public static final int icon = 2131427372;
    /**
     * imageView1 2131427334 and textView1 2131427333 are the two smallest values in the class.
     */
    public static final int imageView1 = 2131427334;
    public static final int imageView2 = 2131427450;
    public static final int inputEditText = 2131427718;
    public static final int input_area_ime = 2131427499;
    public static final int input_area_voice = 2131427503;
    public static final int input_layout = 2131427497;
    public static final int invite = 2131427466;
    public static final int invite_icon = 2131427705;
    public static final int invite_title = 2131427706;
    public static final int keyBroadBtn = 2131427721;
    public static final int knower = 2131427458;
    public static final int layout = 2131427677;
    public static final int linearLayout1 = 2131427621;
    public static final int linearlayout = 2131427435;
    public static final int list = 2131427496;
    public static final int listview = 2131427716;
    public static final int load_more = 2131427641;
    public static final int loading = 2131427532;
    public static final int location = 2131427512;
    public static final int lose = 2131427418;
    public static final int lose_key = 2131427417;
    public static final int lvContact = 2131427381;
    public static final int mEmojiMainView = 2131427711;
    public static final int main_area = 2131427376;
    public static final int main_contaier = 2131427702;
    public static final int main_head_chat = 2131427632;
    public static final int main_head_find = 2131427638;
    public static final int main_head_friend = 2131427636;
    public static final int main_layout = 2131427468;
    public static final int man_check = 2131427427;
    public static final int meassage = 2131427644;
    /**
     * Holds 2131427646, unlike LayoutIds.message_list at 2130903096, so the class name must be
     * written out when both are in scope.
     */
    public static final int message_list = 2131427646;
    public static final int mic = 2131427712;
    public static final int mic_cancel = 2131427788;
    public static final int mic_view = 2131427787;
    public static final int mid = 2131427676;
    public static final int msgAreaLayout = 2131427710;
    public static final int name = 2131427373;
    public static final int name_icon_area = 2131427508;
    /**
     * distance 2131427648 through checked 2131427657 form one run: near_list_empty, near_list,
     * near_list_area, near_friends_list, start_near_area, near_start, near_remember and
     * near_remember_text lie between them.
     */
    public static final int near_friends_list = 2131427652;
    public static final int near_list = 2131427650;
    public static final int near_list_area = 2131427651;
    public static final int near_list_empty = 2131427649;
    public static final int near_remember = 2131427655;
    public static final int near_remember_text = 2131427656;
    public static final int near_start = 2131427654;
    public static final int nearfriend = 2131427459;
    public static final int new_chat = 2131427635;
    public static final int new_find = 2131427639;
    /**
     * Holds 2131427637, a different number from LayoutIds.new_friend at 2130903102.
     */
    public static final int new_friend = 2131427637;
    public static final int new_friends_block = 2131427659;
    public static final int nofriend_area = 2131427531;
    public static final int not_dou_info = 2131427498;
    public static final int oter_info_text = 2131427524;
    public static final int parent = 2131427431;
    public static final int phone_bind_next = 2131427368;
    public static final int phone_bind_start = 2131427387;
    public static final int phone_num_head = 2131427366;
    public static final int pic_view = 2131427371;
    public static final int pop_list = 2131427665;
    public static final int pop_main_bg = 2131427664;
    public static final int prepred_words_area = 2131427375;
    public static final int provin_key = 2131427430;
    public static final int pull_to_refresh_progress = 2131427640;
    /**
     * push_statusbar_image, _title, _content, _time and _icon take 2131427666 to 2131427670 in
     * that order.
     */
    public static final int push_statusbar_content = 2131427668;
    public static final int push_statusbar_icon = 2131427670;
    public static final int push_statusbar_image = 2131427666;
    public static final int push_statusbar_time = 2131427669;
    public static final int push_statusbar_title = 2131427667;
    public static final int rProgressBar = 2131427715;
    public static final int recent_play_area = 2131427515;
    public static final int recent_play_icons = 2131427516;
    public static final int recordingProgressBar = 2131427720;
    public static final int rectText = 2131427723;
    public static final int relativeLayout1 = 2131427425;
    public static final int remark = 2131427509;
    public static final int resent = 2131427476;
    public static final int resent_sms = 2131427542;
    public static final int result_block = 2131427673;
    public static final int right_area = 2131427683;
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
    public static final int sendBtn = 2131427722;
    public static final int server_content = 2131427488;
    public static final int server_content_img = 2131427494;
    public static final int server_content_voice = 2131427489;
    public static final int server_head = 2131427485;
    /**
     * server_layout 2131427484 to server_content_img 2131427494 is gapless, with c_content_area,
     * speaker_left, second_count_left, down_voice_left and voice_left_redown among the server_
     * fields.
     */
    public static final int server_layout = 2131427484;
    public static final int server_name = 2131427486;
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
    public static final int speaker_left = 2131427490;
    public static final int speaker_right = 2131427479;
    public static final int start_near_area = 2131427653;
    public static final int state = 2131427647;
    public static final int state_text = 2131427522;
    public static final int status = 2131427675;
    /**
     * layout 2131427677, sure2unbindphonetext 2131427678, button_unbind 2131427679, button_other
     * 2131427680 and button_cancel 2131427681 are consecutive.
     */
    public static final int sure2unbindphonetext = 2131427678;
    public static final int tencent_weibo = 2131427463;
    public static final int text = 2131427377;
    public static final int textView1 = 2131427333;
    public static final int thread_ad = 2131427527;
    public static final int thread_ad_close = 2131427529;
    public static final int thread_list = 2131427536;
    public static final int thread_recommend = 2131427528;
    public static final int title = 2131427434;
    public static final int tooltip_rec_audio = 2131427713;
    public static final int top_block = 2131427539;
    public static final int tv_counter_show = 2131427707;
    public static final int tv_title_text = 2131427623;
    public static final int txt_layout = 2131427439;
    public static final int unbindphone_btn = 2131427725;
    public static final int unread_count = 2131427538;
    public static final int user_head_frame = 2131427674;
    /**
     * userinfo_text, voice_info_text, mic_view and mic_cancel take 2131427785 to 2131427788, the
     * top of the range apart from friend_list.
     */
    public static final int userinfo_text = 2131427785;
    public static final int vip = 2131427523;
    public static final int voice_info_text = 2131427786;
    public static final int voice_left_redown = 2131427493;
    public static final int voice_right_redown = 2131427475;
    public static final int wechat = 2131427461;
    public static final int weibo = 2131427462;
    public static final int wemen_checked = 2131427429;
    public static final int win = 2131427416;
    public static final int win_key = 2131427415;
}
