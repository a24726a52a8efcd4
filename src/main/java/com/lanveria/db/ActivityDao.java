/*
 * Maps rows of the activity table to ActivityInfo2 objects and back. getAll and getRecommended
 * share queryActivities, and findById looks up a single row. saveAll replaces the whole table and
 * then calls the listener inherited from UpdateTimeDao with hashKey. The database comes from the
 * inherited dbHelper.
 */
package com.lanveria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.data.ActivityInfo2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityDao extends UpdateTimeDao {

	/**
	 * A null selection and null args return every row. If no rows match, the list is empty. The
	 * cursor is closed in finally, so it is released even when reading a column throws.
	 */
	private List queryActivities(String selection, String[] args) {
		List list = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;

		try {
			String table = ActivityTable.TABLE_ACTIVITY;

			cursor = db.query(table, null, selection, args, null, null, null);

			while (cursor.moveToNext()) {
				ActivityInfo2 info = new ActivityInfo2();
				// Columns are looked up by name, so the order of columns in the table does not
				// matter. The names must match ActivityTable.createTableSql.
				info.id = cursor.getInt(cursor.getColumnIndex(ActivityTable._ID));
				info.deadTime = cursor.getLong(cursor.getColumnIndex(ActivityTable.DEADTIME));
				info.detail = cursor.getString(cursor.getColumnIndex(ActivityTable.DETAIL));
				info.gameId = cursor.getInt(cursor.getColumnIndex(ActivityTable.GAME_ID));
				info.order = cursor.getInt(cursor.getColumnIndex(ActivityTable.ORDER));
				info.redirectUri = cursor.getString(cursor.getColumnIndex(ActivityTable.REDIRECT_URI));
				info.title = cursor.getString(cursor.getColumnIndex(ActivityTable.TITLE));
				info.url = cursor.getString(cursor.getColumnIndex(ActivityTable.URL));
				info.recommend = cursor.getInt(cursor.getColumnIndex(ActivityTable.RECOMMEND));
				info.type = cursor.getInt(cursor.getColumnIndex(ActivityTable.TYPE));
				list.add(info);
			}
		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();
		}

		return list;
	}

	private void deleteAll(SQLiteDatabase db) {
		db.delete(ActivityTable.TABLE_ACTIVITY, null, null);
	}

	/**
	 * Always returns a new object, never null. If no row has this _id, every field keeps its Java
	 * default (ints 0, strings null). Because _id is the primary key, the loop runs at most once.
	 */
	public ActivityInfo2 findById(int id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.query(ActivityTable.TABLE_ACTIVITY, null, ActivityTable._ID + "=?", new String[] { String.valueOf(id) }, null, null, null);

			ActivityInfo2 info = new ActivityInfo2();

			while (cursor.moveToNext()) {
				info.id = cursor.getInt(cursor.getColumnIndex(ActivityTable._ID));
				info.deadTime = cursor.getLong(cursor.getColumnIndex(ActivityTable.DEADTIME));
				info.detail = cursor.getString(cursor.getColumnIndex(ActivityTable.DETAIL));
				info.gameId = cursor.getInt(cursor.getColumnIndex(ActivityTable.GAME_ID));
				info.order = cursor.getInt(cursor.getColumnIndex(ActivityTable.ORDER));
				info.redirectUri = cursor.getString(cursor.getColumnIndex(ActivityTable.REDIRECT_URI));
				info.title = cursor.getString(cursor.getColumnIndex(ActivityTable.TITLE));
				info.url = cursor.getString(cursor.getColumnIndex(ActivityTable.URL));
				info.recommend = cursor.getInt(cursor.getColumnIndex(ActivityTable.RECOMMEND));
				info.type = cursor.getInt(cursor.getColumnIndex(ActivityTable.TYPE));
			}

			return info;
		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();
		}
	}

	public List getAll() {
		return queryActivities(null, null);
	}

	/**
	 * The flag is bound as the string "1". SQLite compares it with the integer column through type
	 * affinity, so rows whose recomand value is 1 match.
	 */
	public List getRecommended() {
		String selection = ActivityTable.RECOMMEND + "=?";
		String[] args = new String[] { String.valueOf(1) };
		return queryActivities(selection, args);
	}

	/**
	 * The delete runs before beginTransaction, so it stays in effect even if the inserts roll
	 * back. An empty list leaves the table empty and still calls the listener.
	 */
	public void saveAll(List activities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// 删除旧信息
		deleteAll(db);

		db.beginTransaction();
		try {
			// The raw List is read as ActivityInfo2, so an element of any other type throws
			// ClassCastException part way through.
			for (Iterator<ActivityInfo2> iter = activities.iterator(); iter.hasNext();) {
				ActivityInfo2 info = iter.next();
				ContentValues values = new ContentValues();

				// info.id is not written, so each inserted row gets a new _id from AUTOINCREMENT
				// rather than the id it came with.
				values.put(ActivityTable.DEADTIME, info.deadTime);
				values.put(ActivityTable.DETAIL, info.detail);
				values.put(ActivityTable.GAME_ID, info.gameId);
				values.put(ActivityTable.ORDER, info.order);
				values.put(ActivityTable.REDIRECT_URI, info.redirectUri);
				values.put(ActivityTable.TITLE, info.title);
				values.put(ActivityTable.TYPE, info.type);
				values.put(ActivityTable.URL, info.url);
				values.put(ActivityTable.RECOMMEND, info.recommend);

				db.insert(ActivityTable.TABLE_ACTIVITY, null, values);
			}

			// 设置事务成功状态
			db.setTransactionSuccessful();
			// Runs after setTransactionSuccessful but before endTransaction commits the inserts.
			if (null != listener)
				listener.onUpdateTimeChanged(hashKey);
		} finally {
			db.endTransaction();
		}
	}
}
