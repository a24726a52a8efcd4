/*
 * Turns a JSON array of user records into a list of friend entries, one per object element, and
 * exposes their profile fields through getters and setters.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo {

	/** 对方用户Id **/
	private long uid;

	/** 对方用户名称 **/
	private String nickname;
	
	/** 对方头像地址 **/
	private String avatar;

	/** 对方性别 **/
	private int gender;

	/** 对方年龄 **/
	private int age;

	/** 签名 **/
	private String signature;

	/** 区域 **/
	private String city;

	/**
	 * Null or empty input gives null; text that is not a JSON array gives an empty list, since the
	 * exception is raised by the array constructor before the loop runs.
	 */
	public static List<FriendInfo> parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<FriendInfo> infos = new ArrayList<FriendInfo>();
		JSONArray array = null;
		try {
			array = new JSONArray(json);
			JSONObject object = null;
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// Non-object elements are skipped, so the list can be shorter than the array.
				object = array.optJSONObject(i);
				if (object == null) {
					continue;
				}
				FriendInfo info = new FriendInfo();
				// Fields are filled through the setters; an absent key leaves 0 for uid, gender
				// and age and an empty string for the text fields.
				info.setUid(object.optLong("uid"));
				info.setGender(object.optInt("gender"));
				info.setAvatar(object.optString("avatar"));
				info.setNickname(object.optString("nickname"));
				info.setSignature(object.optString("signature"));
				info.setCity(object.optString("city"));
				info.setAge(object.optInt("age"));
				infos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infos;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAge(int age) {
		this.age = age;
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

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getNickname() {
		return nickname;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getCity() {
		return city;
	}
}
