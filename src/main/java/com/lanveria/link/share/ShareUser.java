/*
 * Holds a social account's name, nickname, open id, gender and avatar URL, and parses friend lists
 * from two JSON response layouts into lists of these objects. Both parsers map gender onto the
 * same 0, 1, -1 scale. Both return null when the JSON is malformed or a required container is
 * missing.
 */
package com.lanveria.link.share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUser {
	private String name;
	private String nick;
	private String openId;
	private int gender;
	private String avatarUrl;

	public static List parseTencentUsers(String json) {
		try {
			JSONObject data = new JSONObject(json);
			// getJSONObject and getJSONArray throw when data or info is absent, which ends in the
			// null return.
			JSONArray users = data.getJSONObject("data").getJSONArray("info");
			List<ShareUser> shareUsers = new ArrayList<ShareUser>();
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.optJSONObject(i);
				ShareUser sUser = new ShareUser();
				sUser.setName(user.optString("name"));
				sUser.setNick(user.optString("nick"));
				sUser.setAvatarUrl(user.optString("head")+"/100");
				// Shifts sex down by one: 1 becomes 0 and 2 becomes 1, while a missing sex reads
				// as 0 through optInt and becomes -1.
				sUser.setGender(user.optInt("sex") - 1);
				sUser.setOpenId(user.optString("openid"));
				shareUsers.add(sUser);
			}
			return shareUsers;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static List parseSinaUsers(String json) {
		try {
			JSONObject data = new JSONObject(json);
			// Expects the array under a top-level users key, unlike the nested data.info layout of
			// parseTencentUsers.
			JSONArray users = data.getJSONArray("users");
			List<ShareUser> shareUsers = new ArrayList<ShareUser>();
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.optJSONObject(i);
				ShareUser sUser = new ShareUser();
				sUser.setName(user.optString("screen_name"));
				sUser.setNick(user.optString("name"));
				sUser.setAvatarUrl(user.optString("profile_image_url"));
				String gender = user.optString("gender");
				// optString returns an empty string for an absent field, so equals never sees null
				// here, and any value other than m or f falls to -1.
				if(gender.equals("m")) {
					sUser.setGender(0);
				} else if(gender.equals("f")) {
					sUser.setGender(1);
				} else {
					sUser.setGender(-1);
				}
				sUser.setOpenId(user.optString("idstr"));
				shareUsers.add(sUser);
			}
			return shareUsers;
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
