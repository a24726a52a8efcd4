/*
 * Holds the area table's column names and builds its create statement.
 */
package com.lanveria.link.db;

public class AreaTable {
	public final static String TABLE_NAME = "area";
	public final static String _ID = "_id";
	public final static String PID = "pid";
	public final static String NAME = "name";

	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();
		// There is no if not exists clause, so running this while the table exists raises an SQL
		// error.
		sb.append("create table ").append(TABLE_NAME).append("(").append(_ID)
				.append(" integer PRIMARY KEY AUTOINCREMENT,").append(PID)
				.append(" integer,").append(NAME).append(" char")
				.append(")");
		return sb.toString();
	}
}
