/*
 * Declares the link_contact table's columns and a statement that creates the table if it is
 * missing.
 */
package com.lanveria.link.db;

public class LinkContactTable {

	public final static String TABLE_NAME = "link_contact";
	public final static String _ID = "_id";
	public final static String UID = "uid";
	public final static String CID = "cid";
	public final static String DISPLAY_NAME = "display_name";
	public final static String PHONE_NUMBER = "phone_number";
	
	
	/**
	 * Nothing in the schema makes cid and uid unique; LinkContactDao looks rows up before it
	 * inserts them.
	 */
	public final static String CREATE_TABLE_SQL = "create table if not exists "
		+ TABLE_NAME + "(" 
		+ _ID + " integer PRIMARY KEY AUTOINCREMENT,"
		+ CID + " long," 
		+ UID + " long," 
		+ DISPLAY_NAME + " varchar(50)," 
		+ PHONE_NUMBER + " varchar(50)"
		+ ")";
}
