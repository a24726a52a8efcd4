/*
 * Stores and reads a cached user record in the user_info table through dbHelper, which comes from
 * UpdateTimeDao, mapping each row to and from UserInfo fields. Lookups and updates find rows by
 * the type column. The state column holds the auto-login flag: a value of 1 marks the user who is
 * logged in automatically, and loadLoggedInUser finds the row by that value. The readers and
 * writers share one column-to-field mapping in which several names differ, such as token in
 * head_image, uid in o_token, avatarUrl in phone and lastLoginTime in spider_id, so a change to
 * that mapping must be made on both sides.
 */
package com.lanveria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.data.UserInfo;

/**
 * 缓存用户信息的表
 */
public class UserInfoDao extends UpdateTimeDao {

	/**
	 * Sets state to 0 on every row whose type column equals the argument, which clears the
	 * auto-login flag for those rows; the argument is compared with type, not with state, and if
	 * no row matches nothing changes.
	 */
	public void resetState(int state) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("state", 0);
			database.update("user_info", values, "type=?",
					new String[] { String.valueOf(state) });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public boolean hasUserOfType(int type) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query("user_info", null, "type=?",
				new String[] { String.valueOf(type) }, null, null, null);
		// True for one or more matching rows; the cursor is closed before returning, so it is not
		// left open.
		boolean exist = cursor.getCount() > 0;
		cursor.close();
		return exist;
	}

	/**
	 * Returns null when no row has this type; otherwise it fills the object returned by
	 * UserInfo.getInstance() from the first matching row.
	 */
	public UserInfo loadUserByType(int type) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query("user_info", null, "type=?",
				new String[] { String.valueOf(type) }, null, null, null);
		UserInfo user = null;
		if (cursor.moveToFirst()) {
			user = UserInfo.getInstance();
			user.phone = cursor.getString(cursor.getColumnIndex("account"));
			user.password = cursor.getString(cursor
					.getColumnIndex("password"));
			user.balance = cursor.getString(cursor
					.getColumnIndex("o_extra"));
			user.token = cursor.getString(cursor
					.getColumnIndex("head_image"));
			user.uid = cursor.getString(cursor.getColumnIndex("o_token"));
			user.type = cursor.getInt(cursor.getColumnIndex("type"));
			user.deviceId = cursor.getString(cursor.getColumnIndex("o_id"));
			user.nickname = cursor
					.getString(cursor.getColumnIndex("nickname"));
			user.touristHallId = cursor.getInt(cursor
					.getColumnIndex("hall_userid"));
			user.age = cursor.getInt(cursor.getColumnIndex("age"));
			user.signature = cursor.getString(cursor.getColumnIndex("sign"));
			user.email = cursor.getString(cursor.getColumnIndex("email"));
			user.avatarUrl = cursor.getString(cursor
					.getColumnIndex("phone"));
			user.city = cursor.getString(cursor
					.getColumnIndex("city"));
			user.sex = cursor.getInt(cursor.getColumnIndex("sex"));
			user.lastLoginTime = cursor.getLong(cursor
					.getColumnIndex("spider_id"));
			// Only a stored 1 sets autoLogin; 0 or any other value reads as false.
			long state = cursor.getInt(cursor.getColumnIndex("state"));
			user.autoLogin = state == 1 ? true : false;
		}
		cursor.close();
		return user;
	}

	public void replaceUser(UserInfo user) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Every row is removed first, before the transaction begins, so after a successful insert
		// the table holds only this user.
		database.delete("user_info", null, null);
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("o_id", user.deviceId);
			values.put("head_image", user.token);
			values.put("type", user.type);
			values.put("nickname", user.nickname);
			// autoLogin is stored in state as 1 or 0, and 1 is the value loadLoggedInUser searches
			// for.
			values.put("state", user.autoLogin ? 1 : 0);
			values.put("hall_userid", user.touristHallId);
			values.put("account", user.phone);
			values.put("password", user.password);
			values.put("o_token", user.uid);
			values.put("o_extra", user.balance);
			values.put("phone", user.avatarUrl);
			values.put("email", user.email);
			values.put("city", user.city);
			values.put("spider_id", user.lastLoginTime);
			values.put("age", user.age);
			values.put("sign", user.signature);
			values.put("sex", user.sex);
			database.insert("user_info", null, values);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * A null where clause applies values to every row in the table; only the columns present in
	 * values change.
	 */
	public void updateAllUsers(ContentValues values) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			database.update("user_info", values, null, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Rewrites the row whose type equals user.type; if no row matches, nothing is written and no
	 * row is inserted. o_extra is not in this set, so the stored balance is kept.
	 */
	public void updateUser(UserInfo user) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("o_id", user.deviceId);
			values.put("head_image", user.token);
			values.put("type", user.type);
			values.put("hall_userid", user.touristHallId);
			values.put("nickname", user.nickname);
			values.put("state", user.autoLogin ? 1 : 0);
			values.put("account", user.phone);
			values.put("password", user.password);
			values.put("age", user.age);
			values.put("sign", user.signature);
			values.put("phone", user.avatarUrl);
			values.put("email", user.email);
			values.put("city", user.city);
			values.put("spider_id", user.lastLoginTime);
			values.put("o_token", user.uid);
			values.put("sex", user.sex);
			database.update("user_info", values, "type=?",
					new String[] { String.valueOf(user.type) });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Never returns null: if no row has state 1, the object from UserInfo.getInstance() comes back
	 * with no field set here. autoLogin is not assigned either, unlike in loadUserByType.
	 */
	public UserInfo loadLoggedInUser() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database
				.query("user_info", null, "state=?",
						new String[] { String.valueOf(1) }, null, null, null);
		UserInfo user = UserInfo.getInstance();
		if (cursor.moveToFirst()) {
			user.phone = cursor.getString(cursor.getColumnIndex("account"));
			user.password = cursor.getString(cursor
					.getColumnIndex("password"));
			user.balance = cursor.getString(cursor
					.getColumnIndex("o_extra"));
			user.token = cursor.getString(cursor
					.getColumnIndex("head_image"));
			user.uid = cursor.getString(cursor.getColumnIndex("o_token"));
			user.type = cursor.getInt(cursor.getColumnIndex("type"));
			user.deviceId = cursor.getString(cursor.getColumnIndex("o_id"));
			user.nickname = cursor
					.getString(cursor.getColumnIndex("nickname"));
			user.touristHallId = cursor.getInt(cursor
					.getColumnIndex("hall_userid"));
			user.age = cursor.getInt(cursor.getColumnIndex("age"));
			user.signature = cursor.getString(cursor.getColumnIndex("sign"));
			user.email = cursor.getString(cursor.getColumnIndex("email"));
			user.avatarUrl = cursor.getString(cursor
					.getColumnIndex("phone"));
			user.city = cursor.getString(cursor
					.getColumnIndex("city"));
			user.sex = cursor.getInt(cursor.getColumnIndex("sex"));
			user.lastLoginTime = cursor.getLong(cursor
					.getColumnIndex("spider_id"));
		}
		cursor.close();
		return user;
	}
}
