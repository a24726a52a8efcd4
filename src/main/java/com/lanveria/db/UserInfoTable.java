/*
 * Names the columns of user_info and builds its CREATE TABLE statement. The statement holds a
 * login account, password, contact details, location, profile fields, and several id and token
 * fields, with state and hall_userid defaulting to 0.
 */
package com.lanveria.db;

public class UserInfoTable {
    public static final String TABLE_NAME = "user_info";
    public static final String _ID = "_id";
    public static final String ACCOUNT = "account";
    public static final String AGE = "age";
    public static final String CITY = "city";
    public static final String EMAIL = "email";
    public static final String HALL_USER_ID = "hall_userid";
    public static final String HEAD_IMAGE = "head_image";
    public static final String NICKNAME = "nickname";
    public static final String OTHER_EXTRA = "o_extra";
    public static final String OTHER_ID = "o_id";
    public static final String OTHER_TOKEN = "o_token";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String PROVINCE = "province";
    public static final String SEX = "sex";
    public static final String SIGN = "sign";
    public static final String SPIDER_ID = "spider_id";
    public static final String STATE = "state";
    public static final String TYPE = "type";
    
    public static String getCreateTableSql() {
        StringBuilder str = new StringBuilder();
        // The columns are created in a different order from the constants above, so code that
        // relies on position instead of column names would read the wrong fields. state and
        // hall_userid default to 0 when an insert leaves them out. The other columns, including
        // sex and age, stay NULL. _id has no AUTOINCREMENT, so a deleted highest id may be reused.
        str.append("create table ").append(TABLE_NAME).append("(")
                .append(_ID).append(" integer PRIMARY KEY,")
                .append(TYPE).append(" integer,")
                .append(OTHER_ID).append(" char,")
                .append(OTHER_EXTRA).append(" char,")
                .append(OTHER_TOKEN).append(" char,")
                .append(NICKNAME).append(" char,")
                .append(HEAD_IMAGE).append(" char,")
                .append(SEX).append(" integer,")
                .append(PASSWORD).append(" char,")
                .append(ACCOUNT).append(" char,")
                .append(EMAIL).append(" char,")
                .append(PHONE).append(" char,")
                .append(PROVINCE).append(" char,")
                .append(SPIDER_ID).append(" char,")
                .append(CITY).append(" char,")
                .append(SIGN).append(" char,")
                .append(STATE).append(" integer DEFAULT 0,")
                .append(HALL_USER_ID).append(" integer DEFAULT 0,")
                .append(AGE).append(" integer")
                .append(")");
        return str.toString();
    }
}
