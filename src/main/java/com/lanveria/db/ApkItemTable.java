/*
 * Names the columns of the apk_item table and builds its CREATE TABLE statement, which DBHelper
 * runs in onCreate.
 */
package com.lanveria.db;

/**
 * APK软件片段表
 * 
 */
public class ApkItemTable {
	public static final String TABLE_APK_ITEM = "apk_item";
	public static final String _ID = "_id";
	public static final String INFO_ID = "info_id";
	public static final String START_POS = "start_pos";
	public static final String END_POS = "end_pos";
	/**
	 * The stored column name is "compelete_size", so queries must use this constant rather than
	 * typing the name.
	 */
	public static final String COMPLETE_SIZE = "compelete_size";
	public static final String STATE = "state";
	
	/**
	 * _id auto-increments. The remaining columns have no defaults and are NULL unless set.
	 */
	public static String createTableSql() {
		StringBuilder sql = new StringBuilder();
		
		sql.append("create table ").append(TABLE_APK_ITEM);
		sql.append("(");
		sql.append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(INFO_ID).append(" integer,");
		sql.append(START_POS).append(" integer,");
		sql.append(END_POS).append(" integer,");
		sql.append(COMPLETE_SIZE).append(" integer,");
		sql.append(STATE).append(" integer");
		sql.append(")");
		
		return sql.toString();
	}
}
