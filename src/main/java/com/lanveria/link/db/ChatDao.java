/*
 * Stores chat state in SQLite through one shared ChatDao. The chatter table holds one summary row
 * per conversation, with the latest content, time and unread count. Individual messages go into
 * per-peer tables msg_friend_<uid> or per-group tables msg_troop_<gid>, and applications go into
 * notice_message. Each save looks up the summary row, then updates it (raising the unread count)
 * or inserts it, creates the per-conversation table, and inserts the message, all inside one
 * transaction. getInstance must be called first because it sets dbHelper, and most writers call
 * notifyChange after ending their transaction.
 */
package com.lanveria.link.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.api.data.GroupAudioMessage;
import com.lanveria.link.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatDao extends BaseDao {

	/**
	 * Set by init on every getInstance call; every query and write opens its database through this
	 * helper, so it is null until getInstance has run.
	 */
	private LinkDBHelper dbHelper;
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static ChatDao instance = null;

	private ChatDao() {
	}

	/**
	 * Finds the summary row for a one-to-one conversation by type, owner (receiver), gametype and
	 * uid (sender), with the numbers concatenated into the SQL. Returns null when no row matches.
	 * The cursor is closed in finally even if reading a column throws.
	 */
	private ChatMessage findChatter(SQLiteDatabase db, AudioMessage msg) {
		ChatMessage result = null;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM chatter WHERE type="
					+ msg.getType()
					+ " AND owner="
					+ msg.getReceiverId()
					+ " AND gametype="
					+ msg.getGameType() + " AND uid="
					+ msg.getSenderId(), null);
			// Only the first matching row is read; any further rows are ignored.
			if (cur != null && cur.moveToFirst()) {
				result = new ChatMessage();
				result.setGameType(cur
						.getInt(cur
								.getColumnIndex("gametype")));
				result.setSenderId(cur.getInt(cur
						.getColumnIndex("uid")));
				result.setName(cur.getString(cur
						.getColumnIndex("name")));
				result.setAvatar(cur.getString(cur
						.getColumnIndex("avatar")));
				result.setTime(cur.getLong(cur
						.getColumnIndex("time")));
				// The row's unread_count is carried back in sendState, which saveChat and
				// saveChatMessages increment.
				result.setSendState(cur
						.getInt(cur
								.getColumnIndex("unread_count")));
				result.setType(cur.getInt(cur
						.getColumnIndex("type")));
				result.setContentType(cur
						.getInt(cur
								.getColumnIndex("content_type")));
				result.setDirection(cur
						.getInt(cur
								.getColumnIndex("direction")));
				result.setContent(cur
						.getString(cur
								.getColumnIndex("resent_msg")));
			}
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return result;
	}

	/**
	 * Finds a group summary row by matching the chatter row's _id (not uid) against the receiver
	 * group id, restricted to type 3. For example, group 42 matches the row with _id=42. The
	 * sender id is not set on the result, and null is returned when nothing matches.
	 */
	private ChatMessage findGroupChatter(SQLiteDatabase db,
			GroupAudioMessage msg) {
		ChatMessage chatMessage = null;
		Cursor cur = db.rawQuery("SELECT * FROM chatter WHERE type=3 AND _id="
				+ msg.getReceiverGroup(), null);
		if (cur != null && cur.moveToFirst()) {
			chatMessage = new ChatMessage();
			chatMessage.setGameType(cur
					.getInt(cur
							.getColumnIndex("gametype")));
			chatMessage.setName(cur.getString(cur
					.getColumnIndex("name")));
			chatMessage.setAvatar(cur.getString(cur
					.getColumnIndex("avatar")));
			chatMessage.setTime(cur.getLong(cur
					.getColumnIndex("time")));
			chatMessage.setContent(cur.getString(cur
					.getColumnIndex("resent_msg")));
			chatMessage.setSendState(cur
					.getInt(cur
							.getColumnIndex("unread_count")));
			chatMessage.setType(cur.getInt(cur
					.getColumnIndex("type")));
			chatMessage.setContentType(cur
					.getInt(cur
							.getColumnIndex("content_type")));
			chatMessage.setDirection(cur
					.getInt(cur
							.getColumnIndex("direction")));
		}
		// Closed once the single row has been read, since only the first row is used.
		cur.close();
		return chatMessage;
	}

	/**
	 * Runs the formatted create statement for msg_troop_<gid>; callers invoke it before every
	 * access to that table, so it runs repeatedly for the same gid.
	 */
	private void createTroopTable(SQLiteDatabase db, int gid) {
		db.execSQL(String.format(MsgTroopTable.CREATE_TABLE_SQL, gid));
	}

	/**
	 * Rewrites an existing summary row with the latest message. Name and avatar are only written
	 * when non-empty, so a message without them keeps the stored values. The row is matched by
	 * gametype+uid+owner for type 2 and by uid+owner for type 3; any other type leaves the table
	 * unchanged.
	 */
	private void updateChatter(SQLiteDatabase db, ChatMessage msg) {
		ContentValues cv = new ContentValues();
		if (!TextUtils.isEmpty(msg.getName())) {
			cv.put("name", msg.getName());
		}
		if (!TextUtils.isEmpty(msg.getAvatar())) {
			cv.put("avatar", msg.getAvatar());
		}
		cv.put("time", msg.getTime());
		// The message's sendState becomes the stored unread count, already incremented by the
		// caller when needed.
		cv.put("unread_count", msg.getSendState());
		cv.put("type", msg.getType());
		cv.put("content_type",
				msg.getContentType());
		cv.put("direction", msg.getDirection());
		cv.put("resent_msg", msg.getContent());
		if (msg.getType() == 2) {
			db.update(
					"chatter",
					cv,
					"gametype=? AND uid=? AND owner=?",
					new String[] { String.valueOf(msg.getGameType()),
							String.valueOf(msg.getSenderId()),
							String.valueOf(msg.getReceiverId()) });
		} else if (msg.getType() == 3) {
			db.update(
					"chatter",
					cv,
					"uid=? AND owner=?",
					new String[] { String.valueOf(msg.getSenderId()),
							String.valueOf(msg.getReceiverId()) });
		}
	}

	/**
	 * Zeroes unreadcount on every notice_message row for the sender, using a writable database
	 * obtained from dbHelper; the db argument is not used.
	 */
	private void resetNoticeUnread(SQLiteDatabase db, FriendApplyMessage msg) {
		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("unreadcount", 0);
		sdb.update("notice_message", values,
				"uid=?",
				new String[] { String.valueOf(msg.getSenderId()) });
	}

	/**
	 * Deletes any chatter row with the same uid before inserting, so each uid keeps a single
	 * summary row no matter its type, owner or gametype. Empty name or avatar are left out, so
	 * those columns take whatever default the table gives them.
	 */
	private void insertChatter(SQLiteDatabase db, ChatMessage msg) {
		db.delete("chatter", "uid=?",
				new String[] { String.valueOf(msg.getSenderId()) });
		ContentValues cv = new ContentValues();
		cv.put("gametype", msg.getGameType());
		cv.put("uid", msg.getSenderId());
		if (!TextUtils.isEmpty(msg.getName())) {
			cv.put("name", msg.getName());
		}
		if (!TextUtils.isEmpty(msg.getAvatar())) {
			cv.put("avatar", msg.getAvatar());
		}
		cv.put("time", msg.getTime());
		cv.put("unread_count", msg.getSendState());
		cv.put("type", msg.getType());
		cv.put("content_type",
				msg.getContentType());
		cv.put("owner", msg.getReceiverId());
		cv.put("direction", msg.getDirection());
		cv.put("resent_msg", msg.getContent());
		db.insert("chatter", null, cv);
	}

	/**
	 * Inserts the message into its conversation table, chosen by type. Type 2 goes to
	 * msg_friend_<senderId>; type 3 goes to msg_troop_<receiverGroup>, which requires the message
	 * to be a GroupAudioMessage or the cast throws ClassCastException. Any other type inserts
	 * nothing and returns 0; otherwise the result is SQLiteDatabase.insert's row id, or -1 when
	 * the insert fails.
	 */
	private long insertChatMessage(SQLiteDatabase db, ChatMessage message) {
		long row = 0;
		ContentValues values = new ContentValues();
		values.put("gametype",
				message.getGameType());
		values.put("uid", message.getSenderId());
		values.put("time", message.getTime());
		values.put("text", message.getContent());
		values.put("status", message.getStatus());
		values.put("direction",
				message.getDirection());
		// Friend tables use the column keys "avator" and "NAME", and getMessage and getMessages
		// read those same names back.
		values.put("avator", message.getAvatar());
		values.put("NAME", message.getName());
		values.put("content_type",
				message.getContentType());
		values.put("type", message.getType());
		if (message.getType() == 2) {
			row = db.insert(
					String.format("msg_friend_%d",
							message.getSenderId()), null, values);
		} else if (message.getType() == 3) {
			// Troop rows also get "name" and "avatar" keys, which getTroopMessages reads. The
			// direction value is put again unchanged.
			values.put("name", message.getName());
			values.put("avatar", message.getAvatar());
			values.put("direction",
					message.getDirection());
			row = db.insert(
					String.format("msg_troop_%d",
							((GroupAudioMessage) message).getReceiverGroup()),
					null, values);
		}
		return row;
	}

	/**
	 * Runs the formatted create statement for msg_friend_<uid>; it is called before each
	 * friend-table access, so it runs repeatedly for the same uid.
	 */
	private void createFriendTable(SQLiteDatabase db, long uid) {
		db.execSQL(String.format(MsgFriendTable.CREATE_TABLE_SQL, uid));
	}

	/**
	 * Marks a conversation read by zeroing unread_count on chatter rows with this uid, using a
	 * writable database from dbHelper rather than the db argument.
	 */
	private void resetUnreadCount(SQLiteDatabase db, long uid) {
		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("unread_count", 0);
		sdb.update("chatter", values,
				"uid=?", new String[] { String.valueOf(uid) });
	}

	// ----------------init-------------------------------------------------//

	public static ChatDao getInstance(Context c) {
		Logger.error("chat.dev", "ChatDao-->getInstance start"+System.currentTimeMillis());
		if (instance == null) {
			instance = new ChatDao();
		}
		// init runs on every call, not just the first, so dbHelper is refreshed from
		// LinkDBHelper.getInstance with the context passed this time.
		instance.init(c);
		Logger.error("chat.dev", "ChatDao-->getInstance end"+System.currentTimeMillis());
		return instance;
	}

	private ChatDao init(Context c) {
		dbHelper = LinkDBHelper.getInstance(c);
		return this;
	}

	// -----------------chat api--------------------------//

	public long saveChat(AudioMessage audioMessage) {
		// Saves one friend message atomically, updating or creating the conversation summary and
		// then appending to msg_friend_<senderId>. Returns the new row id from insertChatMessage.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ChatMessage msg = findChatter(db, audioMessage);
			if (msg != null) {
				// Only direction 0 raises the count, taking the stored value plus one (a stored 3
				// becomes 4). Other directions write the message's own sendState as the unread
				// count.
				if (audioMessage.getDirection() == 0) {
					audioMessage.setSendState(msg.getSendState() + 1);
				}
				updateChatter(db, (audioMessage));
			} else {
				insertChatter(db, audioMessage);
			}
			// The table must exist before insertChatMessage writes into it.
			createFriendTable(db, audioMessage.getSenderId());
			long row = insertChatMessage(db, audioMessage);
			db.setTransactionSuccessful();
			return row;
		} finally {
			db.endTransaction();
			// Runs in finally, so listeners are notified even when the transaction was rolled back
			// by an exception.
			notifyChange("saveChatText", audioMessage.getSenderId());
		}
	}

	/**
	 * 根据ID读取聊天记录
	 * @param gameId
	 * @param uid
	 * @param id
	 * @return
	 */
	public AudioMessage getMessage(int gameId, long uid, long id) {
		// Reads a single message by its _id from msg_friend_<uid>. It left-joins friends so a
		// non-empty remark replaces the stored NAME. The table is created first so the SELECT
		// always has a table to read, and null is returned when no row has that _id. gameId is not
		// used.
		AudioMessage entry = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		createFriendTable(db, uid);
		String where = " where b._id=" + id;
		String sql = "SELECT f.remark,b.* FROM "
				+ String.format("msg_friend_%d", uid)
				+ " as b  left join friends as f on b.uid=f.uid" + where;
		Cursor cur = db.rawQuery(sql, null);
		if (cur.moveToFirst()) {
			entry = new AudioMessage();
			entry.setGameType(cur.getInt(cur
					.getColumnIndex("gametype")));
			entry.setSenderId(cur.getInt(cur
					.getColumnIndex("uid")));
			entry.setContentType(cur
					.getInt(cur
							.getColumnIndex("content_type")));
			entry.setType(cur.getInt(cur
					.getColumnIndex("type")));
			String remark = cur.getString(cur
					.getColumnIndex("remark"));
			// With the left join, a sender with no friends row yields a null remark, so the stored
			// NAME is used.
			entry.setName(TextUtils.isEmpty(remark) ? cur
					.getString(cur.getColumnIndex("NAME")) : remark);
			entry.setAvatar(cur
					.getString(cur
							.getColumnIndex("avator")));
			entry.setTime(cur
					.getLong(cur.getColumnIndex("time")));
			entry.setContent(cur
					.getString(cur.getColumnIndex("text")));
			entry.setStatus(cur.getInt(cur
					.getColumnIndex("status")));
			entry.setDirection(cur
					.getInt(cur.getColumnIndex("direction")));
			entry.setId(cur.getInt(cur.getColumnIndex("_id")));
		}
		if(cur != null) {
			cur.close();
		}
		return entry;
	}

	/**
	 * 获取聊天记录
	 * @param gameId
	 * @param uid
	 * @return
	 */
	public List getMessages(int gameId, long uid) {
		// Returns every message of the conversation in ascending _id order, with the same
		// remark-over-NAME rule as getMessage. A message gets its time set only when more than
		// 60000 ms have passed since the previous message; otherwise it keeps the AudioMessage
		// default. Reading the list also zeroes the conversation's unread count. gameId is not
		// used.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<AudioMessage> resultList = new ArrayList<AudioMessage>();
		createFriendTable(db, uid);
		String sql = "SELECT f.remark,b.* FROM "
				+ String.format("msg_friend_%d", uid)
				+ " as b  left join friends as f on b.uid=f.uid"
				+ " order by _id asc";
		Cursor cur = db.rawQuery(sql, null);
		// Starting at -61000 makes the first message pass the check for any time above -1000. For
		// times 0, 30000 and 100000: 61000 > 60000 sets it, 30000 does not, and 70000 does.
		long lastTime = -1 * 61000;
		while (cur.moveToNext()) {
			AudioMessage entry = new AudioMessage();
			entry.setGameType(cur.getInt(cur
					.getColumnIndex("gametype")));
			entry.setSenderId(cur.getInt(cur
					.getColumnIndex("uid")));
			entry.setContentType(cur
					.getInt(cur
							.getColumnIndex("content_type")));
			entry.setType(cur.getInt(cur
					.getColumnIndex("type")));
			String remark = cur.getString(cur
					.getColumnIndex("remark"));
			if(TextUtils.isEmpty(remark)){
				remark = cur.getString(cur.getColumnIndex("NAME"));
			}
			entry.setName(remark);
			entry.setAvatar(cur
					.getString(cur
							.getColumnIndex("avator")));
			long time = cur.getLong(cur.getColumnIndex("time"));
			// only show the time when more than a minute passed since the previous message
			if (time - lastTime > 60000) {
				entry.setTime(time);
			}
			entry.setContent(cur
					.getString(cur.getColumnIndex("text")));
			entry.setStatus(cur.getInt(cur
					.getColumnIndex("status")));
			entry.setDirection(cur
					.getInt(cur.getColumnIndex("direction")));
			entry.setId(cur.getInt(cur.getColumnIndex("_id")));
			resultList.add(entry);
			// The gap is measured from the previous message, not from the last one whose time was
			// shown. Messages 30 s apart therefore only show a time on the first.
			lastTime = time;
		}

		// Runs while the cursor is still open; it marks the chat read as a side effect of loading
		// it.
		resetUnreadCount(db, uid);
		if (null != cur) {
			cur.close();
		}
		return resultList;
	}

	/**
	 * Sets the status column of one message (matched by _id) in msg_friend_<uid>. The table is
	 * created first, and listeners are notified in finally.
	 */
	public void updateConvState(long id, long uid, int state) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("status", state);
		try {
			createFriendTable(db, uid);
			db.update(String.format("msg_friend_%d", uid),
					values, "_id=" + id, null);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("updateFriendConvState", uid);
		}
	}

	/**
	 * Reads every message of msg_troop_<gid> newest first (time desc), unlike the ascending friend
	 * history. It does no minute-gap time filtering and no remark join, and it reads the stored
	 * name and avatar columns directly.
	 */
	public List getTroopMessages(int gid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<AudioMessage> resultList = new ArrayList<AudioMessage>();
		createTroopTable(db, gid);
		String sql = "SELECT * FROM "
				+ String.format("msg_troop_%d", gid)
				+ " order by time desc";
		Cursor cur = db.rawQuery(sql, null);
		while (cur.moveToNext()) {
			AudioMessage msg = new AudioMessage();
			msg.setGameType(cur
					.getInt(cur
							.getColumnIndex("gametype")));
			String name = cur.getString(cur
					.getColumnIndex("name"));
			msg.setName(name);
			msg.setAvatar(cur
					.getString(cur
							.getColumnIndex("avatar")));
			msg.setTime(cur.getLong(cur
					.getColumnIndex("time")));
			msg.setContent(cur.getString(cur
					.getColumnIndex("text")));
			msg.setSenderId(cur.getInt(cur
					.getColumnIndex("uid")));
			msg.setStatus(cur.getInt(cur
					.getColumnIndex("status")));
			msg.setDirection(cur
					.getInt(cur
							.getColumnIndex("direction")));
			msg.setType(cur.getInt(cur
					.getColumnIndex("type")));
			msg.setContentType(cur
					.getInt(cur
							.getColumnIndex("content_type")));
			resultList.add(msg);
		}
		if (null != cur) {
			cur.close();
		}
		return resultList;
	}

	/**
	 * Removes a friend conversation in one transaction: its chatter summary row and its messages.
	 * insertChatMessage always stores senderId both as uid and in the table name, so uid=? matches
	 * every row it wrote to that table. gameId is not used.
	 */
	public void deleteTalk(int gameId, long uid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		String table = String.format("msg_friend_%d", uid);
		createFriendTable(db, uid);
		String sql = "delete from " + table + " where uid=?";
		try {
			db.execSQL("delete from chatter where uid=?", new Object[] { uid });
			db.execSQL(sql, new Object[] { uid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("deleteTalk", uid);
		}
	}

	/**
	 * Replaces the text of one message, found by id in msg_friend_<senderId>. It does not create
	 * the table and sends no change notification.
	 */
	public void updateMessageText(AudioMessage message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("text", message.getContent());
		try {
			db.update(String.format("msg_friend_%d",
					message.getSenderId()), values, "_id=?",
					new String[] { String.valueOf(message.getId()) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// -----------------notice---------------------------------------//

	public void updateNoticeState(long uid, int state) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("state", state);
			db.update("notice_message", values,
					"uid=?",
					new String[] { String.valueOf(uid) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("saveNoticMsg", -1);
		}
	}

	/**
	 * Lists every chatter summary row, joined with friends so remark wins over name, with
	 * unread_count returned in sendState. The query has no filter or ORDER BY, so gameId and uid
	 * do not affect the result and rows come back in SQLite's order.
	 */
	public List getTalks(int gameId, int uid) {
		Logger.error("chat.dev", "getTalks start"+System.currentTimeMillis());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<ChatMessage> resultList = new ArrayList<ChatMessage>();
		Cursor cur = null;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("select f.remark,c.*");
			sql.append(" from ").append("chatter")
					.append(" as c left join ").append("friends")
					.append(" as f on c.").append("uid").append("=f.")
					.append("uid");
			cur = db.rawQuery(sql.toString(), null);
			while (cur.moveToNext()) {
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setGameType(cur
						.getInt(cur
								.getColumnIndex("gametype")));
				chatMessage.setSenderId(cur.getLong(cur
						.getColumnIndex("uid")));
				String remark = cur.getString(cur
						.getColumnIndex("remark"));
				chatMessage
						.setName(TextUtils.isEmpty(remark) ? cur.getString(cur
								.getColumnIndex("name"))
								: remark);
				chatMessage.setAvatar(cur
						.getString(cur
								.getColumnIndex("avatar")));
				chatMessage.setTime(cur.getLong(cur
						.getColumnIndex("time")));
				chatMessage
						.setSendState(cur
								.getInt(cur
										.getColumnIndex("unread_count")));
				chatMessage.setType(cur.getInt(cur
						.getColumnIndex("type")));
				chatMessage
						.setContentType(cur
								.getInt(cur
										.getColumnIndex("content_type")));
				chatMessage
						.setContent(cur
								.getString(cur
										.getColumnIndex("resent_msg")));
				chatMessage.setDirection(cur
						.getInt(cur
								.getColumnIndex("direction")));
				resultList.add(chatMessage);
			}
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		Logger.error("chat.dev", "getTalks end"+System.currentTimeMillis());
		return resultList;
	}

	/**
	 * Returns all notices newest date first, with remark preferred over name, and zeroes each
	 * sender's unreadcount as it goes. Opening the list therefore marks notices read, while each
	 * returned object still carries the count read before the reset.
	 */
	public List getNoticeMessages() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<FriendApplyMessage> resultList = new ArrayList<FriendApplyMessage>();
		Cursor cur = null;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT f.remark,b.* FROM ");
			sql.append("notice_message")
					.append(" as b ");
			sql.append(" left join ").append("friends")
					.append(" as f ");
			sql.append("on b.uid").append("=f.uid");
			sql.append(" order by ").append("date")
					.append(" desc");
			cur = db.rawQuery(sql.toString(), null);
			while (cur.moveToNext()) {
				FriendApplyMessage msg = new FriendApplyMessage();
				msg.setGameType(cur.getInt(cur
						.getColumnIndex("game_type")));
				String remark = cur.getString(cur
						.getColumnIndex("remark"));
				msg.setName(TextUtils.isEmpty(remark) ? cur.getString(cur
						.getColumnIndex("name")) : remark);
				msg.setAvatar(cur.getString(cur
						.getColumnIndex("head")));
				msg.setSenderId(cur.getLong(cur
						.getColumnIndex("uid")));
				msg.setTime(cur.getLong(cur
						.getColumnIndex("date")));
				msg.setType(cur.getInt(cur
						.getColumnIndex("type")));
				msg.setSendState(cur.getInt(cur
						.getColumnIndex("unreadcount")));
				msg.setContentType(cur
						.getInt(cur
								.getColumnIndex("content_type")));
				msg.setApplyType(cur.getInt(cur
						.getColumnIndex("apply_type")));
				msg.setContent(cur.getString(cur
						.getColumnIndex("content")));
				msg.setStatus(cur.getInt(cur
						.getColumnIndex("state")));
				msg.setDirection(cur.getInt(cur
						.getColumnIndex("direction")));
				// Called per row while the cursor is still iterating the same table.
				resetNoticeUnread(db, msg);
				resultList.add(msg);
			}
			return resultList;
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
	}

	/**
	 * Sums unreadcount over notices of type 100 or 101. An aggregate query always yields one row,
	 * and v stays 0 if that row cannot be read.
	 */
	public int getNoticeUnreadCount() {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			cursor = db
					.query("notice_message",
							new String[] { "sum(unreadcount)" },
							"type=100 or type=101", null, null, null, null);

			int v = 0;
			if (cursor.moveToFirst()) {
				v = cursor.getInt(0);
			}
			return v;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	/**
	 * Counts notice rows of type 100 or 101, using the same filter as getNoticeUnreadCount but
	 * counting rows instead of summing unread counts.
	 */
	public int getNoticeCount() {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			cursor = db.query("notice_message",
					new String[] { "count(*)" }, "type=100 or type=101", null, null, null,
					null);

			int v = 0;
			if (cursor.moveToFirst()) {
				v = cursor.getInt(0);
			}
			return v;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	/**
	 * Empties notice_message in a transaction and notifies under the same "clearMessages" event as
	 * deleteNotices.
	 */
	public void clearNotices() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from notice_message");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("clearMessages", -1);
		}
	}

	/**
	 * Totals unread_count over every chatter row, friend and group alike, and returns 0 when the
	 * first row cannot be read.
	 */
	public int getUnreadCount() {
		Cursor cur = null;
		int result = 0;
		String sql = "SELECT sum(unread_count) FROM chatter";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			cur = db.rawQuery(sql, null);
			if (cur.moveToFirst()) {
				result = cur.getInt(0);
			}
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return result;
	}

	// ------------------------------服务器消息聊天方面的功能-----------------------------------------//
	public void saveChatMessages(List list) {
		// Batch form of saveChat. A null or empty list returns before opening a transaction, and
		// no notification is sent.
		if (list == null || list.size() == 0) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		long uid = -1;
		// Everything runs in one transaction, so an exception on any message rolls back the whole
		// batch.
		try {
			Iterator<AudioMessage> iterator = list.iterator();
			while (iterator.hasNext()) {
				AudioMessage msg = iterator.next();
				// Lookups see earlier writes of the same transaction, so repeated senders
				// accumulate. With a stored count of 2 and three incoming messages from one
				// sender, the count goes 3, 4, 5.
				ChatMessage chatMessage = findChatter(db, msg);
				uid = msg.getSenderId();
				if (chatMessage != null) {
					if (msg.getDirection() == 0) {
						msg.setSendState(chatMessage.getSendState() + 1);
					}
					updateChatter(db, (msg));
				} else {
					insertChatter(db, msg);
				}
				createFriendTable(db, msg.getSenderId());
				insertChatMessage(db, msg);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// Notifies with the uid of the last message processed, or -1 if the first lookup
			// failed.
			notifyChange("saveChatText", uid);
		}
	}

	/**
	 * Batch save for group messages into the chatter table and msg_troop_<gid>, all in one
	 * transaction. An existing summary's unread count is raised by one for every message, whatever
	 * its direction. The notification carries the last processed group id, or -1.
	 */
	public void saveGroupMessages(List list) {
		if (list == null || list.size() == 0) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		Long gid = -1L;
		try {
			Iterator<GroupAudioMessage> iterator = list.iterator();
			while (iterator.hasNext()) {
				GroupAudioMessage baseMsg = iterator.next();
				gid = new Long(baseMsg.getReceiverGroup());
				ChatMessage chatMessage = findGroupChatter(db, baseMsg);
				if (chatMessage != null) {
					baseMsg.setSendState(chatMessage.getSendState() + 1);
					updateChatter(db, (baseMsg));
				} else {
					insertChatter(db, baseMsg);
				}
				createTroopTable(db, baseMsg.getReceiverGroup());
				insertChatMessage(db, baseMsg);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("saveGroupMsg", gid);
		}
	}

	/**
	 * Replaces notices in one transaction with a 13-column parameterized insert.
	 */
	public void saveNoticeMessages(List list) {
		if (list == null || list.size() == 0) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		StringBuilder sql = new StringBuilder();
		sql.append("insert into ").append("notice_message").append("(");
		sql.append("apply_type").append(",");
		sql.append("content").append(",");
		sql.append("date").append(",");
		sql.append("game_type").append(",");
		sql.append("head").append(",");
		sql.append("name").append(",");
		sql.append("owner_id").append(",");
		sql.append("state").append(",");
		sql.append("direction").append(",");
		sql.append("type").append(",");
		sql.append("content_type").append(",");
		sql.append("unreadcount").append(",");
		sql.append("uid").append(")");
		// The placeholder order must match the value array below. Avatar goes to head, time to
		// date, receiverId to owner_id and sendState to unreadcount.
		sql.append(" values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
		try {
			Iterator<FriendApplyMessage> iterator = list.iterator();
			while (iterator.hasNext()) {
				FriendApplyMessage friendApplyMessage = iterator.next();
				// Deleting by uid before each insert leaves one notice per sender, so if a batch
				// holds several for the same uid, the last one wins.
				db.execSQL("delete from notice_message where uid=?",
						new Object[] { friendApplyMessage.getSenderId() });
				db.execSQL(
						sql.toString(),
						new Object[] {
								friendApplyMessage.getApplyType(),
								friendApplyMessage.getContent(),
								friendApplyMessage.getTime(),
								friendApplyMessage.getGameType(),
								friendApplyMessage.getAvatar(),
								friendApplyMessage.getName(),
								friendApplyMessage.getReceiverId(),
								friendApplyMessage.getStatus(),
								friendApplyMessage.getDirection(),
								friendApplyMessage.getType(),
								friendApplyMessage.getContentType(),
								friendApplyMessage.getSendState(),
								friendApplyMessage.getSenderId() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("saveNoticMsg", -1);
		}
	}

	/**
	 * Returns the summary row for one uid, joined with friends for the remark, or null if there is
	 * none. insertChatter keeps one row per uid, so the first row is that conversation. The read
	 * is wrapped in a transaction that is always marked successful.
	 */
	public ChatMessage getTalk(long uid) {
		ChatMessage chatMessage = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		Cursor cur = null;
		try {
			String where = " where c.uid=" + uid;
			cur = db.rawQuery("select f.remark,c.* from chatter as c left join friends as f on c.uid=f.uid"
					+ where, null);
			if (cur.moveToFirst()) {
				chatMessage = new ChatMessage();
				chatMessage
						.setGameType(cur
								.getInt(cur
										.getColumnIndex("gametype")));
				String remark = cur.getString(cur
						.getColumnIndex("remark"));
				chatMessage
						.setName(TextUtils.isEmpty(remark) ? cur.getString(cur
								.getColumnIndex("name"))
								: remark);
				chatMessage.setAvatar(cur
						.getString(cur
								.getColumnIndex("avatar")));
				chatMessage.setSenderId(cur.getLong(cur
						.getColumnIndex("uid")));
				chatMessage.setTime(cur.getLong(cur
						.getColumnIndex("time")));
				chatMessage
						.setSendState(cur
								.getInt(cur
										.getColumnIndex("unread_count")));
				chatMessage.setType(cur.getInt(cur
						.getColumnIndex("type")));
				chatMessage
						.setContentType(cur
								.getInt(cur
										.getColumnIndex("content_type")));
				chatMessage
						.setContent(cur
								.getString(cur
										.getColumnIndex("resent_msg")));
				chatMessage
						.setDirection(cur
								.getInt(cur
										.getColumnIndex("direction")));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			if (cur != null) {
				cur.close();
			}
		}
		return chatMessage;
	}

	/**
	 * Returns the newest notice for uid (date desc, first row), or null. It also zeroes that
	 * sender's unreadcount, so the returned object holds the count from before the reset.
	 */
	public FriendApplyMessage getNotice(long uid) {
		FriendApplyMessage msg = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cur = null;
		try {
			String where = " where b.uid=" + uid;
			cur = db.rawQuery("SELECT f.remark,b.* FROM notice_message as b  left join friends as f on b.uid=f.uid"
					+ where + " order by date desc", null);
			if (cur.moveToNext()) {
				msg = new FriendApplyMessage();
				msg.setGameType(cur.getInt(cur
						.getColumnIndex("game_type")));
				String remark = cur.getString(cur
						.getColumnIndex("remark"));
				msg.setName(TextUtils.isEmpty(remark) ? cur.getString(cur
						.getColumnIndex("name")) : remark);
				msg.setAvatar(cur.getString(cur
						.getColumnIndex("head")));
				msg.setSenderId(cur.getLong(cur
						.getColumnIndex("uid")));
				msg.setTime(cur.getLong(cur
						.getColumnIndex("date")));
				msg.setType(cur.getInt(cur
						.getColumnIndex("type")));
				msg.setSendState(cur.getInt(cur
						.getColumnIndex("unreadcount")));
				msg.setContentType(cur
						.getInt(cur
								.getColumnIndex("content_type")));
				msg.setApplyType(cur.getInt(cur
						.getColumnIndex("apply_type")));
				msg.setContent(cur.getString(cur
						.getColumnIndex("content")));
				msg.setStatus(cur.getInt(cur
						.getColumnIndex("state")));
				msg.setDirection(cur.getInt(cur
						.getColumnIndex("direction")));
				resetNoticeUnread(db, msg);
			}
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return msg;
	}

	/**
	 * Removes every notice from this uid in a transaction, notifying under the same
	 * "clearMessages" event as clearNotices.
	 */
	public void deleteNotices(long uid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from notice_message where uid=" + uid);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChange("clearMessages", -1);
		}
	}

}
