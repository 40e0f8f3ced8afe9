package com.a.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for Glide's DiskCacheStrategy under the obfuscated name the app calls. */
public enum b_2 {
    NONE(DiskCacheStrategy.NONE),
    RESULT(DiskCacheStrategy.RESULT);

    public final DiskCacheStrategy strategy;

    b_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
