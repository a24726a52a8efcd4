/*
 * Links a game id to a list type. Two type constants mark hall games and recently played games.
 */
package com.lanveria.data;

/**
 * 活动、游戏封装类。<br/>
 * 注：唯一标识为id
 * 
 */
public class ItemInfo {
	/** 大厅游戏 */
	public static final int TYPE_HALL_GAME = 0;
	/** 最近玩游戏 */
	public static final int TYPE_RECENT_GAME = 1;

	public long id;
	public int gameId;
	public int type;

	/**
	 * Field-by-field copy of all three fields.
	 */
	public ItemInfo copy() {
		ItemInfo item = new ItemInfo();

		item.id = id;
		item.gameId = gameId;
		item.type = type;

		return item;
	}
}
