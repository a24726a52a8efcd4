/*
 * Holds 59 named int constants and no behavior. Their values share the same upper bits, and the
 * low bytes run without gaps from 0x00 to 0x3a, so each value belongs to exactly one name.
 */
package com.lanveria.hall;

/**
 * Each field is static final int with a constant initializer, so the compiler copies its value
 * into any class that uses it, and a changed value takes effect there only after that class is
 * recompiled too.
 */
public final class StyleResources {
    /**
     * Lookup by value, such as a switch over these fields, depends on the values staying distinct,
     * so a new name needs an unused low byte, and 0x3b is the next free one.
     */
    public static final int AppBaseTheme = 0x7f080000;
    public static final int AppTheme = 0x7f080001;
    public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f080002;
    public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f080003;
    public static final int Title_Bar = 0x7f080004;
    public static final int Title_Text = 0x7f080005;
    public static final int List_Item = 0x7f080006;
    public static final int List_Item_Text_Big = 0x7f080007;
    public static final int List_Item_Text_Small = 0x7f080008;
    public static final int Button_Text = 0x7f080009;
    /**
     * The TextAppearance_ prefix recurs from here down to 0x36, mixed with other names, so the
     * order of declarations carries no grouping.
     */
    public static final int TextAppearance_Login_EditText_Content = 0x7f08000a;
    public static final int TextAppearance_Register_EditText_Content = 0x7f08000b;
    public static final int TextAppearance_ResetPassword_EditText_Content = 0x7f08000c;
    public static final int TextAppearance_UserFeedback_FeedbackTimeStamp = 0x7f08000d;
    public static final int TextAppearance_UserFeedback_FeedbackContent = 0x7f08000e;
    public static final int TextAppearance_UserFeedback_UserNickName = 0x7f08000f;
    public static final int TextAppearance_Common_SmallBlueButtonText = 0x7f080010;
    public static final int TextAppearance_Common_GreenButtonText = 0x7f080011;
    public static final int MMListCatalog = 0x7f080012;
    public static final int MMListItem = 0x7f080013;
    public static final int ContactsName = 0x7f080014;
    public static final int ContactsNumber = 0x7f080015;
    public static final int notice_tourist_dialog = 0x7f080016;
    public static final int notice_tourist_dialog_animation = 0x7f080017;
    public static final int Popup_Animation_Topright2Bottomleft = 0x7f080018;
    public static final int TransparentActivityStyle = 0x7f080019;
    public static final int dialog_down2up = 0x7f08001a;
    public static final int friend_detail_dialog = 0x7f08001b;
    public static final int TextAppearance_Common_Head_Title = 0x7f08001c;
    public static final int TextAppearance_Common_TabText = 0x7f08001d;
    public static final int TextAppearance_Common_Head_ButtonText = 0x7f08001e;
    public static final int TextAppearance_Common_SmallGreenButtonText = 0x7f08001f;
    public static final int TextAppearance_Hall_GameName = 0x7f080020;
    public static final int TextAppearance_Hall_Category_LightBlue = 0x7f080021;
    public static final int TextAppearance_Hall_Category_Yellow = 0x7f080022;
    public static final int TextAppearance_GameList_GameItem_GameName = 0x7f080023;
    public static final int TextAppearance_GameList_GameItem_PlayersNumber = 0x7f080024;
    public static final int TextAppearance_GameList_GameItem_GameSize = 0x7f080025;
    public static final int TextAppearance_GameList_GameItem_ButtonText = 0x7f080026;
    public static final int TextAppearance_UserCenter_NickName = 0x7f080027;
    public static final int TextAppearance_UserCenter_BoundAccount = 0x7f080028;
    public static final int TextAppearance_UserCenter_Name = 0x7f080029;
    public static final int TextAppearance_UserCenter_IconArea_Title = 0x7f08002a;
    public static final int TextAppearance_Login_FreeRegisterTip = 0x7f08002b;
    public static final int TextAppearance_Login_EditText_Hint = 0x7f08002c;
    public static final int TextAppearance_ResetPassword_TipText = 0x7f08002d;
    public static final int TextAppearance_Settings_SettingEntryText_Normal = 0x7f08002e;
    public static final int TextAppearance_Settings_SettingEntryText_Disabled = 0x7f08002f;
    public static final int TextAppearance_FAQ_QuestionText = 0x7f080030;
    public static final int TextAppearance_FAQ_AnswerText = 0x7f080031;
    public static final int TextAppearance_GameDetail__Top_title = 0x7f080032;
    public static final int TextAppearance_GameDetail__Top_GameInfo = 0x7f080033;
    public static final int TextAppearance_GameDetail__Top_Pro = 0x7f080034;
    public static final int TextAppearance_GameDetail__Middle_Title = 0x7f080035;
    public static final int TextAppearance_GameDetail__Guess_Item = 0x7f080036;
    /**
     * These two break numeric order, with 0x38 declared before 0x37, so position in this list
     * doesn't track the value.
     */
    public static final int ChoicePreferenceButton = 0x7f080038;
    public static final int MMFriendListItem = 0x7f080037;
    public static final int MMFontTipInList = 0x7f080039;
    /**
     * This is the highest value, and a constant added after it as 0x7f08003b keeps the run of low
     * bytes unbroken.
     */
    public static final int friend_detail_dialog_animation = 0x7f08003a;
}
