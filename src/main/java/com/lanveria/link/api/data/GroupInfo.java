/*
 * Parses one group record from a JSON object string into the group's online flag, player count,
 * id, name and icon.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo {

	/** 玩家数量 **/
	private int play;

	/** 群组是否在线 **/
	private boolean online;

	/** 群Id **/
	private long guid;

	/** 群名称 **/
	private String groupName;

	/** 群图标 **/
	private String icon;

	/**
	 * Null or empty input returns null, but text that is not valid JSON returns an instance with
	 * default values, because it is created before parsing starts.
	 */
	public static GroupInfo parse(String json) {
		GroupInfo info = null;
		if (!TextUtils.isEmpty(json)) {
			info = new GroupInfo();
			try {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					String online = object.optString("online");
					// Only the exact string "on" sets online; any other value or a missing key
					// leaves it false.
					if ("on".equals(online)) {
						info.online = true;
					}
					info.play = object.optInt("play");
					info.guid = object.optLong("guid");
					info.groupName = object.optString("gname");
					info.icon = object.optString("icon");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public void setPlay(int play) {
		this.play = play;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getPlay() {
		return play;
	}

	public boolean isOnline() {
		return online;
	}

	public long getGuid() {
		return guid;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getIcon() {
		return icon;
	}

	public void setGuid(long guid) {
		this.guid = guid;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

}
