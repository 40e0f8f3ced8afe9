package com.vector.wallpaper.model;

/**
 * One wallpaper: its id, the name of the entry it belongs to, how many images that entry holds,
 * and the link or file path of its image.
 */
public class WallpaperItem {
    private int id;
    private String name;
    private int count;
    private String path;

    public WallpaperItem(int id, String name, String path) {
        this(id, name, 0, path);
    }

    public WallpaperItem(int id, String name, int count, String path) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }
}
