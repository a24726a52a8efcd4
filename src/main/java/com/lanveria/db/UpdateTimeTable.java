/*
 * Names the columns of update_time and builds its CREATE TABLE statement: an autoincrement id, the
 * table name as char text, and the time as long.
 */
package com.lanveria.db;

/**
 *
 * 各表数据更新时间记录表
 */
public class UpdateTimeTable {
    public static final String TABLE_NAME = "update_time";
    public static final String _ID = "_id";
    public static final String TABLE_NAME_COLUMN = "updatetable";
    public static final String TIME_COLUMN = "updatetime";
    
    public static String getCreateTableSql() {
        StringBuilder str = new StringBuilder();
        // In SQLite, "char" gives TEXT affinity and "long" gives NUMERIC affinity.
        str.append("create table ").append(TABLE_NAME).append("(")
                .append(_ID).append(" integer PRIMARY KEY AUTOINCREMENT,")
                .append(TABLE_NAME_COLUMN).append(" char,")
                .append(TIME_COLUMN).append(" long")
                .append(")");
        return str.toString();
    }
}
