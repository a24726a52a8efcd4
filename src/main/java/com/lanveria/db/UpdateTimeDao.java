/*
 * Stores and reads a last-update time for each named table in the update_time table, using the
 * shared DBHelper instance taken when the object is created. setUpdateTime first looks up the
 * current time, then inserts a new row or updates the existing one inside a transaction.
 * getUpdateTime returns the stored time, or 0 when there is no row or the query fails.
 */
package com.lanveria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *
 * 各表数据更新时间记录的Dao类
 */
public abstract  class UpdateTimeDao{
    protected DBHelper dbHelper = DBHelper.getInstance();
    /** 监听接口  */
    public UpdateTimeListener listener;

    /**
     * Set once from hashCode() when the object is built, so it keeps that value afterwards.
     */
    public  int hashKey = hashCode();/**hash 键值 */

    /** 记录指定表的更新时间，time不大于0时忽略  */
    public void setUpdateTime(String table, long time) {
        // Times of 0 or less are ignored. A stored 0 could not be told apart from the 0 that
        // readUpdateTime returns when no row exists.
        if (time > 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            /** 读取数据更新时间   */
            long oldTime = readUpdateTime(db, table);

            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put(UpdateTimeTable.TABLE_NAME_COLUMN, table);
                cv.put(UpdateTimeTable.TIME_COLUMN, time);
                // 0 means no row was found. Only positive times are written here, so an existing
                // row never reads as 0.
                if (oldTime == 0) {/**旧时间为0，插入  */
                    db.insert(UpdateTimeTable.TABLE_NAME, null, cv);
                } else {/**更新  */
                    db.update(UpdateTimeTable.TABLE_NAME, cv,
                            UpdateTimeTable.TABLE_NAME_COLUMN + "=?",
                            new String[] {table});
                }
                // If an exception skips this call, endTransaction rolls the write back and the
                // error is only printed.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
              db.endTransaction();
            }

        }
    }

    /** 获取指定表的更新时间 */
    public long getUpdateTime(String table) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return readUpdateTime(db, table);
    }

    /** 读取指定表的更新时间，无记录时返回0  */
    private long readUpdateTime(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        long updateTime = 0;
        final String sqlFormat = "SELECT %s FROM %s WHERE %s = ?";

        // The column and table names are filled in by format. The caller's table name is bound as
        // the ? argument, not spliced into the SQL.
        String sql = String.format(sqlFormat,
                UpdateTimeTable.TIME_COLUMN,
                UpdateTimeTable.TABLE_NAME,
                UpdateTimeTable.TABLE_NAME_COLUMN);
        try {
            cursor = db.rawQuery(sql, new String[] {table});
            // If several rows share the name, only the time from the first row is returned.
            if (cursor.moveToFirst()) {
                updateTime = cursor.getLong(0);/**指定表更新时间 */
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // cursor stays null when rawQuery throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return updateTime;
    }

    /** 设置监听     */
    public void setListener(UpdateTimeListener listener) {
        this.listener = listener;
    }

}
