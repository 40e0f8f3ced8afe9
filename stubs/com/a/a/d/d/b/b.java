package com.a.a.d.d.b;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/** Stand-in for Glide's GlideDrawable under the obfuscated name the app calls: holds the real one. */
public class b {
    public final GlideDrawable drawable;

    public b(GlideDrawable drawable) {
        this.drawable = drawable;
    }
}
