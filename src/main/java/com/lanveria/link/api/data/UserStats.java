/*
 * Holds a player's game record: win, loss and draw counts, two currency amounts, a coin value kept
 * as text, a level, and the avatar, nickname and gender shown with them. It is filled either by
 * its own parse method from a JSON string or by UserProfile.parseStats, and the two read different
 * sets of keys.
 */
package com.lanveria.link.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStats {

	/** 头像 **/
	private String avatar;

	/** 昵称 **/
	private String nick;

	/** 性别 **/
	private int gender;

	/** 赢局 **/
	private int win;

	/** 输局 **/
	private int lose;

	/** 平局 **/
	private int draw;

	/** 米子 **/
	private int money;
	
	/** 平台币 **/
	private int platformCoin;
	
	/** 金币 **/
	private String coin;
	
	/** 等级 **/
	private int level;

	/**
	 * Text that is not a JSON object returns null, since the instance is created only after the
	 * JSONObject constructor succeeds; missing keys give 0 or an empty string.
	 */
	public static UserStats parse(String json) {
		UserStats info = null;
		try {
			JSONObject object = new JSONObject(json);
			info = new UserStats();
			info.avatar = object.optString("avatar");
			info.nick = object.optString("nick");
			info.gender = object.optInt("gender");
			info.lose = object.optInt("lose");
			info.win = object.optInt("win");
			info.draw = object.optInt("draw");
			info.money = object.optInt("money");
			// The platform coin comes from its own key; level is not read here and stays 0.
			info.platformCoin = object.optInt("boyaacoin");
			// Coin is read as a string, so a numeric JSON value is returned in its text form.
			info.coin = object.optString("coin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public void setDraw(int draw) {
		this.draw = draw;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * 
	 * @param coin the coin to set
	 */
	public void setCoin(String coin) {
		this.coin = coin;
	}
	
	/**
	 * 
	 * @param platformCoin the platformCoin to set
	 */
	public void setPlatformCoin(int platformCoin) {
		this.platformCoin = platformCoin;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public String getNick() {
		return nick;
	}

	public int getLose() {
		return lose;
	}

	public int getWin() {
		return win;
	}

	public int getDraw() {
		return draw;
	}

	public int getMoney() {
		return money;
	}
	
	/**
	 * 
	 * @return the platformCoin
	 */
	public int getPlatformCoin() {
		return platformCoin;
	}
	
	/**
	 * 
	 * @return the coin
	 */
	public String getCoin() {
		return coin;
	}

	/**
	 * 
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

}
