/*
 * Stores and reads friend rows in the friends table through a process-wide singleton whose
 * LinkDBHelper is rebound on every getInstance call. A row is identified by uid when the uid is
 * positive, and otherwise by the mid and type pair. hasFriend and updateFriend share that rule, so
 * saveFriendsList can upsert each entry. Read methods map cursor columns back into Friend objects.
 * Several writes run in a transaction, and writes report through the inherited notifyChange with
 * an event name and -1, though updateRemark and deleteAll may skip that call.
 */
package com.lanveria.link.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.util.PinyinUtils;

public class FriendDao extends BaseDao {

	private static FriendDao mInstance;

	private LinkDBHelper dbHelper;

	private FriendDao() {

	}

	/**
	 * Creates the instance on first use; every call, not only the first, replaces dbHelper with
	 * the helper for the given context.
	 */
	public static FriendDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FriendDao();
		}
		mInstance.setContext(context);
		return mInstance;
	}

	private FriendDao setContext(Context context) {
		dbHelper = LinkDBHelper.getInstance(context);
		return this;
	}

	/**
	 * Reports whether a matching row exists by selecting only _id. With userId 0, gameMemberId 77
	 * and type 2, the clause becomes mid = ? and type= ? with args 77 and 2, while any positive
	 * userId matches on uid alone. The caller's db is used, so rows written earlier in the same
	 * transaction are seen.
	 */
	private boolean hasFriend(SQLiteDatabase db, Friend entry) {
		String sql = entry.getUserId() > 0 ? (FriendsTable.UID + " = ? ")
				: (FriendsTable.MID + " = ? and " + FriendsTable.TYPE + "= ?");
		String[] selectionArgs = entry.getUserId() > 0 ? new String[] { String
				.valueOf(entry.getUserId()) } : new String[] {
				String.valueOf(entry.getGameMemberId()),
				String.valueOf(entry.getType()) };
		Cursor cursor = db.rawQuery("SELECT " + FriendsTable._ID + " FROM "
				+ FriendsTable.TABLE_NAME + " where " + sql, selectionArgs);
		boolean bb = cursor.moveToFirst();
		cursor.close();

		return bb;
	}

	/**
	 * A null clause makes SQLiteDatabase.delete remove every row; callers pass an already built
	 * where text.
	 */
	private void deleteWhere(String sql) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(FriendsTable.TABLE_NAME, sql, null);
	}

	/**
	 * Overwrites every column but _id in the row chosen by the same uid-or-mid-and-type rule as
	 * hasFriend; tag and double_friend are stored as 1 or 0, and pingyin_name takes the friend's
	 * extraInfo.
	 */
	private void updateFriend(SQLiteDatabase db, Friend entry) {
		ContentValues cv = new ContentValues();
		cv.put(FriendsTable.TAG, entry.isFriend() ? 1 : 0);
		cv.put(FriendsTable.UID, entry.getUserId());
		cv.put(FriendsTable.MID, entry.getGameMemberId());
		cv.put(FriendsTable.TYPE, entry.getType());
		cv.put(FriendsTable.AVTAR, entry.getAvatar());
		cv.put(FriendsTable.NAME, entry.getName());
		cv.put(FriendsTable.REMARK, entry.getRemark());
		cv.put(FriendsTable.PLAYED_GAMES_JS, entry.getGameIds());
		cv.put(FriendsTable.CURRENT_PLAYING_GAMES_JS, entry.getCurrentGame());
		cv.put(FriendsTable.PINGYIN_NAME, entry.getExtraInfo());
		cv.put(FriendsTable.ONLINE, entry.getOnline());
		cv.put(FriendsTable.CURRENT_OWNER, entry.getOwnerUid());
		cv.put(FriendsTable.ORDER, entry.getOrder());
		cv.put(FriendsTable.GENDER, entry.getGender());
		cv.put(FriendsTable.DOUBLE_FRIEND, entry.isDouFri() ? 1 : 0);

		db.update(FriendsTable.TABLE_NAME, cv,
				entry.getUserId() > 0 ? (FriendsTable.UID + " = ? ")
						: (FriendsTable.MID + " = ? and " + FriendsTable.TYPE + "= ?"),
				entry.getUserId() > 0 ? new String[] { String.valueOf(entry
						.getUserId()) } : new String[] {
						String.valueOf(entry.getGameMemberId()),
						String.valueOf(entry.getType()) });
	}

	/**
	 * Returns one page of the friends owned by uid, online ones first and then by _order
	 * ascending. The limit text offset,pagenum means skip offset rows and take pagenum, so 20 and
	 * 10 give the 21st to 30th rows. An empty list means that page has no rows.
	 */
	public List queryFriends(int offset, int pagenum, long uid) {

		List<Friend> laFriends = new ArrayList<Friend>();
		Cursor c = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			String sql = FriendsTable.CURRENT_OWNER + "=?";
			c = db.query(FriendsTable.TABLE_NAME, null, sql,
					new String[] { String.valueOf(uid) }, null, null,
					FriendsTable.ONLINE + " desc," + FriendsTable.ORDER
							+ " asc", offset + "," + pagenum);
			while (c.moveToNext()) {
				Friend friend = new Friend();
				friend.setTag(c.getInt(c.getColumnIndex(FriendsTable.TAG)));
				// The friend flag is derived from the stored tag and is true only when the tag is
				// 1.
				friend.setFriend(friend.getTag() == 1);
				friend.setUserId(c.getLong(c.getColumnIndex(FriendsTable.UID)));
				friend.setGameMemberId(c.getLong(c
						.getColumnIndex(FriendsTable.MID)));
				friend.setType(c.getInt(c.getColumnIndex(FriendsTable.TYPE)));
				friend.setAvatar(c.getString(c
						.getColumnIndex(FriendsTable.AVTAR)));
				friend.setName(c.getString(c.getColumnIndex(FriendsTable.NAME)));
				friend.setRemark(c.getString(c
						.getColumnIndex(FriendsTable.REMARK)));
				friend.setGameIds(c.getString(c
						.getColumnIndex(FriendsTable.PLAYED_GAMES_JS)));
				friend.setOnline(c
						.getInt(c.getColumnIndex(FriendsTable.ONLINE)));
				friend.setGender(c
						.getInt(c.getColumnIndex(FriendsTable.GENDER)));
				friend.setCurrentGame(c.getString(c
						.getColumnIndex(FriendsTable.CURRENT_PLAYING_GAMES_JS)));
				friend.setDouFri(c.getInt(c
						.getColumnIndex(FriendsTable.DOUBLE_FRIEND)) == 1);

				laFriends.add(friend);

			}
		} finally {
			// The cursor is closed even if a column read throws.
			if (c != null) {
				c.close();
			}
		}

		return laFriends;
	}

	/**
	 * Writes 1 or 0 into double_friend for every row with this friend's uid, so rows of different
	 * owners that share that uid all change.
	 */
	public void updateDoubleFriend(Friend friend) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		String sql = "update " + FriendsTable.TABLE_NAME + " set "
				+ FriendsTable.DOUBLE_FRIEND + "="
				+ (friend.isDouFri() ? "1" : "0") + " where "
				+ FriendsTable.UID + "=" + friend.getUserId();
		db.execSQL(sql);
		db.setTransactionSuccessful();
		db.endTransaction();
		notifyChange("update_double", -1);
	}

	/**
	 * Expects a JSON object whose keys are uids and whose values are online states; for example
	 * {"1001":1,"1002":0} runs two updates. Values are read with getString and bound as text, and
	 * the integer affinity of the online column stores "1" back as 1.
	 */
	public void updateOnlineStates(String states) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			JSONObject json = new JSONObject(states);
			Iterator<String> ite = json.keys();
			String sql = "update " + FriendsTable.TABLE_NAME + " set "
					+ FriendsTable.ONLINE + "=? where " + FriendsTable.UID
					+ "=?";
			while (ite.hasNext()) {
				String key = ite.next();
				db.execSQL(sql, new Object[] { json.getString(key), key });
			}
			// Reached only if every key parsed; a JSONException skips this line, so endTransaction
			// below rolls back all updates while notifyChange still runs.
			db.setTransactionSuccessful();
		} catch (JSONException e) {

			e.printStackTrace();
		} finally {
			db.endTransaction();
			notifyChange("updateOnlineState", -1L);
		}

	}

	/**
	 * 修改用户在线状态
	 * 
	 * @param friend
	 */
	public void updateOnlineState(Friend friend) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		// Writes the friend's online value into every row with the friend's uid, in one committed
		// transaction.
		String sql = "update " + FriendsTable.TABLE_NAME + " set "
				+ FriendsTable.ONLINE + "=" + friend.getOnline() + " where "
				+ FriendsTable.UID + "=" + friend.getUserId();
		db.execSQL(sql);
		db.setTransactionSuccessful();
		db.endTransaction();
		notifyChange("update_online_state", -1);
	}

	/**
	 * Returns -1 without touching the database when uid is not positive, and otherwise the number
	 * of rows updated. A count of 0 means no row has that uid, and only a positive count triggers
	 * notifyChange.
	 */
	public int updateRemark(long uid, String remark) {
		int count = -1;
		if (uid > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(FriendsTable.REMARK, remark);
			count = db.update(FriendsTable.TABLE_NAME, cv, FriendsTable.UID
					+ " = ? ", new String[] { String.valueOf(uid) });
		}
		if (count > 0) {
			notifyChange("updateRemark", -1);
		}
		return count;
	}

	/**
	 * Removes every row whose uid equals id, then notifies with delete.
	 */
	public void deleteFriend(long id, int type) {
		String sql = FriendsTable.UID + "=" + id;
		deleteWhere(sql);
		notifyChange("delete", -1);
	}

	/**
	 * 查找好友
	 * 
	 * @param key
	 *            好友昵称，备注或则名字首拼
	 */
	public List searchFriends(String key, long uid) {
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List laFriends = new ArrayList();

		// A null or empty key returns an empty list without querying.
		if (!TextUtils.isEmpty(key)) {
			// Locale.US makes upper-casing independent of the device locale; SQLite LIKE already
			// ignores case for ASCII letters.
			key = key.toUpperCase(Locale.US);
			String sql = FriendsTable.NAME + " like ? or " + FriendsTable.REMARK
					+ " like ? or " + FriendsTable.PINGYIN_NAME + " like ?";
			// Name and remark match the key anywhere, and pingyin_name only as a prefix: key zh
			// becomes %ZH%, %ZH% and ZH%. Rows of every owner are searched, since no current_owner
			// filter is applied.
			String[] sArgs = new String[] { "%" + key + "%",
					"%" + key + "%", key + "%" };

			try {
				c = db.query(FriendsTable.TABLE_NAME, null, sql, sArgs, null,
						null, FriendsTable.ONLINE + " desc," + FriendsTable.ORDER
								+ " asc", null);

				while (c.moveToNext()) {
					Friend friend = new Friend();
					friend.setFriend(c.getInt(c.getColumnIndex(FriendsTable.TAG)) == 1);
					friend.setUserId(c.getLong(c.getColumnIndex(FriendsTable.UID)));
					friend.setGameMemberId(c.getLong(c
							.getColumnIndex(FriendsTable.MID)));
					friend.setType(c.getInt(c.getColumnIndex(FriendsTable.TYPE)));
					friend.setAvatar(c.getString(c
							.getColumnIndex(FriendsTable.AVTAR)));
					friend.setName(c.getString(c.getColumnIndex(FriendsTable.NAME)));
					friend.setRemark(c.getString(c
							.getColumnIndex(FriendsTable.REMARK)));
					friend.setGameIds(c.getString(c
							.getColumnIndex(FriendsTable.PLAYED_GAMES_JS)));
					friend.setOnline(c.getInt(c.getColumnIndex(FriendsTable.ONLINE)));
					friend.setGender(c.getInt(c
							.getColumnIndex(FriendsTable.GENDER)));
					friend.setCurrentGame(c.getString(c
							.getColumnIndex(FriendsTable.CURRENT_PLAYING_GAMES_JS)));
					friend.setDouFri(c.getInt(c
							.getColumnIndex(FriendsTable.DOUBLE_FRIEND)) == 1);

					laFriends.add(friend);

				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		return laFriends;
	}

	/**
	 * 保存好友列表
	 * 
	 * @param laFriend
	 */
	public void saveFriendsList(List laFriend) {

		// A null list writes and notifies nothing; an empty list still opens a transaction and
		// notifies once.
		if (laFriend != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			// The fifteen columns and fifteen placeholders must stay in the same order as the
			// value array passed to execSQL below.
			String insert_sql = "insert into " + FriendsTable.TABLE_NAME + "("
					+ FriendsTable.TAG + "," + FriendsTable.UID + ","
					+ FriendsTable.MID + "," + FriendsTable.TYPE + ","
					+ FriendsTable.AVTAR + "," + FriendsTable.NAME + ","
					+ FriendsTable.ONLINE + "," + FriendsTable.PLAYED_GAMES_JS
					+ "," + FriendsTable.CURRENT_PLAYING_GAMES_JS + ","
					+ FriendsTable.PINGYIN_NAME + "," + FriendsTable.ORDER + ","
					+ FriendsTable.GENDER + "," + FriendsTable.CURRENT_OWNER + ","
					+ FriendsTable.REMARK + "," + FriendsTable.DOUBLE_FRIEND
					+ ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			try {
				for (Iterator iterator = laFriend.iterator(); iterator
						.hasNext();) {
					Friend friend = (Friend) iterator.next();
					String remark = friend.getRemark();
					// An empty remark, or the literal text null in any case, falls back to the
					// name. This fallback only feeds extraInfo and order, while the insert still
					// stores getRemark().
					if (TextUtils.isEmpty(remark) || "null".equalsIgnoreCase(remark)) {

						remark = friend.getName();
					}
					// extraInfo becomes PinyinUtils.toUpperCaseSafe of that text and is later
					// written to pingyin_name. order is then getFirstCharCode of extraInfo, and
					// queries sort by it after the online state.
					friend.setExtraInfo(PinyinUtils.toUpperCaseSafe(remark));

					friend.setOrder(PinyinUtils.getFirstCharCode(friend
							.getExtraInfo()));

					// Existing rows are overwritten rather than duplicated; because hasFriend runs
					// in the same transaction, a friend listed twice is inserted once and then
					// updated.
					if (hasFriend(db, friend)) {
						updateFriend(db, friend);
						continue;
					}

					db.execSQL(insert_sql, new Object[] { friend.getTag(),
							friend.getUserId(), friend.getGameMemberId(),
							friend.getType(), friend.getAvatar(),
							friend.getName(), friend.getOnline(),
							friend.getGameIds(), friend.getCurrentGame(),
							friend.getExtraInfo(), friend.getOrder(),
							friend.getGender(), friend.getOwnerUid(),
							friend.getRemark(), friend.isDouFri() ? 1 : 0 });

				}

				// Any exception in the loop skips this line, so endTransaction rolls back the
				// whole list; notifyChange runs either way.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				notifyChange("saveFriendsList", -1);
			}

		}

	}

	/**
	 * Deletes every row of every owner; the flag only decides whether notifyChange runs.
	 */
	public void deleteAll(boolean nofity) {
		deleteWhere(null);
		if (nofity) {
			notifyChange("deleteAll", -1);
		}

	}
	
	/**
	 * Returns the first row with this uid mapped to a Friend, or null when none exists. Further
	 * matching rows are ignored, and the stored tag is not copied into the Friend's tag field.
	 */
	public Friend getFriendByUid(long uid) {
		
		Friend friend = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "SELECT * FROM "
				+ FriendsTable.TABLE_NAME
				+ " where " +FriendsTable.UID+" = " +uid;
		Cursor cursor = db
				.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			friend = new Friend();
			friend.setFriend(cursor.getInt(cursor.getColumnIndex(FriendsTable.TAG)) == 1);
			friend.setUserId(cursor.getLong(cursor.getColumnIndex(FriendsTable.UID)));
			friend.setGameMemberId(cursor.getLong(cursor
					.getColumnIndex(FriendsTable.MID)));
			friend.setType(cursor.getInt(cursor.getColumnIndex(FriendsTable.TYPE)));
			friend.setAvatar(cursor.getString(cursor
					.getColumnIndex(FriendsTable.AVTAR)));
			friend.setName(cursor.getString(cursor.getColumnIndex(FriendsTable.NAME)));
			friend.setRemark(cursor.getString(cursor
					.getColumnIndex(FriendsTable.REMARK)));
			friend.setGameIds(cursor.getString(cursor
					.getColumnIndex(FriendsTable.PLAYED_GAMES_JS)));
			friend.setOnline(cursor.getInt(cursor.getColumnIndex(FriendsTable.ONLINE)));
			friend.setGender(cursor.getInt(cursor
					.getColumnIndex(FriendsTable.GENDER)));
			friend.setCurrentGame(cursor.getString(cursor
					.getColumnIndex(FriendsTable.CURRENT_PLAYING_GAMES_JS)));
			friend.setDouFri(cursor.getInt(cursor
					.getColumnIndex(FriendsTable.DOUBLE_FRIEND)) == 1);
		}
		cursor.close();
		return friend;
	}
	/**
	 * Looks up by mid alone, not by the mid and type pair that hasFriend uses, so when several
	 * types share a mid the first row found is returned; returns null when none matches.
	 */
	public Friend getFriendByMid(long mid) {
		
		Friend friend = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "SELECT * FROM "
				+ FriendsTable.TABLE_NAME
				+ " where " +FriendsTable.MID+" = " +mid;
		Cursor cursor = db
				.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			friend = new Friend();
			friend.setFriend(cursor.getInt(cursor.getColumnIndex(FriendsTable.TAG)) == 1);
			friend.setUserId(cursor.getLong(cursor.getColumnIndex(FriendsTable.UID)));
			friend.setGameMemberId(cursor.getLong(cursor
					.getColumnIndex(FriendsTable.MID)));
			friend.setType(cursor.getInt(cursor.getColumnIndex(FriendsTable.TYPE)));
			friend.setAvatar(cursor.getString(cursor
					.getColumnIndex(FriendsTable.AVTAR)));
			friend.setName(cursor.getString(cursor.getColumnIndex(FriendsTable.NAME)));
			friend.setRemark(cursor.getString(cursor
					.getColumnIndex(FriendsTable.REMARK)));
			friend.setGameIds(cursor.getString(cursor
					.getColumnIndex(FriendsTable.PLAYED_GAMES_JS)));
			friend.setOnline(cursor.getInt(cursor.getColumnIndex(FriendsTable.ONLINE)));
			friend.setGender(cursor.getInt(cursor
					.getColumnIndex(FriendsTable.GENDER)));
			friend.setCurrentGame(cursor.getString(cursor
					.getColumnIndex(FriendsTable.CURRENT_PLAYING_GAMES_JS)));
			friend.setDouFri(cursor.getInt(cursor
					.getColumnIndex(FriendsTable.DOUBLE_FRIEND)) == 1);
		}
		cursor.close();
		return friend;
	}
}
