package com.lanveria.link.user;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The link ("spider") account of this process: a singleton filled by the login
 * ({@link UserApi}) and read by the whole link library. Several fields carry other values than
 * their names say, and every caller keeps to it:
 * <ul>
 * <li>level: the game id, sent as "gameid";</li>
 * <li>lastActiveTime: the user's id in the game, sent as "guid";</li>
 * <li>userState: the third-party platform type, sent as "plattype" (0 = none);</li>
 * <li>userName / email / sessionKey: the platform id / nick / avatar ("platid", "platnick",
 * "platavatar");</li>
 * <li>province / district: the game nick / avatar ("gamenick", "gameavatar");</li>
 * <li>extra: the bound phone number;</li>
 * <li>linkLoggedIn: logged in to the link server;</li>
 * <li>friendsSynced: the friend list has been synced.</li>
 * </ul>
 * The state is kept across a re-created process through the activity's saved Bundle
 * ({@link #onSaveInstanceState(Bundle)}, {@link #onRestoreInstanceState(Bundle)}).
 */
public class UserInfo {

	private static final String KEY_STATE = "link_user_info";

	private static UserInfo instance;

	private long userId;
	private String nickname;
	private String headUrl;
	private int gender;
	private int age;
	private String signature;
	private String city;
	private String extra;
	private int level;
	private long lastActiveTime;
	private int userState;
	private String userName;
	private String email;
	private String sessionKey;
	private String province;
	private String district;
	private boolean linkLoggedIn;
	private boolean friendsSynced;

	private UserInfo() {
	}

	public static synchronized UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	/**
	 * Forgets the account: every field goes back to its empty value.
	 */
	public synchronized void clear() {
		userId = 0;
		nickname = null;
		headUrl = null;
		gender = 0;
		age = 0;
		signature = null;
		city = null;
		extra = null;
		level = 0;
		lastActiveTime = 0;
		userState = 0;
		userName = null;
		email = null;
		sessionKey = null;
		province = null;
		district = null;
		linkLoggedIn = false;
		friendsSynced = false;
	}

	/**
	 * Takes the profile fields that the JSON object holds (uid, nickname, avatar, gender, age,
	 * signature, city, phone); the others keep their values. Text that is not a JSON object
	 * changes nothing.
	 */
	public synchronized void parse(String infoJson) {
		if (infoJson == null || infoJson.length() == 0) {
			return;
		}
		try {
			JSONObject info = new JSONObject(infoJson);
			if (info.has("uid")) {
				userId = info.optLong("uid");
			}
			if (info.has("nickname")) {
				nickname = info.optString("nickname");
			}
			if (info.has("avatar")) {
				headUrl = info.optString("avatar");
			}
			if (info.has("gender")) {
				gender = info.optInt("gender");
			}
			if (info.has("age")) {
				age = info.optInt("age");
			}
			if (info.has("signature")) {
				signature = info.optString("signature");
			}
			if (info.has("city")) {
				city = info.optString("city");
			}
			if (info.has("phone")) {
				extra = info.optString("phone");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the account into the bundle, for {@link #onRestoreInstanceState(Bundle)}.
	 */
	public static void onSaveInstanceState(Bundle outState) {
		UserInfo u = getInstance();
		Bundle b = new Bundle();
		synchronized (u) {
			b.putLong("userId", u.userId);
			b.putString("nickname", u.nickname);
			b.putString("headUrl", u.headUrl);
			b.putInt("gender", u.gender);
			b.putInt("age", u.age);
			b.putString("signature", u.signature);
			b.putString("city", u.city);
			b.putString("extra", u.extra);
			b.putInt("level", u.level);
			b.putLong("lastActiveTime", u.lastActiveTime);
			b.putInt("userState", u.userState);
			b.putString("userName", u.userName);
			b.putString("email", u.email);
			b.putString("sessionKey", u.sessionKey);
			b.putString("province", u.province);
			b.putString("district", u.district);
			b.putBoolean("notifyEnabled", u.linkLoggedIn);
			b.putBoolean("loggedIn", u.friendsSynced);
		}
		outState.putBundle(KEY_STATE, b);
	}

	/**
	 * Takes back the account written by {@link #onSaveInstanceState(Bundle)}. A bundle without
	 * it, or an account already in memory, is left as it is.
	 */
	public static void onRestoreInstanceState(Bundle savedState) {
		if (savedState == null) {
			return;
		}
		Bundle b = savedState.getBundle(KEY_STATE);
		UserInfo u = getInstance();
		if (b == null || u.linkLoggedIn || u.userId != 0) {
			return;
		}
		synchronized (u) {
			u.userId = b.getLong("userId");
			u.nickname = b.getString("nickname");
			u.headUrl = b.getString("headUrl");
			u.gender = b.getInt("gender");
			u.age = b.getInt("age");
			u.signature = b.getString("signature");
			u.city = b.getString("city");
			u.extra = b.getString("extra");
			u.level = b.getInt("level");
			u.lastActiveTime = b.getLong("lastActiveTime");
			u.userState = b.getInt("userState");
			u.userName = b.getString("userName");
			u.email = b.getString("email");
			u.sessionKey = b.getString("sessionKey");
			u.province = b.getString("province");
			u.district = b.getString("district");
			u.linkLoggedIn = b.getBoolean("notifyEnabled");
			u.friendsSynced = b.getBoolean("loggedIn");
		}
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * "province id,city id", e.g. "440000,440300".
	 */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The bound phone number.
	 */
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * The game id.
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The user's id in the game.
	 */
	public long getLastActiveTime() {
		return lastActiveTime;
	}

	public void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	/**
	 * The third-party platform type; 0 when the user did not log in through one.
	 */
	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	/**
	 * The platform user id.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The platform nick.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The platform avatar.
	 */
	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * The nick in the game.
	 */
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * The avatar in the game.
	 */
	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * True while logged in to the link server.
	 */
	public boolean isLinkLoggedIn() {
		return linkLoggedIn;
	}

	public void setLinkLoggedIn(boolean linkLoggedIn) {
		this.linkLoggedIn = linkLoggedIn;
	}

	/**
	 * True once the friend list has been synced.
	 */
	public boolean isFriendsSynced() {
		return friendsSynced;
	}

	public void setFriendsSynced(boolean friendsSynced) {
		this.friendsSynced = friendsSynced;
	}
}
