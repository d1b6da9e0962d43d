/*
 * SQLite helper that creates the single MySodiumDB table of measurement records when the database
 * is first created. Any version change drops and recreates the table, so existing rows do not
 * survive an upgrade.
 */
package com.renvitro.saltsampleDate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {
    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the autoincrement num is text, so dates, times and readings are
        // stored as strings.
        db.execSQL("create table MySodiumDB (num integer primary key autoincrement, menu text not null, sodium text not null, date text not null, temperature text not null, weight text not null, salinity text not null, time text not null);");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists MySodiumDB");
        onCreate(db);
    }
}
