/*
 * Caches phone contacts in the contact table of the current account's database. getInstance
 * rebinds the shared instance's helper on every call. saveAll writes a batch in one transaction
 * and then notifies any listener, and getAll reads every row back into a map keyed by phone
 * contact id.
 */
package com.lanveria.link.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.link.api.data.PhoneContact;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContactDao extends BaseDao{
	private LinkDBHelper helper;

	private static ContactDao instance;
	private ContactDao(){
	}

	private void init(Context context){
		helper = LinkDBHelper.getInstance(context);
	}
	public static ContactDao getInstance(Context context) {
		if (instance==null) {
			instance = new ContactDao();
		}
		instance.init(context);
		return instance;
	}
	
	public void clear(){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("contact", null, null);
	}

	
	/**
	 * Rows with the same contact_id collapse into one map entry, with the last row read winning;
	 * contact_id and uid are read as text and parsed to long.
	 */
	public HashMap getAll(){
		HashMap map = new HashMap();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select * from contact";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				PhoneContact contact = new PhoneContact();
				contact.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				contact.setPhoneId(Long.parseLong(cursor.getString(cursor.getColumnIndex("contact_id"))));
				contact.setRawName(cursor.getString(cursor.getColumnIndex("name")));
				contact.setTag(cursor.getInt(cursor.getColumnIndex("flag")));
				contact.setNickname(cursor.getString(cursor.getColumnIndex("nick_name")));
				contact.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				contact.setPinyin(cursor.getString(cursor.getColumnIndex("pyname")));
				contact.setFirstChar(cursor.getString(cursor.getColumnIndex("first_char")));
				contact.setUid(Long.parseLong(cursor.getString(cursor.getColumnIndex("uid"))));
				map.put(contact.getPhoneId(), contact);
			}
		} finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return map;
	}

	
	public void saveAll(List contactList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Iterator iter = contactList.iterator(); iter.hasNext();) {
				PhoneContact contact = (PhoneContact)iter.next();
				
				ContentValues cv = new ContentValues();
				cv.put("avatar", contact.getAvatar());
				cv.put("contact_id", contact.getPhoneId());
				cv.put("first_char", contact.getFirstChar());
				cv.put("flag", contact.getTag());
				// Stores getName, while getAll reads this column back through setRawName.
				cv.put("name", contact.getName());
				cv.put("nick_name", contact.getNickname());
				cv.put("phone", contact.getPhone());
				cv.put("pyname", contact.getPinyin());
				cv.put("uid", contact.getUid());
				// A row that fails to insert returns -1 and is skipped without stopping the batch.
				db.insert("contact", null,cv);
			}
			db.setTransactionSuccessful();
			// Called after setTransactionSuccessful but before endTransaction, so the listener
			// runs before the batch is committed; the id passed is always 0.
			notifyChange("contact", 0);
		} finally {
			db.endTransaction();
		}
	}
}
