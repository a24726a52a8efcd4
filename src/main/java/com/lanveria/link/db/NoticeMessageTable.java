package com.lanveria.link.db;

/**
 * Notices (friend requests and chat notices) kept one row per sender uid; ChatDao replaces the row
 * of a uid on every save.
 */
public class NoticeMessageTable {
	public final static String TABLE_NAME = "notice_message";
	public final static String _ID = "_id";
	public final static String UID = "uid";
	public final static String APPLY_TYPE = "apply_type";
	public final static String CONTENT = "content";
	public final static String DATE = "date";
	public final static String GAME_TYPE = "game_type";
	public final static String HEAD = "head";
	public final static String NAME = "name";
	public final static String OWNER_ID = "owner_id";
	public final static String STATE = "state";
	public final static String DIRECTION = "direction";
	public final static String TYPE = "type";
	public final static String CONTENT_TYPE = "content_type";
	public final static String UNREAD_COUNT = "unreadcount";

	public static String getCreateTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ").append(TABLE_NAME).append("(").append(_ID)
				.append(" integer PRIMARY KEY AUTOINCREMENT,").append(UID)
				.append(" long,").append(APPLY_TYPE).append(" integer,")
				.append(CONTENT).append(" char,").append(DATE)
				.append(" long,").append(GAME_TYPE).append(" integer,")
				.append(HEAD).append(" char,").append(NAME)
				.append(" char,").append(OWNER_ID).append(" long,")
				.append(STATE).append(" integer,").append(DIRECTION)
				.append(" integer,").append(TYPE).append(" integer,")
				.append(CONTENT_TYPE).append(" integer,")
				.append(UNREAD_COUNT).append(" integer")
				.append(")");
		return sb.toString();
	}
}
