/*
 * Wraps a context so callers can ask NetworkUtils about connectivity; getInstance builds a new
 * checker on each call.
 */
package com.vector.wallpaper.util;

import android.content.Context;

public class ConnectivityChecker {
    private final Context context;

    private ConnectivityChecker(Context context) {
        this.context = context;
    }

    public static ConnectivityChecker getInstance(Context context) {
        return new ConnectivityChecker(context);
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
