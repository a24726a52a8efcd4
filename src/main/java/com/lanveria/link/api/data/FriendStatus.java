/*
 * Per-friend online status records and helpers that build and refresh them. parseList creates
 * entries from an array of uid, nick, gmid, online and dou_fri. sortByOnline reapplies online
 * flags from an object keyed by uid and reorders the list in place, online first. mergeProfiles
 * fills remark, avatar and gender from an array of single-key objects keyed by uid.
 * logOnlineStatus writes each uid's status to logcat. marked and alias change only through their
 * setters.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendStatus {
	private long gameMemberId;
	private long userId;
	private boolean douFri;
	private boolean online;
	private boolean marked;
	private String nick;
	private String alias;
	private String remark;
	private String avatar;
	private int gender;
	
	/**
	 * 拉取的朋友资料更新，
	 */
	public static List mergeProfiles(List localList, String responseString) {
		try {
			JSONArray profilesJArray = new JSONArray(responseString);
			
			HashMap<Long, JSONObject> profiles = new HashMap<Long, JSONObject>(); 
			
			for (int i = 0; i < profilesJArray.length(); i++) {
				JSONObject item = profilesJArray.getJSONObject(i);
				Iterator iterator = item.keys();
				// Only the first key of each item is read. An empty object makes next() throw
				// NoSuchElementException, which this method does not catch.
				String imKey = iterator.next().toString();
				if (TextUtils.isEmpty(imKey) || !item.has(imKey)) {
					continue;
				}
				JSONObject profile = item.getJSONObject(imKey);
				// A non-numeric key makes parseLong throw NumberFormatException, which is not
				// caught.
				profiles.put(Long.parseLong(imKey), profile);
			}
			
			for (Object object : localList) {
				FriendStatus fs = (FriendStatus) object;
				long userId = fs.userId;
				if (profiles.containsKey(userId)) {
					JSONObject profile = profiles.get(userId);
					// Fields missing from the profile overwrite the current values with "" or 0.
					fs.remark = profile.optString("remark");
					fs.avatar = profile.optString("avatar");
					fs.gender = profile.optInt("gender");
				}
			}
			return localList;
		} catch (JSONException e) {
			e.printStackTrace();
			return localList;
		}
	}
	
	
	
	/**
	 * online and douFri are true only for a value of exactly 1. A non-object element throws, and
	 * the entries parsed so far are returned.
	 */
	public static List parseList(String onlineJson) {
		List result = new ArrayList();
		
		try {
			JSONArray array = new JSONArray(onlineJson);
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.getJSONObject(i);
				
				FriendStatus status = new FriendStatus();
				
				status.userId = temp.optLong("uid");
				status.nick = temp.optString("nick");
				status.gameMemberId = temp.optLong("gmid");
				status.online = temp.optInt("online") == 1;
				status.douFri = temp.optInt("dou_fri") == 1;
				result.add(status);
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
	}

	
	
	public static void logOnlineStatus(String onlineJson) {
		try {
			JSONObject object = new JSONObject(onlineJson);
			Iterator iterator = object.keys();
			
			while (iterator.hasNext()) {
				String uid = iterator.next().toString();
				Log.d("devlog", "在线状态 -- uid:" + uid + "  status:" + object.optInt(uid));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the original order within each group. Example: [A off, B on, C off] with {"B":1}
	 * becomes [B, A, C].
	 */
	public static List sortByOnline(List list, String onlineJson) {
		List onlineList = new ArrayList();
		List offlineList = new ArrayList();
		
		try {
			JSONObject object = new JSONObject(onlineJson);
			
			for (Object item : list) {
				FriendStatus status = (FriendStatus) item;
				// A uid absent from the object reads as 0, so that entry is treated as offline.
				int online = object.optInt(status.userId + "");
				status.online = online == 1;
				if (status.online) {
					onlineList.add(status);
				} else {
					offlineList.add(status);
				}
			}
			
			// The caller's list is rewritten in place and must support clear and addAll. An
			// unparsable onlineJson fails earlier and leaves the list untouched.
			list.clear();
			list.addAll(onlineList);
			list.addAll(offlineList);
			
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return list;
		}
	}

	
	
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public int getGender() {
		return gender;
	}


	
	public String getAlias() {
		return alias;
	}

	
	public String getRemark() {
		return remark;
	}
	
	public boolean isDouFri() {
		return douFri;
	}

	public boolean isMarked() {
		return marked;
	}


	public long getUserId() {
		return userId;
	}

	public long getGameMemberId() {
		return gameMemberId;
	}


	public boolean isOnline() {
		return online;
	}


	public String getNick() {
		return nick;
	}
	
	public void setOnline(boolean online) {
		this.online = online;
	}	
	
	public void setDouFri(boolean douFri) {
		this.douFri = douFri;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}	
	
	public void setMarked(boolean marked) {
		this.marked = marked;
	}	
	
	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setGameMemberId(long gameMemberId) {
		this.gameMemberId = gameMemberId;
	}
}
