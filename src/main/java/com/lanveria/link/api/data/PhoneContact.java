/*
 * Represents a phone-book contact matched to a user, with a tag, display fields and the pinyin
 * used for ordering. Contacts come either from parseMap, which reads stored JSON and keeps the
 * given first_char without computing pinyin, or from setName, which trims the name and derives
 * both the pinyin and its first letter; getSortKey joins the two.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import com.lanveria.link.util.PinyinUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneContact {
	/** 标签-普通 **/
	public static final int TAG_NONE = 0;

	/** 标签-关注 **/
	public static final int TAG_STAR = 1;

	/** 标签-屏蔽 **/
	public static final int TAG_BLOCKED = 2;

	/** 英文正则匹配 **/
	private static Pattern LETTER_PATTERN = Pattern.compile("[a-zA-Z]");

	/** 手机联系人id **/
	private long phoneId;

	/** 用户id **/
	private long uid;

	/** 标签 (1:关注;2:屏蔽) **/
	private int tag;

	/** 姓名拼音首字母 **/
	private String firstChar;

	/** 姓名 **/
	private String name;

	/** 姓名拼音 **/
	private String pinyin;

	/** 手机号码 **/
	private String phone;

	/** 昵称 **/
	private String nickname;

	/** 头像 **/
	private String avatar;

	/**
	 * Builds a map keyed by phone contact id; null or empty input gives null, and text that is not
	 * a JSON array gives an empty map.
	 */
	public static Map<Long, PhoneContact> parseMap(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		Map<Long, PhoneContact> map = new HashMap<Long, PhoneContact>();
		JSONArray array = null;
		try {
			array = new JSONArray(json);
			JSONObject object = null;
			int length = array.length();
			long fid = -1;
			for (int i = 0; i < length; i++) {
				object = array.optJSONObject(i);
				if (object == null) {
					continue;
				}
				// An absent "phoneid" reads as 0 and is kept; only negative ids are skipped.
				fid = object.optLong("phoneid");
				if (fid < 0) {
					continue;
				}

				PhoneContact contact = new PhoneContact();
				contact.phoneId = fid;
				contact.tag = object.optInt("tag");
				contact.uid = object.optLong("uid");
				contact.name = object.optString("name");
				contact.phone = object.optString("phone");
				contact.firstChar = object.optString("first_char");
				contact.nickname = object.optString("nickname");
				contact.avatar = object.optString("avatar");
				// A repeated phone id replaces the earlier entry, so the last one in the array
				// wins.
				map.put(contact.phoneId, contact);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	/**
	 * Stores the trimmed name without recomputing pinyin or the first letter, unlike setName; a
	 * null argument would throw on trim.
	 */
	public void setRawName(String rawName) {
		this.name = rawName.trim();
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public long getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getTag() {
		return tag;
	}

	public String getFirstChar() {
		return firstChar;
	}

	/**
	 * 
	 * @return the id
	 */
	public long getPhoneId() {
		return phoneId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPinyin() {
		return pinyin;
	}

	/**
	 * Key of the contact list order: the first letter ("#" for a name not starting with a letter)
	 * followed by the pinyin, so entries under one index letter stay together.
	 */
	public String getSortKey() {
		return firstChar + pinyin;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setPhoneId(long phoneId) {
		this.phoneId = phoneId;
	}

	/**
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name.trim();
		// Upper-cases with a fixed locale so the result does not vary with the device language.
		pinyin = PinyinUtils.toPinyin(this.name).toUpperCase(Locale.US);
		// When the pinyin is empty, firstChar keeps its previous value. For pinyin "ZHANG SAN"
		// firstChar becomes "Z"; for pinyin starting with a digit, such as "3D", it becomes "#".
		if (!TextUtils.isEmpty(pinyin)) {
			String letter = pinyin.substring(0, 1);
			Matcher match = LETTER_PATTERN.matcher(letter);
			if (match.matches()) {
				firstChar = letter;
			} else {
				firstChar = "#";
			}
		}
	}

	/**
	 * 
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

}
