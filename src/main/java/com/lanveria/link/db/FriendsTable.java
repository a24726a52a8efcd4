/*
 * Defines the friends table's column names and the statement that creates the table if it is
 * missing; FriendDao reads and writes through these constants.
 */
package com.lanveria.link.db;

public class FriendsTable {
	/**
	 * 表名
	 */
	public final static String TABLE_NAME = "friends";
	/**
	 * 表主键ID
	 */
	public final static String _ID = "_id";

	/**
	 * Stored as 1 or 0, and readers treat only 1 as a friend.
	 */
	public final static String TAG = "tag";
	/**
	 * 用户uid
	 */
	public final static String UID = "uid";
	
	/**
	 * Together with type, identifies a row whose uid is not positive.
	 */
	public final static String MID = "mid";

	public final static String TYPE = "type";
	/**
	 * 用户头像
	 */
	public final static String AVTAR = "avtar";
	/**
	 * 用户好友昵称
	 */
	public final static String NAME = "name";
	/**
	 * 好友备注
	 */
	public final static String REMARK = "remark";
	/**
	 * 在线状态
	 */
	public final static String ONLINE = "online";
	/**
	 * 已经玩过的游戏
	 */
	public final static String PLAYED_GAMES_JS = "played_games_js";
	/**
	 * 正在玩的游戏
	 */
	public final static String CURRENT_PLAYING_GAMES_JS = "current_playing_games_js";
	/**
	 * 昵称或备注的首拼
	 */
	public final static String PINGYIN_NAME = "pingyin_name";
	/**
	 * 性别
	 */
	public final static String GENDER = "gender";
	/**
	 * Uid of the account that owns the row; queryFriends pages only the rows that match it.
	 */
	public final static String CURRENT_OWNER = "current_owner";

	/**
	 * A bare order column name would need quoting, since ORDER is a reserved SQL word; the leading
	 * underscore avoids that.
	 */
	public final static String ORDER = "_order";

	public final static String DOUBLE_FRIEND = "double_friend";
	
	

	/**
	 * The schema has no unique constraint on uid or mid, so keeping one row per friend depends on
	 * FriendDao checking before each insert.
	 */
	public final static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME + "(" 
			+ _ID + " integer PRIMARY KEY AUTOINCREMENT,"
			+ TAG + " integer," 
			+ UID + " integer," 
			+ MID + " integer," 
			+ TYPE + " integer," 
			+ AVTAR + " char," 
			+ NAME + " char," 
			+ ONLINE + " integer,"
			+ ORDER + " integer," 
			+ GENDER + " integer," 
			+ CURRENT_OWNER + " integer,"
			+ PLAYED_GAMES_JS + " char," 
			+ CURRENT_PLAYING_GAMES_JS + " char,"
			+ PINGYIN_NAME + " char," 
			+ REMARK + " char,"
			+ DOUBLE_FRIEND + " integer"
			+ ")";
}
