/*
 * Parses a game-friend list from a JSON array. The logged-in user's own entry is dropped, and a
 * missing nick falls back to the game nick. Null or empty input returns null; a malformed array
 * returns an empty list.
 */
package com.lanveria.link.api.data;

import android.text.TextUtils;

import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏好友
 *
 */
public class GameFriend {
	
	private long userId;
	
	private String avatar;
	private int gameId;
	private int gender;
	
	private long distance;
	private String gameNick;
	private String gameAvatar;
	
	private boolean flagged;
	private long gameUid;
	private String nick;
	
	public static List parse(String response) {
		// The result stays null only when the response is null or empty.
		List result = null;
		
		if (!TextUtils.isEmpty(response)) {
			result = new ArrayList();
			try {
				JSONArray jArray = new JSONArray(response);
				
				int length = jArray.length();
				JSONObject temp = null;
				
				for (int i = 0; i < length; i++) {
					temp = jArray.optJSONObject(i);
					// Array elements that are not objects are skipped.
					if (temp == null) {
						continue;
					}
					GameFriend gf = new GameFriend();
					gf.userId = temp.optLong("uid");
					// Excludes the logged-in user from their own friend list.
					if (gf.userId == UserInfo.getInstance().getUserId()) {
						continue;
					}
					
					gf.gameId = temp.optInt("gameid");
					gf.gameUid = temp.optLong("guid");
					
					gf.gameNick = temp.optString("gamenick");
					gf.gameAvatar = temp.optString("gameavatar");
					
					gf.distance = temp.optLong("memter");
					
					// flagged is true only when tag is exactly 1.
					gf.flagged = temp.optInt("tag") == 1;
					
					gf.nick = temp.optString("nick");
					// Falls back to the game nick when "nick" is missing or empty.
					if (TextUtils.isEmpty(gf.nick)) {
						gf.nick = gf.gameNick;
					}
					
					gf.avatar = temp.optString("avatar");
					gf.gender = temp.optInt("gender");

					result.add(gf);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public long getUserId() {
		return userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGameId() {
		return gameId;
	}

	public int getGender() {
		return gender;
	}

	public long getDistance() {
		return distance;
	}

	public String getGameNick() {
		return gameNick;
	}

	public String getGameAvatar() {
		return gameAvatar;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public long getGameUid() {
		return gameUid;
	}
	
	public String getNick() {
		return nick;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}
}
