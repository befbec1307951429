/*
 * Keeps the coin history in SQLite: onCreate builds the one table the first time the database
 * opens, and addRecord appends one row per event, with every column but the auto-numbered id
 * stored as text.
 */
package com.app.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The coin history: each prize, bonus and share reward is one row of tbl_spin. */
public class AnalyticsTracker extends SQLiteOpenHelper {

    public AnalyticsTracker(Context context) {
        super(context, "tracker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_spin (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, amount TEXT,"
                + " date TEXT, detail TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addRecord(String title, String amount, String date, String detail, String status) {
        // Values go in as bound arguments, so quotes or other SQL characters in a title or detail
        // are stored as written.
        getWritableDatabase().execSQL("INSERT INTO tbl_spin (title, amount, date, detail, status) VALUES (?, ?, ?, ?, ?)",
                new Object[]{title, amount, date, detail, status});
    }
}
