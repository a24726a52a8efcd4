/*
 * Names the columns of userfeedback_info and builds the CREATE TABLE statement for them: an
 * integer id, type and state as integers, content, extra and name as text, and date as an integer.
 */
package com.lanveria.db;

public class UserFeedbackTable {
    public static final String TABLE_NAME = "userfeedback_info";
    public static final String _ID = "_id";
    public static final String TYPE = "type";
    public static final String STATE = "state";
    public static final String CONTENT = "content";
    public static final String EXTRA = "extra";
    public static final String NAME = "name";
    public static final String DATE = "date";
    
    public static String getCreateTableSql() {
        StringBuilder str = new StringBuilder();
        // _id is an integer primary key without AUTOINCREMENT, so SQLite may reuse the highest id
        // after that row is deleted.
        str.append("create table ").append(TABLE_NAME).append("(")
                .append(_ID).append(" integer PRIMARY KEY,")
                .append(TYPE).append(" integer,")
                .append(STATE).append(" integer,")
                .append(CONTENT).append(" char,")
                .append(EXTRA).append(" char,")
                .append(NAME).append(" char,")
                .append(DATE).append(" integer")
                .append(")");
        return str.toString();
    }
}
