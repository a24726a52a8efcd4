/*
 * Builds the recent_play_game table. Each row keeps a game id together with its own copy of the
 * name, image, package name and url.
 */
package com.lanveria.db;

/**
 * <pre>
 * 最近玩游戏表。 
 * 注：可与GameTable联合使用
 * </pre>
 */
public class RecentPlayGameTable {
	public static final String TABLE_RECENT_PLAY_GAME = "recent_play_game";
	public static final String _ID = "_id";
	public static final String GAME_ID = "game_id";
	public static final String NAME = "name";
	public static final String IMAGE = "image";
	public static final String PACKAGE_NAME = "packagename";
	public static final String URL = "url";
	
	/**
	 * _id auto-increments. game_id is integer, and the descriptive columns are char with TEXT
	 * affinity. Nothing makes game_id unique, so the same game can appear in more than one row.
	 */
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_RECENT_PLAY_GAME);
		sql.append("(");
		sql.append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(GAME_ID).append(" integer,");
		sql.append(NAME).append(" char,");
		sql.append(URL).append(" char,");
		sql.append(IMAGE).append(" char,");
		sql.append(PACKAGE_NAME).append(" char");
		sql.append(")");
		
		return sql.toString();
	}
}
