/*
 * Names the add_message table and its columns, and builds the SQL that creates the table when it
 * is absent. Each column constant is the exact text used both in that statement and by code that
 * reads or writes the table.
 */
package com.lanveria.link.db;

public class AddMessageTable {
	public final static String TABLE_NAME = "add_message";
	public final static String _ID = "_id";
	public final static String UID = "uid";
	public final static String NAME = "name";
	public final static String APPLY_GAME = "apply_game";
	public final static String APPLY_TYPE = "apply_type";
	public final static String AVATAR = "avatar";
	public final static String MESSAGE = "message";
	public final static String STATUS = "status";

	public final static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME + "(" + _ID
			+ " integer PRIMARY KEY AUTOINCREMENT," + UID + " integer,"
			+ NAME + " char," + APPLY_GAME + " integer,"
			+ APPLY_TYPE + " integer," + AVATAR
			+ " char," + MESSAGE + " char," + STATUS +
			" integer" + ")";
}
