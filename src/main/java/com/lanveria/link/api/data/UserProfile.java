/*
 * Builds a user profile from a server JSON object, with nested game entries, game statistics and
 * the game the user is currently in. fromJson does the work: it fills the plain fields, normalises
 * the city, collects GameInfo objects, attaches UserStats from parseStats and sets state. When the
 * profile belongs to the logged-in user, it also copies the profile's fields into the object
 * returned by UserInfo.getInstance(), so parsing has a side effect on that shared object.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

	/** 用户Id **/
	private long uid;

	/** 头像地址 **/
	private String avatar;

	/** 昵称 **/
	private String name;

	/** 电话 **/
	private String phone;

	/** 年龄 **/
	private int age;

	/** 个性签名 **/
	private String signature;

	/** 性别 **/
	private int gender;

	/** 地区 **/
	private String city;

	/** 标签 **/
	private int tag;

	/**
	 * Raw list filled by fromJson with GameInfo objects; null when the profile had no non-empty
	 * "gameinfo" array.
	 */
	private ArrayList gameInfos;

	/**
	 * Game statistics from "gameExtInfo", or null when that key is absent or not an object.
	 */
	private UserStats extInfo;

	/** 状态 **/
	private int state;

	/** 当前游戏Id **/
	private long currentGameId;

	/** 游戏Id **/
	private int currentGid;

	/** 游戏名称 **/
	private String currentGameName;

	/** 游戏图标 **/
	private String currentGameIcon;

	public UserProfile() {
	}

	/**
	 * Null or empty text and text that is not a JSON object both give null.
	 */
	public static UserProfile parseProfile(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject ob = new JSONObject(response);
				return fromJson(ob);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static UserProfile fromJson(JSONObject ob) {
		if (ob == null)
			return null;

		UserProfile profile = new UserProfile();
		profile.name = ob.optString("nickname");
		profile.avatar = ob.optString("avatar");
		profile.phone = ob.optString("phone");
		profile.gender = ob.optInt("gender");
		profile.age = ob.optInt("age");
		String city = ob.optString("city");
		// 城市须为 "省,市" 两段，否则用默认值
		if (TextUtils.isEmpty(city)) {
			city = "440000,440300";
		} else {
			// split drops trailing empty strings, so "440000," gives one part and takes the
			// default, and "1,2,3" gives three parts and also takes it; "440000,440300" is kept.
			String[] ss = city.split(",");
			if (ss == null || ss.length != 2) {
				city = "440000,440300";
			}
		}
		profile.city = city;
		profile.signature = ob.optString("signature");
		profile.uid = ob.optLong("uid");
		profile.tag = ob.optInt("tag");

		// Non-object elements are skipped; an empty or absent array leaves gameInfos null rather
		// than an empty list.
		JSONArray array = ob.optJSONArray("gameinfo");
		if (array != null && array.length() > 0) {
			profile.gameInfos = new ArrayList();
			int length = array.length();
			JSONObject o;
			GameInfo g;
			for (int i = 0; i < length; i++) {
				o = array.optJSONObject(i);
				if (o != null) {
					g = new GameInfo();
					g.setGmid(o.optLong("gmid"));
					g.setGid(o.optInt("gid"));
					g.setGameIcon(o.optString("game_icon"));
					g.setGameName(o.optString("game_name"));
					g.setVersionCode(o.optInt("versioncode"));
					g.setPackageName(o.optString("packagename"));
					g.setVersion(o.optString("version"));
					g.setInstallUrl(o.optString("installurl"));
					profile.gameInfos.add(g);
				}
			}
		}

		profile.extInfo = parseStats(ob.optJSONObject("gameExtInfo"));
		// parseStats reads no avatar, nick or gender, so they are copied here from the profile
		// itself.
		if (profile.extInfo != null) {
			profile.extInfo.setAvatar(profile.avatar);
			profile.extInfo.setNick(profile.name);
			profile.extInfo.setGender(profile.gender);
		}

		profile.state = 0;
		// state is 1 whenever the key exists, even if its value is not an object; in that case the
		// current-game fields stay 0 or null.
		if(ob.has("current_game")) {
			profile.state = 1;
			JSONObject game = ob.optJSONObject("current_game");
			if (game != null) {
				profile.currentGameId = game.optLong("gmid");
				profile.currentGid = game.optInt("gid");
				profile.currentGameName = game.optString("game_name");
				profile.currentGameIcon = game.optString("game_icon");
			}
		}
		
		// 当前登录用户的资料同步到本地用户信息
		UserInfo info = UserInfo.getInstance();
		// The phone number goes into the extra field; a profile of another user changes nothing
		// here.
		if (info.getUserId() == profile.getUid()) {
			
			info.setNickname(profile.name);
			info.setHeadUrl(profile.avatar);
			info.setGender(profile.gender);
			info.setCity(profile.city);
			info.setAge(profile.age);
			info.setSignature(profile.signature);
			info.setExtra(profile.phone);
		}

		return profile;
	}

	/**
	 * Reads coin as text and the other counters as numbers; null input returns null. It leaves the
	 * platform coin unset, unlike UserStats.parse, which in turn does not read level.
	 */
	public static UserStats parseStats(JSONObject ob) {
		if (ob == null)
			return null;

		UserStats info = new UserStats();
		info.setCoin(ob.optString("coin"));
		info.setMoney(ob.optInt("money"));
		info.setWin(ob.optInt("win"));
		info.setLose(ob.optInt("lose"));
		info.setDraw(ob.optInt("draw"));
		info.setLevel(ob.optInt("level"));
		return info;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setExtInfo(UserStats info) {
		extInfo = info;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setGameInfos(ArrayList gameInfos) {
		this.gameInfos = gameInfos;
	}

	public long getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public String getSignature() {
		return signature;
	}

	public ArrayList getGameInfos() {
		return gameInfos;
	}

	public long getCurrentGameId() {
		return currentGameId;
	}
	
	public int getCurrentGid() {
		return currentGid;
	}
	
	public String getCurrentGameName() {
		return currentGameName;
	}
	
	public String getCurrentGameIcon() {
		return currentGameIcon;
	}

	public UserStats getExtInfo() {
		return extInfo;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getState() {
		return state;
	}

	public int getTag() {
		return tag;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getCity() {
		return city;
	}

	/**
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}
}
