/*
 * Stores friend-apply messages in the add_message table, mapping each row to a FriendApplyInfo.
 * One shared instance comes from getInstance, and withContext must be called on it before any
 * query so that the helper field points at the current account's database. Writes run in a
 * transaction, and reads page through rows newest first by _id.
 */
package com.lanveria.link.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.link.api.data.FriendApplyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddMessageDao {
private static AddMessageDao instance;
	
	/**
	 * Set only by withContext and null until then, so every other method needs that call first.
	 */
	private LinkDBHelper helper;
	
	private AddMessageDao(){}
	
	/**
	 * A null where deletes every row; any other text is placed into the SQL exactly as given.
	 */
	private void deleteWhere(String where) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("add_message", where, null);		
	}
	
	public static AddMessageDao getInstance() {
		if (instance ==null) {
			instance = new AddMessageDao();
		}
		
		return instance;
	}
	
	public void deleteByStatus(int status) {
		deleteWhere( "status" +"=" + status);
	}
	
	public void updateStatus(long id, int status) {
		// Any other id or status is ignored without error; for example, status 3 or id 0 leaves
		// the table unchanged.
		if (id > 0 && (status == 1 || status == 2)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			final String sql = "update " + "add_message" + " set "+ "status" + "=?" 
							 + " where " + "_id" + "=?";
			
			try {
				db.execSQL(sql, new Object[]{status, id});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	public List loadMessages(int start, int count) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		Cursor c = null;
		List list = new ArrayList();
		try {
			// The limit text is start,count, so start 20 and count 10 gives "20,10": skip the 20
			// newest rows and return the next 10.
			c = db.query("add_message", null, null, null,
									     null, null, "_id" + " desc", 
									     new StringBuilder().append(start).append(",").append(count).toString());
			while (c.moveToNext()) {
				FriendApplyInfo msg = new FriendApplyInfo();
				msg.setId(c.getLong(c.getColumnIndex("_id")));
				msg.setUid(c.getLong(c.getColumnIndex("uid")));
				msg.setName(c.getString(c.getColumnIndex("name")));
				msg.setAvatar(c.getString(c.getColumnIndex("avatar")));
				msg.setApplyGame(c.getInt(c.getColumnIndex("apply_game")));
				msg.setApplyType(c.getInt(c.getColumnIndex("apply_type")));
				msg.setMessage(c.getString(c.getColumnIndex("message")));
				msg.setStatus(c.getInt(c.getColumnIndex("status")));
				list.add(msg);
			}
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			if (c != null)
				c.close();
		}
		
		return list;
	}
	
	public int count2() {
		SQLiteDatabase db = helper.getReadableDatabase();
		final String sql = "SELECT count(*) FROM " + "add_message";
		int count = 0;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			// An empty result leaves count at 0.
			if (c.moveToFirst()) {
				count = c.getInt(0);		
			}

		} finally {
			if (c!=null) {
				c.close();
			}
		}
		
		return count;
	}
	
	public void clear() {
		deleteWhere(null);
	}
	
	public void insertAll(List messageList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		
		String sql = "insert into " + "add_message" + "(" + "uid" + "," +
																 	    "name" + "," +
																 	    "avatar" + "," +
																 	    "apply_game" + "," +
																 	    "apply_type" + "," +
																 	    "message" + "," +
																 	    "status" +
																 	    ") values (?,?,?,?,?,?,?)";
		
		// All inserts share one transaction, so if any execSQL throws, setTransactionSuccessful is
		// not reached and endTransaction rolls back every row of this call; _id is not written.
		try {
			for (Iterator it = messageList.iterator(); it.hasNext();) {
				FriendApplyInfo msg = (FriendApplyInfo)it.next();
				db.execSQL(sql, new Object[]{msg.getUid(), msg.getName(), msg.getAvatar(), msg.getApplyGame(), msg.getApplyType(), msg.getMessage(), msg.getStatus()});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public AddMessageDao withContext(Context context) {
		helper = LinkDBHelper.getInstance(context);
		return this;
	}
}
