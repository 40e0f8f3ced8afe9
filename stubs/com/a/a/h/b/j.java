package com.a.a.h.b;

import com.bumptech.glide.request.target.Target;

/** Stand-in for Glide's Target under the obfuscated name the app calls: holds the real one. */
public class j<R> {
    public final Target<?> target;

    public j(Target<?> target) {
        this.target = target;
    }
}
