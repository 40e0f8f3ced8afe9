package com.a.a.h;

import com.a.a.h.b.j;

/**
 * Stand-in for Glide's RequestListener under the obfuscated names the app calls: the first a is
 * onException, the second onResourceReady.
 */
public interface d<T, R> {
    boolean a(Exception e, T model, j<R> target, boolean isFirstResource);

    boolean a(R resource, T model, j<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
