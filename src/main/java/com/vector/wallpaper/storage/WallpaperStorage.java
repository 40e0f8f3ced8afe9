/*
 * Keeps wallpapers as files in a Pictures subfolder on external storage. listWallpapers reads the
 * folder again on every call, sorts it and numbers the visible files from 0. loadBitmap and
 * deleteWallpaper therefore find an id by listing again, and ids shift when a file before them is
 * added or removed. downloadWallpaper writes to a hidden dot-named file on its own thread and
 * renames it only once the download is complete. hasWallpaper and the download share the file name
 * that fileFor derives from the link.
 */
package com.vector.wallpaper.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved wallpapers: image files in the app's folder on external storage. A wallpaper's id is
 * its position in listWallpapers, which lists the files by name.
 */
public class WallpaperStorage {

    private static final String FOLDER_NAME = "VectorWallpapers";
    private static final String TAG = "WallpaperStorage";

    /**
     * The path is fixed at construction; the folder may not exist until ensureDirectory or a
     * download creates it.
     */
    private final File directory;

    public WallpaperStorage() {
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
    }

    public void ensureDirectory() {
        // The result is ignored; mkdirs also returns false when the folder already exists.
        directory.mkdirs();
    }

    /**
     * Files being downloaded start with a dot and are left out.
     */
    public ArrayList<WallpaperItem> listWallpapers() {
        ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
        File[] files = directory.listFiles();
        // listFiles returns null when the folder is missing or unreadable; callers get an empty
        // list then.
        if (files == null) {
            return wallpapers;
        }
        // File comparison is by path, and every file shares this folder, so this orders by name.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".")) {
                // Using the size before adding keeps ids gapless from 0, even when hidden files or
                // subfolders are skipped.
                wallpapers.add(new WallpaperItem(wallpapers.size(), file.getName(), file.getAbsolutePath()));
            }
        }
        return wallpapers;
    }

    public Bitmap loadBitmap(int id) {
        File file = fileAt(id);
        // Returns null for an id outside the list, and also when the file cannot be decoded.
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public boolean deleteWallpaper(int id) {
        File file = fileAt(id);
        // False both for an id outside the list and for a delete that fails.
        return file != null && file.delete();
    }

    /**
     * True when every saved wallpaper was deleted.
     */
    public boolean clearWallpapers() {
        boolean cleared = true;
        for (WallpaperItem wallpaper : listWallpapers()) {
            // &= rather than && keeps deleting the remaining files after one fails.
            cleared &= new File(wallpaper.getPath()).delete();
        }
        return cleared;
    }

    public boolean hasWallpaper(WallpaperItem wallpaper) {
        // True only when the item's path is the link the file was downloaded from, since fileFor
        // derives the name from that link.
        return fileFor(wallpaper).exists();
    }

    /**
     * Fetches the wallpaper's link on a background thread and saves it under the name its link
     * gives; a failed fetch saves nothing.
     */
    public void downloadWallpaper(final WallpaperItem wallpaper) {
        // Creates the folder on the caller's thread, before the worker writes into it.
        ensureDirectory();
        final File target = fileFor(wallpaper);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The dot keeps the partial file out of listWallpapers; the rename makes the
                // finished file appear in one step.
                File part = new File(directory, "." + target.getName());
                try {
                    download(wallpaper.getPath(), part);
                    // renameTo reports failure by returning false, so it is turned into an
                    // exception to reach the cleanup below.
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot rename " + part);
                    }
                } catch (IOException e) {
                    // Removes the partial file. Failure is only logged, so a caller learns of
                    // success only by listing the folder.
                    part.delete();
                    Logger.warn(TAG, "Download of " + wallpaper.getPath() + " failed: " + e);
                }
            }
        }).start();
    }

    private static void download(String link, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            // Any status other than 200 fails the download, 204 included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private File fileAt(int id) {
        ArrayList<WallpaperItem> wallpapers = listWallpapers();
        // Lists the folder again on every call, so the id refers to the current contents.
        return id >= 0 && id < wallpapers.size() ? new File(wallpapers.get(id).getPath()) : null;
    }

    /**
     * The link's path names the file, so that images of the same name in two entries differ.
     */
    private File fileFor(WallpaperItem wallpaper) {
        String path = Uri.parse(wallpaper.getPath()).getPath();
        return new File(directory, path.replaceFirst("^/+", "").replace('/', '_'));
    }
}
