package com.vector.wallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Keeps the context and the activity that the static helpers (toasts, colours, the wallpaper
 * setter, the progress dialog of the popular grid) work with.
 */
public class AppBase {
    private static Context context;
    private static Activity activity;

    /**
     * Keeps the context, and the activity too when the context is one.
     */
    public static void initialize(Context context) {
        AppBase.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public static void init(Activity activity) {
        AppBase.activity = activity;
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
