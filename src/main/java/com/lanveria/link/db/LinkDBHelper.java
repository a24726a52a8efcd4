/*
 * Opens a SQLite database for each signed-in user, naming the database after the user id, and
 * creates or rebuilds its tables. getInstance keeps one helper and replaces it when the current
 * user id differs from the one it was built for. DAOs that call it therefore get the current
 * account's database.
 */
package com.lanveria.link.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.Logger;

public class LinkDBHelper extends SQLiteOpenHelper {

	//数据库版本
	private static final int databaseVersion = 1;
	private static LinkDBHelper instance;
	
	private long uid;
	private final Context context;
	private LinkDBHelper(Context context,long uid) {
		// The database name is the uid as text; for example, user 1024 uses a database named 1024.
		super(context, ""+uid, null, databaseVersion);
		this.uid =uid;
		this.context = context;
	}
	
	static LinkDBHelper getInstance(Context context){
		if (instance ==null) {
			instance = new LinkDBHelper(context,UserInfo.getInstance().getUserId());
			Logger.debug("link.dev", "创建建数据库:"+UserInfo.getInstance().getUserId()+"");
		} else {
			if (instance.uid !=UserInfo.getInstance().getUserId()) {
				// Closing the old helper releases the previous account's connection before the new
				// one opens.
				instance.close();
				instance = null;
				instance = new LinkDBHelper(context,UserInfo.getInstance().getUserId());
				Logger.debug("link.dev", "切换数帐号，重建数据库:"+UserInfo.getInstance().getUserId());
			}
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LinkContactTable.CREATE_TABLE_SQL);
		db.execSQL(AddMessageTable.CREATE_TABLE_SQL);
		db.execSQL(FriendsTable.CREATE_TABLE_SQL);
		db.execSQL(ChatterTable.CREATE_TABLE_SQL);
		db.execSQL(NoticeMessageTable.getCreateTableSql());
		db.execSQL(AreaTable.createTableSql());
		db.execSQL(ContactTable.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 升级操作，删除旧表并重建
		db.execSQL("drop table if exists link_contact");
		db.execSQL("drop table if exists add_message");
		db.execSQL("drop table if exists friends");
		db.execSQL("drop table if exists chatter");
		db.execSQL("drop table if exists notice_message");
		db.execSQL("drop table if exists contact");
		db.execSQL(LinkContactTable.CREATE_TABLE_SQL);
		db.execSQL(AddMessageTable.CREATE_TABLE_SQL);
		db.execSQL(FriendsTable.CREATE_TABLE_SQL);
		db.execSQL(ChatterTable.CREATE_TABLE_SQL);
		db.execSQL(NoticeMessageTable.getCreateTableSql());
		db.execSQL(ContactTable.createTableSql());
	}

	
}
