/*
 * Opens a local SQLite database holding one table of id and link rows; it only creates that table,
 * and any version change drops and recreates it, erasing stored rows.
 */
package com.vector.wallpaper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDatabase extends SQLiteOpenHelper {

    public NotificationDatabase(Context context) {
        super(context, "jsonfile.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NotiTable (id INTEGER PRIMARY KEY AUTOINCREMENT, link VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS NotiTable");
        this.onCreate(db);
    }

}
