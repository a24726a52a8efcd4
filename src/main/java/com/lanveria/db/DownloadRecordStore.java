package com.lanveria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.ApkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Download records of the apk_info table (one row per download url) and their chunks in the
 * apk_item table (info_id = the apk_info row's _id). ApkInfo.filePath is stored as the local apk
 * path, ApkInfo.fileSize as the file size; ApkItem.totalSize is the chunk's completed byte count.
 */
public class DownloadRecordStore {
	private DBHelper dbHelper = DBHelper.getInstance();

	/**
	 * The stored record for url with its chunks (items stays null when none are stored), or null.
	 * totalSize is the file size and retries the bytes already downloaded.
	 */
	public synchronized ApkInfo findByUrl(String url) {
		if (url == null) {
			return null;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ApkInfo info = null;
		long infoId = -1;
		try {
			cursor = db.query(ApkInfoTable.TABLE_APK_INFO, null, ApkInfoTable.URL + "=?", new String[] { url },
					null, null, ApkInfoTable._ID + " desc");
			if (cursor.moveToFirst()) {
				infoId = cursor.getLong(cursor.getColumnIndex(ApkInfoTable._ID));
				info = new ApkInfo(url, cursor.getInt(cursor.getColumnIndex(ApkInfoTable.APK_FILE_SIZE)), 0,
						cursor.getString(cursor.getColumnIndex(ApkInfoTable.APK_FILE_PATH)));
				info.state = cursor.getInt(cursor.getColumnIndex(ApkInfoTable.STATE));
				info.totalSize = info.fileSize;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (info != null) {
			List items = readItems(db, infoId, info);
			if (!items.isEmpty()) {
				info.items = items;
				long done = 0;
				for (int i = 0; i < items.size(); i++) {
					done += ((ApkItem) items.get(i)).totalSize;
				}
				info.retries = (int) done;
			}
		}
		return info;
	}

	private List readItems(SQLiteDatabase db, long infoId, ApkInfo info) {
		List items = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.query(ApkItemTable.TABLE_APK_ITEM, null, ApkItemTable.INFO_ID + "=?",
					new String[] { String.valueOf(infoId) }, null, null, ApkItemTable.START_POS + " asc");
			while (cursor.moveToNext()) {
				ApkItem item = new ApkItem();
				item.apkInfo = info;
				item.baseSize = info.totalSize;
				item.startOffset = cursor.getInt(cursor.getColumnIndex(ApkItemTable.START_POS));
				item.endOffset = cursor.getInt(cursor.getColumnIndex(ApkItemTable.END_POS));
				item.totalSize = cursor.getLong(cursor.getColumnIndex(ApkItemTable.COMPLETE_SIZE));
				item.state = cursor.getInt(cursor.getColumnIndex(ApkItemTable.STATE));
				items.add(item);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	private long findInfoId(SQLiteDatabase db, String url) {
		Cursor cursor = null;
		try {
			cursor = db.query(ApkInfoTable.TABLE_APK_INFO, new String[] { ApkInfoTable._ID }, ApkInfoTable.URL + "=?",
					new String[] { url }, null, null, ApkInfoTable._ID + " desc");
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Inserts the record, or updates size, path and state of the stored one with the same url.
	 */
	public synchronized void saveApk(ApkInfo apk) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ApkInfoTable.URL, apk.key);
		values.put(ApkInfoTable.APK_FILE_SIZE, apk.fileSize);
		values.put(ApkInfoTable.APK_FILE_PATH, apk.filePath);
		values.put(ApkInfoTable.STATE, apk.state);
		db.beginTransaction();
		try {
			if (findInfoId(db, apk.key) >= 0) {
				db.update(ApkInfoTable.TABLE_APK_INFO, values, ApkInfoTable.URL + "=?", new String[] { apk.key });
			} else {
				db.insert(ApkInfoTable.TABLE_APK_INFO, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores only the state of the record with apk's url.
	 */
	public synchronized void saveState(ApkInfo apk) {
		ContentValues values = new ContentValues();
		values.put(ApkInfoTable.STATE, apk.state);
		dbHelper.getWritableDatabase().update(ApkInfoTable.TABLE_APK_INFO, values, ApkInfoTable.URL + "=?",
				new String[] { apk.key });
	}

	/**
	 * Replaces the stored chunks of the record the items belong to (their apkInfo, which must be
	 * saved first).
	 */
	public synchronized void saveItems(List items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			long infoId = findInfoId(db, ((ApkItem) items.get(0)).apkInfo.key);
			if (infoId >= 0) {
				db.delete(ApkItemTable.TABLE_APK_ITEM, ApkItemTable.INFO_ID + "=?", new String[] { String.valueOf(infoId) });
				for (int i = 0; i < items.size(); i++) {
					ApkItem item = (ApkItem) items.get(i);
					ContentValues values = new ContentValues();
					values.put(ApkItemTable.INFO_ID, infoId);
					values.put(ApkItemTable.START_POS, item.startOffset);
					values.put(ApkItemTable.END_POS, item.endOffset);
					values.put(ApkItemTable.COMPLETE_SIZE, item.totalSize);
					values.put(ApkItemTable.STATE, item.state);
					db.insert(ApkItemTable.TABLE_APK_ITEM, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores the completed size and state of one chunk.
	 */
	public synchronized void saveItem(ApkItem item) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long infoId = findInfoId(db, item.apkInfo.key);
		if (infoId < 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ApkItemTable.COMPLETE_SIZE, item.totalSize);
		values.put(ApkItemTable.STATE, item.state);
		db.update(ApkItemTable.TABLE_APK_ITEM, values, ApkItemTable.INFO_ID + "=? and " + ApkItemTable.START_POS + "=?",
				new String[] { String.valueOf(infoId), String.valueOf(item.startOffset) });
	}

	/**
	 * Deletes the record with apk's url and its chunks; a null apk is ignored.
	 */
	public synchronized void delete(ApkInfo apk) {
		if (apk == null || apk.key == null) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			long infoId = findInfoId(db, apk.key);
			if (infoId >= 0) {
				db.delete(ApkItemTable.TABLE_APK_ITEM, ApkItemTable.INFO_ID + "=?", new String[] { String.valueOf(infoId) });
			}
			db.delete(ApkInfoTable.TABLE_APK_INFO, ApkInfoTable.URL + "=?", new String[] { apk.key });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
