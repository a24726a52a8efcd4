package com.lanveria.data;

/**
 * One row of the hall_game table: a game shown on the hall tab.
 */
public class HallGame {
	/** 热门游戏 */
	public static final int TYPE_HOT = 0;
	/** 新游戏 */
	public static final int TYPE_NEW = 1;

	/** 游戏id */
	public int gameId;
	/** 0 hot, 1 new */
	public int type;
}
