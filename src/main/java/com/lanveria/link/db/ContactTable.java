/*
 * Declares the contact table's column names and builds, on each call, the statement that creates
 * the table.
 */
package com.lanveria.link.db;

public class ContactTable {
	public final static String TABLE_NAME = "contact";
	public final static String _ID = "_id";
	public final static String FLAG = "flag";
	public final static String CONTACT_ID = "contact_id";
	public final static String UID = "uid";
	public final static String NAME = "name";
	public final static String PHONE = "phone";
	public final static String FIRST_CHAR = "first_char";
	public final static String NICK_NAME = "nick_name";
	public final static String AVATAR = "avatar";
	public final static String PYNAME = "pyname";

	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();
		// contact_id and uid are declared text, so values bound as numbers get TEXT affinity and
		// compare as strings; with no if not exists clause, running this on an existing contact
		// table raises an SQL error.
		sb.append("create table ").append(TABLE_NAME).append("(").append(_ID)
				.append(" integer PRIMARY KEY AUTOINCREMENT,").append(FLAG)
				.append(" integer,").append(NAME).append(" text,")
				.append(CONTACT_ID).append(" text,").append(UID)
				.append(" text,").append(PHONE).append(" text,")
				.append(FIRST_CHAR).append(" char,")
				.append(NICK_NAME).append(" text,")
				.append(AVATAR).append(" text,")
				.append(PYNAME).append(" text")
				.append(")");
		return sb.toString();
	}
}
