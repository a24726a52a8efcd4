package com.lanveria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.data.Feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the userfeedback_info table through the inherited dbHelper.
 */
public class FeedbackDao extends UpdateTimeDao {
    /**
     * values goes straight to insert, so its keys must be the table's column names. Returns the
     * new row's _id (-1 if the insert failed), which delete later matches.
     */
    public long insert(ContentValues values) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long id = db.insert("userfeedback_info", null, values);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public void delete(Feedback feedback) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("userfeedback_info", "_id =?", new String[]{String.valueOf(feedback.getId())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Every stored row, in table order; empty when the table is empty.
     */
    public List getFeedbacks() {
        List<Object> feedbacks = new ArrayList();
        Cursor cursor = this.dbHelper.getReadableDatabase().query("userfeedback_info", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Feedback feedbackInfo = new Feedback();
            feedbackInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            feedbackInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            feedbackInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            feedbackInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
            feedbacks.add(feedbackInfo);
        }
        cursor.close();
        return feedbacks;
    }
}
