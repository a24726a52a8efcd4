/*
 * Names the columns of the apk_info table and builds its CREATE TABLE statement, which DBHelper
 * runs when the database is first created.
 */
package com.lanveria.db;

/**
 * APK软件信息表
 * 
 */
public class ApkInfoTable {
	public static final String TABLE_APK_INFO = "apk_info";
	public static final String _ID = "_id";
	public static final String URL = "url";
	public static final String APK_FILE_SIZE = "apk_file_size";
	public static final String APK_FILE_PATH = "apk_file_path";
	public static final String STATE = "state";
	
	/**
	 * _id auto-increments. The other columns have no defaults, so any value an insert leaves out
	 * is stored as NULL.
	 */
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_APK_INFO);
		sql.append("(");
		sql.append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(URL).append(" char,");
		sql.append(APK_FILE_SIZE).append(" integer,");
		sql.append(APK_FILE_PATH).append(" char,");
		sql.append(STATE).append(" integer");
		sql.append(")");
		
		return sql.toString();
	}
}
