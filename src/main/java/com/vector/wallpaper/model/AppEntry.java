package com.vector.wallpaper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the About list: a name and the line shown under it.
 */
public class AppEntry {
    private final String name;
    private final String description;

    public AppEntry(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Pairs the names and descriptions by index; a name without a description is left out.
     */
    public static List<AppEntry> createEntries(String[] names, String[] descriptions) {
        List<AppEntry> entries = new ArrayList<>();
        for (int i = 0; i < names.length && i < descriptions.length; i++) {
            entries.add(new AppEntry(names[i], descriptions[i]));
        }
        return entries;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
