package com.lanveria.link.ui;

/**
 * A thirdPartyType above 0 makes login copy the four thirdParty fields.
 */
public class LoginInfo {
    public int loginType;
    public String nickname;
    public String token;
    public long userId;
    public int thirdPartyType = 0;
    public String thirdPartyNickname;
    public String thirdPartyOpenId;
    public String thirdPartyToken;
}
