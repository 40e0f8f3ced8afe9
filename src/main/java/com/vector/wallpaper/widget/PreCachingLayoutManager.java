package com.vector.wallpaper.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PreCachingLayoutManager extends GridLayoutManager {

    private int extraLayoutSpace;

    // Extra space to lay out beyond the visible area; defaults to 600 when none is set
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero or negative values fall back to the default, so the field cannot switch pre-caching
        // off.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600;
    }

    protected PreCachingLayoutManager() {
        super(null, 1);
    }
}
