/*
 * Builds Friend entries from server JSON or from a UserProfile, then fills in profile details
 * later. parseFriends and parseOnlineFriends turn a JSON array into a map: "result" holds the
 * Friend list, and "midlist" holds the gmids of entries whose tag is not 1. Those Long gmids fit
 * the mergeList that applyProfiles expects. applyProfiles fills avatar, nick and gender from a
 * profile JSON keyed by gmid, and appends the spider game type to gameIds. Each parsed entry takes
 * the logged-in user's id from UserInfo as its owner.
 */
package com.lanveria.link.api.data;

import android.content.Context;
import android.text.TextUtils;

import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友对象
 *
 */
public class Friend {
	/**
	 * 标记为在线
	 */
	public static final int STATE_ON = 1;
	
	/**
	 * 标记为离线
	 */
	public static final int STATE_OFF = 0;
	
	/**
	 * Raw "type" value copied from each friend JSON entry.
	 */
	private int type;
	
	private long userId;
	private String avatar;
	private long ownerUid;
	private String remark;					// 我给好友设置的备注
	private String name;					// 好友设置的名字
	

	private int order;
	private int gender;
	private int tag;
	
	/**
	 * The gmid. applyProfiles matches profiles on it, and the parsers collect it in midlist for
	 * entries that are not friends.
	 */
	private long gameMemberId;
	/**
	 * Set differently by each path. parseFriends stores the JSON array text, fromFriendRecord
	 * joins GameInfo text, and applyProfiles may append the spider game type.
	 */
	private String gameIds;
	/**
	 * JSON array text of "current_game"; it stays null when that key is absent.
	 */
	private String currentGame;
	

	private String extraInfo;
	/**
	 * The parsers set this true only when tag is 1; fromFriendRecord always sets it true.
	 */
	private boolean friend;
	private boolean marked;
	
	
	/**
	 * Raw "online" int. parseOnlineFriends drops entries where it is 0.
	 */
	private int online;
	/**
	 * True when "dou_fri" is exactly 1, or taken from fromFriendRecord's isOnline argument.
	 */
	private boolean douFri;
	private String spare;


	/**
	 * Builds a confirmed friend (tag 1) from a profile. online is set to 0 and isOnline goes into
	 * douFri. The empty remark makes getDisplayName fall back to name.
	 */
	public static Friend fromFriendRecord(UserProfile profile, boolean isOnline) {
		Friend f = new Friend();
		f.userId = profile.getUid();
		f.gameMemberId = profile.getCurrentGameId();
		f.remark = "";

		f.name = profile.getName();
		f.avatar = profile.getAvatar();
		
		
		
		f.setTag(1);
		f.friend = true;
		f.gender = profile.getGender();
		
		// Each GameInfo's text is joined with no separator, and a missing or empty list gives "".
		// parseFriends instead stores the JSON array text.
		StringBuilder builder = new StringBuilder();
		if (profile.getGameInfos() != null) {
			for (Object info : profile.getGameInfos()) {
				builder.append(info.toString());
			}
		}
		f.gameIds = builder.toString();
		f.online = 0;
		// Owner is whoever is logged in at call time.
		f.ownerUid = UserInfo.getInstance().getUserId();
		
		f.douFri = isOnline;
		
		return f;
	}
	
	/**
	 * 用拉回的用户资料填充数据
	 * @param context
	 * @param mergeList 要填充的gmid列表
	 * @param profileString 以gmid为键的用户资料JSON
	 * @param dataList0 要填充的数据
	 * @return 填充后的dataList0
	 */
	public static List applyProfiles(
			Context context,
			List mergeList,
			String profileString,
			List dataList0) {
		// A JSONException from a malformed profileString is caught and the list is returned as is.
		try {
			JSONObject profiles = new JSONObject(profileString);
			for (Object object : mergeList) {
				// Each mergeList element must be a Long; any other type throws an uncaught
				// ClassCastException.
				long gameId = (Long) object;
				// Profiles are keyed by the gmid as decimal text, so gmid 42 looks up "42"; gmids
				// with no profile are skipped.
				JSONObject profile = profiles.optJSONObject(gameId + "");
				if (profile == null) {
					continue;
				}
				String spider = AppMetaData.getSpiderGameType(context) + "";
				List<Friend> dataList = dataList0;
				for (Friend f : dataList) {
					// Only the first Friend with a matching gmid is updated, because of the break.
					if (f.gameMemberId == gameId) {
						// optString and optInt give "" and 0 for missing keys, so a sparse profile
						// blanks the existing avatar, name or gender.
						f.avatar = profile.optString("avatar");
						f.name = profile.optString("nick");
						f.gender = profile.optInt("gender");
						
						if (TextUtils.isEmpty(f.gameIds)) {
							f.gameIds = spider;
						} else {
							// This is a substring test. Spider "3" counts as present in "[13]",
							// while "[1,2]" becomes "[1,2]3".
							if (!f.gameIds.contains(spider)) {
								f.gameIds += spider;
							}
						}
						break;
					}
				}
			}
			return dataList0;
		} catch (JSONException e) {
			e.printStackTrace();
			return dataList0;
		}
		
	}
	
	/**
	 * 解析好友列表JSON数组
	 * @return 返回两个Entry，
	 * result对应的value是list<Friend>，
	 * midlist对应的value是list<long>
	 */
	public static Map parseFriends(String response) {
		// Null or empty input returns null. An unparsable array returns this empty map with no
		// "result" key.
		Map result = new HashMap();
		
		if (TextUtils.isEmpty(response)) {
			result = null;
			return result;
		}
		
		List mainDataList = new ArrayList();
		List midlist = new ArrayList();
		
		try {
			JSONArray array = new JSONArray(response);
			int length = array.length();
			JSONObject item = null;
			
			for (int i = 0; i < length; i++) {
				item = array.optJSONObject(i);
				// Elements that are not JSON objects are skipped.
				if (item == null) {
					continue;
				}
				Friend df = new Friend();
				
				// 好友的用户id
				df.userId = item.optLong("uid");
				
				// 游戏名片id
				df.gameMemberId = item.optLong("gmid");
				
				// 自己对好友设置的备注
				df.remark = item.optString("remark");
				
				// 好友设置的名称
				df.name = item.optString("name");
				
				// 性别
				df.gender = item.optInt("gender");
				
				// 头像
				df.avatar = item.optString("avatar");
				
				// 添加好友标识
				df.type = item.optInt("type");
				
				// 标识
				df.setTag(item.optInt("tag"));
				
				// tag=1说明是朋友，否则不是！
				if (df.getTag() == 1) {
					df.friend = true;
				} else {
					df.friend = false;
					// Example: an entry with tag 0 and gmid 42 gets friend false and adds 42 here.
					midlist.add(df.gameMemberId);
				}
				
				// 是否在线
				df.online = item.optInt("online");
				
				// 好友玩过的游戏
				JSONArray gameidJArray = item.optJSONArray("gameid");
				if (gameidJArray != null) {
					// Stores the array as JSON text, such as "[1,2]"; if absent, gameIds stays
					// null.
					df.gameIds = gameidJArray.toString();
				}
				
				// 当前所在游戏
				JSONArray currentArray = item.optJSONArray("current_game");
				if (currentArray != null) {
					df.currentGame = currentArray.toString();	
				}
				
				df.ownerUid = UserInfo.getInstance().getUserId();

				df.douFri = item.optInt("dou_fri") == 1;
				mainDataList.add(df);
			}
			
			// "result" is put whenever the array parsed, even if it holds no entries.
			if (mainDataList != null) {
				result.put("result", mainDataList);
			}
			
			// "midlist" is put only when at least one entry has a tag other than 1, so callers
			// must allow for it being absent.
			if (midlist != null && midlist.size() > 0) {
				result.put("midlist", midlist);
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
	}
	
	
	/**
	 * Same parsing and map layout as parseFriends, but only entries with dou_fri 1 and a nonzero
	 * online value are kept.
	 */
	public static Map parseOnlineFriends(String response) {
		Map result = new HashMap();
		
		if (TextUtils.isEmpty(response)) {
			result = null;
			return result;
		}
		
		List mainDataList = new ArrayList();
		List midlist = new ArrayList();
		
		try {
			JSONArray array = new JSONArray(response);
			int length = array.length();
			JSONObject item = null;
			
			for (int i = 0; i < length; i++) {
				item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				Friend f = new Friend();
				
				// 好友的用户id
				f.userId = item.optLong("uid");
				
				// 游戏名片id
				f.gameMemberId = item.optLong("gmid");
				
				// 自己对好友设置的备注
				f.remark = item.optString("remark");
				
				// 好友设置的名称
				f.name = item.optString("name");
				
				// 头像
				f.avatar = item.optString("avatar");
				
				// 添加好友标识
				f.type = item.optInt("type");
				
				// 标识
				f.setTag(item.optInt("tag"));
				
				// 是否在线
				f.online = item.optInt("online");
				
				f.gender=item.optInt("gender");
				
				f.douFri = item.optInt("dou_fri") == 1;
				
				// The filter runs before the tag check, so dropped entries never add gmids to
				// midlist. Example: dou_fri 1 with online 0 is skipped.
				if (!f.douFri || f.online == 0) {
					continue;
				}
				
				// tag=1说明是朋友，否则不是！
				if (f.getTag() == 1) {
					f.friend = true;
				} else {
					f.friend = false;
					midlist.add(f.gameMemberId);
				}
				
				
				
				// 好友玩过的游戏
				JSONArray gameidJArray = item.optJSONArray("gameid");
				if (gameidJArray != null) {
					f.gameIds = gameidJArray.toString();
				}
				
				// 当前所在游戏
				JSONArray currentArray = item.optJSONArray("current_game");
				if (currentArray != null) {
					f.currentGame = currentArray.toString();
				}
				
				
				f.ownerUid = UserInfo.getInstance().getUserId();

				mainDataList.add(f);
			}
			
			if (mainDataList != null) {
				result.put("result", mainDataList);
			}
			
			if (midlist != null && midlist.size() > 0) {
				result.put("midlist", midlist);
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
	}
	
	
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
	
	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public void setOnline(int online) {
		this.online = online;
	}
	
	public void setGameIds(String gameIds) {
		this.gameIds = gameIds;
	}
	
	public void setCurrentGame(String currentGame) {
		this.currentGame = currentGame;
	}
	
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	public long getUserId() {
		return userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getType() {
		return type;
	}
	
	public int getGender() {
		return gender;
	}
	
	public String getExtraInfo() {
		return extraInfo;
	}
	
	public int getOnline() {
		return online;
	}

	
	public boolean isFriend() {
		return friend;
	}

	public String getRemark() {
		return remark;
	}

	
	public long getOwnerUid() {
		return ownerUid;
	}
	
	public boolean isDouFri() {
		return douFri;
	}

	public boolean isMarked() {
		return marked;
	}
	
	public long getGameMemberId() {
		return gameMemberId;
	}
	
	public String getGameIds() {
		return gameIds;
	}

	public String getCurrentGame() {
		return currentGame;
	}

	
	/**
	 * Returns the remark when it is non-empty; otherwise returns the friend's own name, which may
	 * be null.
	 */
	public String getDisplayName() {
		if (TextUtils.isEmpty(remark)) {
			return name;
		} else {
			return remark;
		}
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getOrder() {
		return order;
	}
	
	
	public int getTag() {
		return tag;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setGameMemberId(long gameMemberId) {
		this.gameMemberId = gameMemberId;
	}


	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public void setOwnerUid(long ownerUid) {
		this.ownerUid = ownerUid;
	}

	public void setDouFri(boolean douFri) {
		this.douFri = douFri;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
