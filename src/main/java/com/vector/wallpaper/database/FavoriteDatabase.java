/*
 * Stores favorite wallpapers as name and image link rows in a local SQLite table keyed by an
 * auto-increment id. Callers add items with insert and test membership by counting rows whose link
 * matches. getAll reads every row back as a WallpaperItem, and rows are removed one link at a time
 * or all at once.
 */
package com.vector.wallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.vector.wallpaper.model.WallpaperItem;

import java.util.ArrayList;

public class FavoriteDatabase extends SQLiteOpenHelper {

    public FavoriteDatabase(Context mContext) {
        super(mContext, "Favorite.db", null, 1);
    }

    /**
     * The link is used as a LIKE pattern, so % and _ in it act as wildcards and ASCII letters
     * match case-insensitively; the result is the number of matching rows, 0 when the link is not
     * a favorite.
     */
    public int countByLink(String link) {
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from favorite Where image_link Like ?", new String[]{String.valueOf(link)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table favorite ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table on any version change discards every stored favorite.
        db.execSQL("DROP TABLE IF EXISTS favorite");
        onCreate(db);
    }

    public Boolean insert(WallpaperItem info) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", info.getName());
        contentValues.put("image_link", info.getPath());
        long insert = writableDatabase.insert("favorite", null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so this check turns the
        // error into false.
        if (insert == -1) {
            return false;
        } else {
            writableDatabase.close();
            return true;
        }
    }

    public ArrayList<WallpaperItem> getAll() {
        ArrayList<WallpaperItem> favorites = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from favorite", null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
        // returned.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            favorites.add(new WallpaperItem(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("image_link"))));
        }
        cursor.close();
        return favorites;
    }

    public boolean deleteAll(Context context) {
        FavoriteDatabase db = new FavoriteDatabase(context);
        SQLiteDatabase mDb = db.getReadableDatabase();

        try {
            String deleteQuery = "DELETE FROM favorite";
            mDb.execSQL(deleteQuery);
            Toast.makeText(context, "Deleted All Favorites Success!", Toast.LENGTH_LONG).show();
            mDb.close();
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            Toast.makeText(context, "Failed Delete Favorites?", Toast.LENGTH_LONG).show();
            mDb.close();
            return false;
        }
    }

    public int countByLinkLike(String link) {
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from favorite where image_link like ?", new String[]{String.valueOf(link)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void delete(WallpaperItem info) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the link exactly with =, unlike the LIKE used by the count methods, and removes
        // every row carrying that link.
        db.delete("favorite", "image_link = ?", new String[]{ String.valueOf(info.getPath()) });
        db.close();
    }
}
