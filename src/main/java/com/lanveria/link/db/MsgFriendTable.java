/*
 * Holds column names for numbered msg_friend tables and a create statement templated on the table
 * name.
 */
package com.lanveria.link.db;

public class MsgFriendTable {
	public final static String TABLE_NAME_FORMAT = "msg_friend_%d";
	public final static String _ID = "_id";
	public final static String GAME_TYPE = "gametype";
	public final static String TIME = "time";
	public final static String UID = "uid";
	public final static String NAME = "NAME";
	public final static String AVATOR = "avator";
	public final static String TEXT = "text";
	public final static String STATUS = "status";
	public final static String CONTENT_TYPE = "content_type";
	public final static String TYPE = "type";
	public final static String DIRECTION = "direction";

	/**
	 * The statement still contains the %d from TABLE_NAME_FORMAT, so it needs String.format with a
	 * number to name a table; 5 yields create table if not exists msg_friend_5(...).
	 */
	public final static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME_FORMAT + "(" + _ID
			+ " integer PRIMARY KEY AUTOINCREMENT," + GAME_TYPE
			+ " integer," + TIME + " long," + UID + " long,"
			+ TEXT + " char," + NAME + " char," 
			+ AVATOR +" char," + STATUS
			+ " integer," + CONTENT_TYPE + " integer,"
			+TYPE + " integer,"+ DIRECTION + " integer" + ")";
}
