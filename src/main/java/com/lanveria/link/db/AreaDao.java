/*
 * Keeps area rows (id, parent id, name) in the area table of the current account's database and
 * reads them back as ItemInfo objects. getInstance reuses one object but rebinds its helper to the
 * given context on every call. An area's children are found by matching pid against its id, and
 * bulk loads run in a single transaction.
 */
package com.lanveria.link.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanveria.link.api.data.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaDao extends BaseDao{
	private static AreaDao instance;
	private LinkDBHelper helper;
	
	private AreaDao(){}
	/**
	 * Returns true only when every insert succeeded; a row whose insert returns -1 makes the
	 * result false, but the other rows are still committed. An exception is logged and yields
	 * false, and the transaction is rolled back.
	 */
	private boolean insertAreas(List<ItemInfo> list){
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		try {
			boolean isSuccess = true;
			for (ItemInfo item : list) {
				if(-1L == insertArea(db,item)){
					isSuccess = false;
				}
			}
			db.setTransactionSuccessful();
			return isSuccess;
		} catch (Exception e) {
			Log.e("CM", e.getMessage());
		}finally{
			db.endTransaction();
		}
		return false;
	}
	public static AreaDao getInstance(Context context) {
		if (instance==null) {
			instance = new AreaDao();
		}
		return instance.init(context);
	}
	private AreaDao init(Context context) {
		helper =LinkDBHelper.getInstance(context);
		return this;
	}
	
	/**
	 * Uses the db passed in so the insert can join the caller's transaction; returns the new row
	 * id, or -1 on failure.
	 */
	public long insertArea(SQLiteDatabase db,ItemInfo item) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", item.id);
		contentValues.put("pid", item.pid);
		contentValues.put("name", item.name);
		return db.insert("area", null, contentValues);
	}
	public void insertRow(String[] areaAttrs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String s = "insert into area (_id,name,pid)  values (?,?,?)";
		// The array order is _id, name, pid, unlike insertAll, which reads _id, pid, name.
		db.execSQL(s, areaAttrs);
	}
	public List getChildren(int countryId) {
		
		List<ItemInfo> result = new ArrayList<ItemInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		Cursor whole = null;
		try {
			whole = db.query("area", null, null, null, null, null, null);
			// For example, countryId 1 returns every row whose pid is 1; an id with no children
			// gives an empty list.
			cursor = db.query("area", null, "pid" +"=?", new String[]{String.valueOf(countryId)}, null,null,null);
			while (cursor.moveToNext()) {
				ItemInfo item = new ItemInfo();
				item.id = cursor.getInt(cursor.getColumnIndex("_id"));
				item.pid = cursor.getInt(cursor.getColumnIndex("pid"));
				item.name = cursor.getString(cursor.getColumnIndex("name"));
				
				result.add(item);
			}
		} finally {
			if (whole!=null&&!whole.isClosed()) {
				whole.close();
			}
			if (cursor!= null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return result;
		
	}
	public ItemInfo getById(int id) {
		ItemInfo info = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("area", null, "_id"+"=?", new String[]{String.valueOf(id)}, null, null, null);
			// Returns null when no row has this id.
			if (cursor.moveToFirst()) {
				info = new ItemInfo();
				info.id = cursor.getInt(cursor.getColumnIndex("_id"));
				info.pid = cursor.getInt(cursor.getColumnIndex("pid"));
				info.name = cursor.getString(cursor.getColumnIndex("name"));
			}
		} finally {
			if (cursor!= null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	}
	
	public void insertAll(ArrayList<String[]> areaInfoList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Each array holds _id, pid and name at indexes 0 to 2; the result of insert is not
			// checked, so a failed row is skipped while the rest commit.
			for (String[] area : areaInfoList) {
				ContentValues values = new ContentValues();
				values.put("_id",area[0]);
				values.put("pid",area[1]);
				values.put("name",area[2]);
				db.insert("area",null,values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	public int count(){
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("area", new String[]{"count (*)"}, null, null, null, null, null);
			return cursor.moveToFirst()?cursor.getInt(0):0;
		} finally {
			if (cursor!= null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
	}
}
