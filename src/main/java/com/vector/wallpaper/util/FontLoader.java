package com.vector.wallpaper.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of titles and texts; the app ships no font files, so these are system families.
 */
public class FontLoader {

    public static Typeface loadFont(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface loadTitleFont(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface loadRobotoLight(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
