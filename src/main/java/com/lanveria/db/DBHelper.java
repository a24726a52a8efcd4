/*
 * Single SQLiteOpenHelper for lanveria_hall.db, reached through getInstance. onCreate builds every
 * table in one transaction. onUpgrade drops and rebuilds game, hall_game and user_info, losing
 * their rows, then adds the tables that the old version lacked, also in one transaction.
 */
package com.lanveria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanveria.LanveriaApplication;

/**
 * <pre>
 * 数据库帮助类。 
 * </pre>
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String NAME = "lanveria_hall.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases stored at a lower
	 * version.
	 */
	private static final int DB_VERSION = 3;

	protected static final String AREA_FILE_NAME = "area.xml";
	/**
	 * Built when the class loads, from the application instance, so LanveriaApplication must already
	 * exist the first time DBHelper is used.
	 */
	private static DBHelper instance = new DBHelper(LanveriaApplication.getInstance());

	public int id;
	public String url;
	public long deadTime;
	public String detail;
	public int gameId;
	public int order;
	public String redirectUri;
	public String title;
	public int type;

	private final String TEMP_PREFIX = "temp_";


	private DBHelper(Context context) {
		super(context, NAME, null, DB_VERSION);
	}

	private void renameTable(SQLiteDatabase db, String tableName) {
		// Moves a table to TEMP_PREFIX plus its name, for example "game" to "temp_game".
		// dropTempTable removes that same prefixed name.
		db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + TEMP_PREFIX + tableName);
	}

	private void createActivityTable(SQLiteDatabase db) {
		db.execSQL(ActivityTable.createTableSql());
	}

	private void dropTempTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + TEMP_PREFIX + tableName);
	}

	/**
	 * Shared by onCreate and the upgrade from version 1, so both paths create the same extra
	 * tables.
	 */
	private void createExtraTables(SQLiteDatabase db) {
		db.execSQL(UserInfoTable.getCreateTableSql());
		db.execSQL(UserFeedbackTable.getCreateTableSql());
		db.execSQL(InstallAppInfoTable.createTableSql());
	}

	public static DBHelper getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			db.execSQL(ApkInfoTable.createTableSql());
			db.execSQL(ApkItemTable.createTableSql());
			db.execSQL(GameTable.createTableSql());
			db.execSQL(RecentPlayGameTable.createTableSql());
			db.execSQL(HallGameTable.createTableSql());
			db.execSQL(UpdateTimeTable.getCreateTableSql());
			createExtraTables(db);
			createActivityTable(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransaction();
		try {
			// Each table is dropped before being created, because the CREATE statements have no IF
			// NOT EXISTS.
			db.execSQL("DROP TABLE IF EXISTS game");
			db.execSQL("DROP TABLE IF EXISTS hall_game");
			db.execSQL(GameTable.createTableSql());
			db.execSQL(HallGameTable.createTableSql());

			db.execSQL("DROP TABLE IF EXISTS user_info");
			db.execSQL(UserInfoTable.getCreateTableSql());

			// Version 1 lacked both the extra tables and the activity table, and version 2 lacked
			// only the activity table. Any other old version gets only the rebuild above.
			if (oldVersion == 1) {
				createExtraTables(db);
				createActivityTable(db);
			} else if (oldVersion == 2) {
				// 从版本2升级时只需新建活动表
				createActivityTable(db);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
