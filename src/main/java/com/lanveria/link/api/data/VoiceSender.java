/*
 * Reads a JSON array of voice entries into a list, each with the sender's id, name and avatar plus
 * an entry id and a length.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSender {

	/** 用户Id **/
	private long uid;

	/** 用户名称 **/
	private String name;

	/** 用户头像 **/
	private String avatar;

	/** 单据Id **/
	private int sid;

	/** 单据时长 **/
	private int length;

	/**
	 * Null or empty input gives null; text that is not a JSON array gives an empty list, and
	 * non-object elements are skipped.
	 */
	public static List<VoiceSender> parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<VoiceSender> items = new ArrayList<VoiceSender>();
		JSONArray array = null;
		try {
			array = new JSONArray(json);
			int length = array.length();
			VoiceSender sender = null;
			JSONObject object = null;
			for (int i = 0; i < length; i++) {
				object = array.optJSONObject(i);
				if (object == null) {
					continue;
				}
				sender = new VoiceSender();
				sender.uid = object.optLong("uid");
				sender.name = object.optString("name");
				sender.avatar = object.optString("avatar");
				// The JSON key for the length is "len"; missing keys leave 0 or an empty string.
				sender.length = object.optInt("len");
				sender.sid = object.optInt("sid");
				items.add(sender);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	public long getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getSid() {
		return sid;
	}

	public int getLength() {
		return length;
	}

	public String getName() {
		return name;
	}

}
