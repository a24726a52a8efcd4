/*
 * Names the columns of the activity table and builds its CREATE TABLE statement. ActivityDao reads
 * and writes rows through these constants, and DBHelper runs the SQL.
 */
package com.lanveria.db;

public class ActivityTable {
	public static final String TABLE_ACTIVITY = "activity";
	public static final String _ID = "_id";
	public static final String URL = "url";
	public static final String TYPE = "type";
	public static final String ORDER = "_oder";
	public static final String TITLE = "title";
	public static final String DETAIL = "detail";
	public static final String GAME_ID = "gameid";
	public static final String DEADTIME = "deadtime";
	public static final String RECOMMEND = "recomand";
	public static final String REDIRECT_URI = "redirect_uri";

	/**
	 * _id auto-increments, and type, gameid, deadtime and recomand default to 0 when an insert
	 * omits them. Columns declared char get TEXT affinity in SQLite. The statement has no IF NOT
	 * EXISTS, so it fails if the table already exists.
	 */
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_ACTIVITY);
		sql.append("(");
		sql.append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(URL).append(" char,");
		sql.append(TYPE).append(" integer DEFAULT '0',");
		sql.append(ORDER).append(" integer,");
		sql.append(TITLE).append(" char,");
		sql.append(DETAIL).append(" char,");
		sql.append(GAME_ID).append(" integer DEFAULT '0',");
		sql.append(DEADTIME).append(" integer DEFAULT '0',");
		sql.append(RECOMMEND).append(" integer DEFAULT '0',");
		sql.append(REDIRECT_URI).append(" char");
		sql.append(")");
		
		return sql.toString();
	}
}
