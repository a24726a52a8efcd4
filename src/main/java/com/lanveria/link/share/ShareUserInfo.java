/*
 * Parses a single social account profile from one of two JSON layouts into name, nickname, open
 * id, gender and avatar fields. It mirrors ShareUser but handles one object rather than a list.
 * Both parsers return null on malformed JSON.
 */
package com.lanveria.link.share;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUserInfo {
	private String name;
	private String nick;
	private String openId;
	private int gender;
	private String avatarUrl;

	public static ShareUserInfo parseTencentUser(String json) {
		try {
			JSONObject user = new JSONObject(json);
			ShareUserInfo sUser = new ShareUserInfo();
			sUser.setNick(user.optString("nick"));
			sUser.setOpenId(user.optString("openid"));
			sUser.setName(user.optString("name"));
			// sex 1 maps to 0 and 2 maps to 1; a missing sex reads as 0 and becomes -1, matching
			// the getGender scale.
			sUser.setGender(user.optInt("sex") - 1);
			sUser.setAvatarUrl(user.optString("head")+"/100");
			return sUser;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static ShareUserInfo parseSinaUser(String json) {
		try {
			JSONObject user = new JSONObject(json);
			ShareUserInfo sUser = new ShareUserInfo();
			sUser.setName(user.optString("screen_name"));
			sUser.setNick(user.optString("name"));
			// Uses avatar_large here, whereas ShareUser.parseSinaUsers reads profile_image_url.
			sUser.setAvatarUrl(user.optString("avatar_large"));
			String gender = user.optString("gender");
			// Anything other than m or f, including an absent field, gives -1.
			if(gender.equals("m")) {
				sUser.setGender(0);
			} else if(gender.equals("f")) {
				sUser.setGender(1);
			} else {
				sUser.setGender(-1);
			}
			sUser.setOpenId(user.optString("idstr"));
			return sUser;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * @see 0 男  1女  -1未知
	 */
	public int getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getOpenId() {
		return openId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
	
}
