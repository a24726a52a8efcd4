/*
 * Holds one friend request as read from a JSON array, with setters and getters for callers that
 * build or update requests by hand. The static parser turns each array element into an instance,
 * while the id and status are set only through their setters, since the parser leaves them at
 * their defaults.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyInfo {
	// 待审核
	public static final int STATUS_PENDING = 0;
	// 已通过
	public static final int STATUS_ACCEPTED = 1;
	// 已拒绝
	public static final int STATUS_REJECTED = 2;

	/*** 申请Id **/
	private long id;

	/** 对方用户名称 **/
	private String name;

	/** 对方用户Id **/
	private long uid;

	/** 对方头像地址 **/
	private String avatar;

	/** 游戏id **/
	private int applyGame;

	/** 申请类型 **/
	private int applyType;

	/** 附言（申请信息） **/
	private String applyMessage;

	/** 状态 **/
	private int status;

	/**
	 * Returns null for a null or empty string, and an empty list when the text is not a JSON
	 * array, because the array constructor throws before any element is added.
	 */
	public static List<FriendApplyInfo> parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<FriendApplyInfo> infos = new ArrayList<FriendApplyInfo>();
		JSONArray array = null;
		try {
			array = new JSONArray(json);
			JSONObject object = null;
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// Elements that are not JSON objects, such as numbers or nulls, are skipped rather
				// than failing the whole list.
				object = array.optJSONObject(i);
				if (object == null) {
					continue;
				}
				FriendApplyInfo info = new FriendApplyInfo();
				// Missing keys fall back to 0 for numbers and an empty string for text; status
				// stays 0, the same value as STATUS_PENDING.
				info.uid = object.optLong("uid");
				info.name = object.optString("name");
				info.avatar = object.optString("avatar");
				info.applyMessage = object.optString("apply_msg");
				info.applyGame = object.optInt("apply_game");
				info.applyType = object.optInt("apply_type");
				infos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infos;
	}

	public void setApplyGame(int applyGame) {
		this.applyGame = applyGame;
	}

	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getApplyGame() {
		return applyGame;
	}

	public int getApplyType() {
		return applyType;
	}

	public long getId() {
		return id;
	}

	public String getMessage() {
		return applyMessage;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setMessage(String message) {
		this.applyMessage = message;
	}

	public void setName(String name) {
		this.name = name;
	}
}
