/*
 * Sets up process-wide state when the app starts and offers a helper to empty the cache directory.
 * onCreate fills the three static fields, so they are null until it has run. clearCache passes the
 * cache directory to deleteRecursive.
 */
package com.vector.wallpaper.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.vector.wallpaper.database.NotificationDatabase;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.util.AppBase;
import com.vector.wallpaper.util.Placeholder;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.wallpapers.R;

import java.io.File;
import java.util.ArrayList;

public class AppController extends Application {

    public static Placeholder preferences;
    public static NotificationDatabase notificationDb;
    public static ArrayList<WallpaperItem> wallpapers;

    public static void clearCache(Context mContext) {
        // Any failure while clearing the cache is ignored; the toast is shown once, and only when
        // everything was deleted
        try {
            if (deleteRecursive(mContext.getCacheDir(), mContext))
                ToastUtils.showToast(mContext.getResources().getString(R.string.cache_cleaned_successfully),true);
        } catch (Exception e) {}
    }

    /**
     * Deletes depth first, each child before its parent, and stops at the first failure, so some
     * files may already be gone when it returns false. Example: cache/a/b.txt removes b.txt, then
     * a, then cache itself.
     */
    public static boolean deleteRecursive(File fileOrDirectory, Context mContext) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++)
                if (!deleteRecursive(new File(fileOrDirectory, children[i]), mContext))
                    return false;
        } else if (!(fileOrDirectory != null && fileOrDirectory.isFile()))
            return false;

        return fileOrDirectory.delete();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load in time.
        MultiDex.install(this);
      }

    @Override
    public void onCreate() {
        super.onCreate();
        AppBase.initialize(this);
        preferences = new Placeholder();
        notificationDb = new NotificationDatabase(getApplicationContext());
        wallpapers = new ArrayList<>();

    }
}
