/*
 * Names the columns of the game table and builds its CREATE TABLE statement. DBHelper runs it at
 * creation and again after dropping the table on upgrade.
 */
package com.lanveria.db;

/**
 * <pre>
 * 游戏信息表。 
 * 注： _ID为游戏id没有自增长关键字
 * </pre>
 */
public class GameTable {
	public static final String TABLE_GAME = "game";
	public static final String _ID = "_id";
	public static final String NAME = "name";
	public static final String IMAGE = "image";
	/** 大图 */
	public static final String BIG_IMAGE = "big_image";
	public static final String URL = "url";
	public static final String ORDER_BY = "order_by";
	public static final String PACKAGE_NAME = "packagename";
	public static final String ONLINE_COUNT = "onlinecount";
	public static final String VERSION = "version";
	public static final String VERSION_CODE = "version_code";
	public static final String SIZE = "size";
	public static final String DESC = "desc";
	public static final String TYPE = "type";
	public static final String FEEDBACK_ID = "feedback_id";
	public static final String STATE = "state";
	public static final String UPDATE_STATE = "update_state";
	public static final String MINE_GAME = "mine_game";
	public static final String FEEDBACK_GAME = "feedback_game";

	/**
	 * Text columns are declared char, giving them TEXT affinity. Counts, codes and states are
	 * integer. The mine_game and order_by columns have no matching field in GameInfo.
	 */
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_GAME);
		sql.append("(");
		// Without AUTOINCREMENT, _id is an alias for SQLite's rowid. Inserts should supply the
		// game id, otherwise SQLite picks the next free rowid.
		sql.append(_ID).append(" integer PRIMARY KEY,");
		sql.append(NAME).append(" char,");
		sql.append(URL).append(" char,");
		sql.append(IMAGE).append(" char,");
		sql.append(BIG_IMAGE).append(" char,");
		sql.append(PACKAGE_NAME).append(" char,");
		sql.append(ONLINE_COUNT).append(" integer,");
		sql.append(SIZE).append(" char,");
		sql.append(VERSION).append(" char,");
		sql.append(VERSION_CODE).append(" integer,");
		sql.append(TYPE).append(" char,");
		sql.append(DESC).append(" char,");
		sql.append(FEEDBACK_ID).append(" integer,");
		sql.append(FEEDBACK_GAME).append(" char,");
		sql.append(STATE).append(" integer,");
		sql.append(UPDATE_STATE).append(" integer,");
		sql.append(MINE_GAME).append(" integer,");
		sql.append(ORDER_BY).append(" integer");
		sql.append(")");
		
		return sql.toString();
	}
}
