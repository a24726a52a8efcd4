/*
 * Builds a create statement for numbered msg_troop tables, with the column names written inline.
 */
package com.lanveria.link.db;

public class MsgTroopTable {
	public final static String TABLE_NAME_FORMAT = "msg_troop_%d";

	/**
	 * The %d stays in the text, so formatting with 3 gives msg_troop_3.
	 */
	public final static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME_FORMAT + "(" + "_id"
			+ " integer PRIMARY KEY AUTOINCREMENT," + "gametype"
			+ " integer," + "direction" + " integer," + "name" + " char," + "avatar" + " char," + "time" + " long," + "uid" + " long,"
			+ "text" + " char," + "status"
			+ " integer" + ")";

}
