/*
 * Builds the install_app_info table with an auto-increment _id, a game id and a state.
 */
package com.lanveria.db;

/**
 * <pre>
 * 安装的应用信息表。包括：id、游戏ID、状态。 
 * </pre>
 */
public class InstallAppInfoTable {
	public static final String TABLE_INSTALL_APP_INFO = "install_app_info";
	public static final String _ID = "_id";
	public static final String GAME_ID = "game_id";
	public static final String STATE = "state";
	
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_INSTALL_APP_INFO);
		sql.append("(");
		sql.append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,");
		// A declared type of "long" gets NUMERIC affinity in SQLite, which still stores
		// whole-number ids as integers.
		sql.append(GAME_ID).append(" long,");
		sql.append(STATE).append(" integer");
		sql.append(")");
		
		return sql.toString();
	}
}
