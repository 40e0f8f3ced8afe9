/*
 * Shows a toast through the context AppBase holds, so AppBase must be initialised first.
 */
package com.vector.wallpaper.util;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String message, boolean longDuration) {
        Toast.makeText(AppBase.getContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
