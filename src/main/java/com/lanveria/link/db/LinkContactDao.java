/*
 * Mirrors a list of contact entries into the link_contact table for one uid and reports which
 * entries were inserted or changed. setContext must be called before any database call, because
 * dbHelper stays null until then. saveContacts looks each entry up by contact id and uid, updates
 * it when the name or phone differs, and inserts it when absent, all in one transaction.
 */
package com.lanveria.link.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.upload.ContactEntry;

public class LinkContactDao {

	private static LinkContactDao mInstance;
	
	
	private LinkDBHelper dbHelper;
	
	private LinkContactDao(){
		
	}
	
	public static LinkContactDao getInstance(){
		if(mInstance == null){
			mInstance = new LinkContactDao();
		}
		return mInstance;
	}

	/**
	 * Only the first context binds the helper; later calls return the instance unchanged.
	 */
	public LinkContactDao setContext(Context context){
		if(dbHelper==null)
			dbHelper = LinkDBHelper.getInstance(context);
		return this;
	}
	
	
	/**
	 * Returns null, not an empty list, for null or empty input; otherwise returns the entries that
	 * were inserted or updated, leaving unchanged ones out.
	 */
	public List saveContacts(List contacts, long uid){
		
		if(contacts == null || contacts.size() == 0){
			return null;
		}
	
		SQLiteDatabase mWDB = dbHelper.getWritableDatabase();
		mWDB.beginTransaction();
		String sql = "select * from "+LinkContactTable.TABLE_NAME +
				" where "+LinkContactTable.CID +"=?"+" and "+LinkContactTable.UID + "=?";
		String updateSql = "update "+LinkContactTable.TABLE_NAME +" set "
			+LinkContactTable.DISPLAY_NAME+"=?,"
			+LinkContactTable.PHONE_NUMBER+"=?"
			+" where "+LinkContactTable.CID + "=?"
			+" and "+LinkContactTable.UID + "=?";
		List list =null;
		try{
		    list = new ArrayList();
		    // The uid is bound as text for the lookup and the update, while the insert binds the
		    // long itself.
		    String qtag = String.valueOf(uid);
		    for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
			ContactEntry contact = (ContactEntry)iterator.next();
		    
		    	boolean isUpdate = false;
		    	Cursor cursor = mWDB.rawQuery(sql, new String[]{String.valueOf(contact.id),qtag});
		    	if(cursor != null && cursor.moveToFirst()){
		    		String displayName = cursor.getString(cursor.getColumnIndex(LinkContactTable.DISPLAY_NAME));
		    		String phoneNumber = cursor.getString(cursor.getColumnIndex(LinkContactTable.PHONE_NUMBER));
		    		
		    		AppLog.e("CDH", "db id:"+contact.id+" did: uid:"+qtag+cursor.getInt(cursor.getColumnIndex(LinkContactTable._ID))+" name:"+displayName+" number:"+phoneNumber);
	    			// A name counts as changed when the incoming name is non-empty and differs
	    			// from the stored one, or when it is empty while the stored one is not; if
	    			// both are empty, nothing changes.
	    			if(!TextUtils.isEmpty(contact.displayName) || !TextUtils.isEmpty(displayName)){
	    				if(!TextUtils.isEmpty(contact.displayName)){
	    					if(!contact.displayName.equals(displayName)){
	    						isUpdate = true;
	    					}
	    				}else{
	    					isUpdate = true;
	    				}
	    			}
	    			// The phone is checked only if the name did not already force an update.
	    			// Stored Ann and 123 against incoming Ann and 456 updates the row and returns
	    			// the entry.
	    			if(!isUpdate && (!TextUtils.isEmpty(contact.phone)||!TextUtils.isEmpty(phoneNumber))){
	    				if(!TextUtils.isEmpty(contact.phone)){
	    					if(!contact.phone.equals(phoneNumber)){
	    						isUpdate = true;
	    					}
	    				}else{
	    					isUpdate = true;
	    				}
	    			}
	    			if(isUpdate){
	    				
	    				mWDB.execSQL(updateSql, new String[]{contact.displayName, contact.phone, String.valueOf(contact.id), qtag});
	    				list.add(contact);
	    			}
		    	}else{
		    		AppLog.e("CDH", "db 不存在 id:"+contact.id);
		    		
		    		// Values are bound as arguments; nulls are stored as the text "null"
		    		String sqlinsert = String.format("insert into %s(%s,%s,%s,%s) select ?,?,?,? where not exists"
		    				+ "(select * from %s where %s=? and %s=? and %s=? and %s=?)", 
		    				LinkContactTable.TABLE_NAME, 
		    				LinkContactTable.CID, LinkContactTable.UID, LinkContactTable.DISPLAY_NAME, LinkContactTable.PHONE_NUMBER,
		    				LinkContactTable.TABLE_NAME, LinkContactTable.CID, LinkContactTable.UID, LinkContactTable.DISPLAY_NAME,
		    				LinkContactTable.PHONE_NUMBER);
		    		String insertName = String.valueOf(contact.displayName);
		    		String insertPhone = String.valueOf(contact.phone);
		    		try{
		    			// The insert is skipped when a row with this contact id, uid and the same
		    			// name and phone exists.
		    			mWDB.execSQL(sqlinsert, new Object[]{contact.id, uid, insertName, insertPhone,
		    					contact.id, uid, insertName, insertPhone});
		    			list.add(contact);
		    		}catch(Exception e){
		    			AppLog.e("CM", "在插入用户通讯录好友时发生异常，请检查问题！！\r\nerror:"+e.getMessage());
		    		}
		    	}
		    	if(cursor != null){
		    		cursor.close();
		    	}
		    }
		    // An exception outside the insert's catch skips this line, so endTransaction rolls
		    // back every change in the batch.
		    mWDB.setTransactionSuccessful();
		}finally{
			mWDB.endTransaction();
		}
		return list;
	}

	/**
	 * Deletes the rows for every uid, outside any transaction.
	 */
	public void clearContacts() {
		SQLiteDatabase mWDB = dbHelper.getWritableDatabase();
		mWDB.delete(LinkContactTable.TABLE_NAME, null, null);
	}
}
