/*
 * Builds the hall_game table, whose rows hold a game id and a type. DBHelper recreates it on every
 * upgrade, which empties it.
 */
package com.lanveria.db;

/**
 * <pre>
 * 大厅游戏表。该表包括：最近玩游戏、游戏。 
 * 注：可与GameTable联合使用
 * </pre>
 */
public class HallGameTable {
	public static final String TABLE_HALL_GAME = "hall_game";
	/**
	 * Private, so other classes cannot name the _id column through this class.
	 */
	private static final String _ID = "_id";
	public static final String GAME_ID = "game_id";
	public static final String TYPE = "type";
	
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_HALL_GAME);
		sql.append("(");
		sql.append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(GAME_ID).append(" integer,");
		sql.append(TYPE).append(" integer");
		sql.append(")");
		
		return sql.toString();
	}
}
