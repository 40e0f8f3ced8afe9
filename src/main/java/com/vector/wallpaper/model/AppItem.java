/*
 * Holds the fields of one app, set once by the full constructor and read through getters only. The
 * no-argument constructor leaves id at 0 and every string null.
 */
package com.vector.wallpaper.model;

/**
 * An app listed in the store and the wishlist: getName is its title, getIconUrl its icon.
 */
public class AppItem {
    private int id;
    private String title;
    private String store;
    private String description;
    private String packageName;
    private String icon;
    private String review;

    public AppItem() {
    }

    public AppItem(int id, String title, String store, String description, String packageName, String icon, String review) {
        this.id = id;
        this.title = title;
        this.store = store;
        this.description = description;
        this.packageName = packageName;
        this.icon = icon;
        this.review = review;
    }

    public int getId() {
        return id;
    }

    public String getStore() {
        return store;
    }

    public String getDescription() {
        return description;
    }

    public String getReview() {
        return review;
    }

    public String getName() {
        return title;
    }

    public String getIconUrl() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
