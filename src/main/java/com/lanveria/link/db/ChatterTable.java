/*
 * Declares the chatter table's column names and a constant statement that creates the table only
 * when it is missing.
 */
package com.lanveria.link.db;

public class ChatterTable {
	public final static String TABLE_NAME = "chatter";
	public final static String _ID = "_id";
	public final static String OWNER = "owner";
	public final static String GAME_TYPE = "gametype";
	public final static String TIME = "time";
	public final static String UID = "uid";
	public final static String NAME = "name";
	public final static String AVATAR = "avatar";
	public final static String RESENT_MSG = "resent_msg";
	public final static String UNREAD_COUNT = "unread_count";
	public final static String STATUS = "status";
	public final static String CONTENT_TYPE = "content_type";
	public final static String DIRECTION = "direction";
	public final static String TYPE = "type";

	/**
	 * Under SQLite affinity rules the char columns get TEXT affinity, while long, which does not
	 * contain INT, gets NUMERIC affinity, so whole-number time, owner and uid values are still
	 * stored as integers.
	 */
	public final static String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "(" + _ID
			+ " integer PRIMARY KEY AUTOINCREMENT," + GAME_TYPE + " integer," + CONTENT_TYPE + " integer,"
			+ NAME + " char," + AVATAR + " char," + RESENT_MSG
			+ " char," + TIME + " long," + OWNER + " long," + UID + " long,"
			+ TYPE + " integer," + DIRECTION + " integer," + UNREAD_COUNT
			+ " integer," + STATUS + " integer" + ")";


}
