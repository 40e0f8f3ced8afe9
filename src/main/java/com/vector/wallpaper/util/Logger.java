/*
 * Passes tagged info and warning messages straight to Android's Log.
 */
package com.vector.wallpaper.util;

import android.util.Log;

public class Logger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
