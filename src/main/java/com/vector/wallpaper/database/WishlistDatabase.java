/*
 * Keeps wishlisted apps in a local SQLite table with title, store, description, package, icon and
 * review columns. insert writes an AppItem, getAll rebuilds every row into AppItems,
 * countByPackage tests membership and deleteByPackage removes entries by package name.
 */
package com.vector.wallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vector.wallpaper.model.AppItem;

import java.util.ArrayList;

public class WishlistDatabase extends SQLiteOpenHelper {

    public WishlistDatabase(Context mContext) {
        super(mContext, "Wishlist.db", null, 1);
    }

    public int countByPackage(String packages) {
        // The package name is a LIKE pattern, so % and _ act as wildcards; a count above 0 means
        // the app is on the wishlist.
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from wishlist where package like ?", new String[]{String.valueOf(packages)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table wishlist (id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR, store VARCHAR, description TEXT, package VARCHAR, icon VARCHAR, review TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops and recreates the table, losing all wishlist rows.
        db.execSQL("DROP TABLE IF EXISTS wishlist");
        onCreate(db);
    }

    public ArrayList<AppItem> getAll() {
        ArrayList<AppItem> apps = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from wishlist", null);
        // Columns are looked up by name, so their order in the table does not matter here.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            apps.add(new AppItem(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("store")), cursor.getString(cursor.getColumnIndex("description")), cursor.getString(cursor.getColumnIndex("package")), cursor.getString(cursor.getColumnIndex("icon")), cursor.getString(cursor.getColumnIndex("review"))));
        }
        cursor.close();
        return apps;
    }

    public boolean insert(AppItem info) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The id comes from the AppItem rather than the auto-increment; reusing an id that already
        // exists breaks the primary key, so insert returns -1 and this method returns false.
        contentValues.put("id", info.getId());
        contentValues.put("title", info.getName());
        contentValues.put("store", info.getStore());
        contentValues.put("description", info.getDescription());
        contentValues.put("package", info.getPackageName());
        contentValues.put("icon", info.getIconUrl());
        contentValues.put("review", info.getReview());
        long insert = writableDatabase.insert("wishlist", null, contentValues);
        if (insert == -1) {
            return false;
        } else {
            writableDatabase.close();
            return true;
        }
    }

    public boolean deleteByPackage(String packages) {
        SQLiteDatabase db = this.getWritableDatabase();
        // delete returns the number of removed rows, so a package with no matching row still
        // yields true.
        long result = db.delete("wishlist", "package = ?", new String[]{String.valueOf(packages)});
        if (result == -1) {
            return false;
        } else {
            db.close();
            return true;
        }
    }
}
