/*
 * Scales a bitmap to a target size and installs it as the system wallpaper through
 * WallpaperManager. setWallpaper takes its target from the launcher's desired minimum size or from
 * the display. setWallpaperFromView reads the bitmap from an ImageView and works through static
 * fields: loadScreenMetrics must fill in the screen size before scaleToScreen reads it along with
 * the source bitmap. Both paths show the success toast only after setBitmap returns.
 */
package com.vector.wallpaper.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.vector.wallpaper.wallpapers.R;

import java.io.IOException;

public class WallpaperSetter {

    private static DisplayMetrics displayMetrics;
    private static int screenWidth;
    private static int screenHeight;

    private static WallpaperManager wallpaperManager;
    private static Bitmap scaledBitmap;
    private static Bitmap sourceBitmap;
    private static BitmapDrawable drawable;

    /**
     * Parameters come height first, then width. Each axis is scaled on its own, so the aspect
     * ratio is not kept: a 1000x2000 bitmap with wantedWidth 1080 and wantedHeight 2400 gets
     * factors 1.08 and 1.2 and comes out 1080x2400. Filtering is off.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) wantedWidth / width, (float) wantedHeight / height);

        return Bitmap.createBitmap(bitmap,
                0, 0, width, height,
                matrix, false);
    }


    /**
     * Reads the display of the activity held by AppBase and stores its width and height in static
     * fields for scaleToScreen.
     */
    public static void loadScreenMetrics() {
        displayMetrics = new DisplayMetrics();
        AppBase.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }



    /**
     * Scales to the launcher's desired minimum wallpaper size before setting it, or to the
     * display's size when the launcher gives none (0 or less). An IOException is only logged, and
     * the success toast is then skipped.
     */
    public static void setWallpaper(Activity activity, Bitmap bitmap) {
        int desiredWidth = activity.getWallpaperDesiredMinimumWidth();
        int desiredHeight = activity.getWallpaperDesiredMinimumHeight();
        if (desiredWidth <= 0 || desiredHeight <= 0) {
            desiredWidth = activity.getResources().getDisplayMetrics().widthPixels;
            desiredHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        try {
            WallpaperManager manager = WallpaperManager.getInstance(activity);
            // Arguments follow the height-then-width order that scaleBitmap expects.
            Bitmap scaled = scaleBitmap(bitmap, desiredHeight, desiredWidth);
            manager.setBitmap(scaled);
            ToastUtils.showToast(AppBase.getActivity().getResources().getString(R.string.set_wallpaper_success), true);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void setWallpaperFromView(ImageView imageView) {
        int desiredWidth = AppBase.getActivity().getWallpaperDesiredMinimumWidth();
        int desiredHeight = AppBase.getActivity().getWallpaperDesiredMinimumHeight();

        wallpaperManager = WallpaperManager.getInstance(AppBase.getActivity());

        // Load original image
        drawable = (BitmapDrawable) imageView.getDrawable();
        // The ImageView's drawable must be a BitmapDrawable, or the cast throws.
        sourceBitmap = drawable.getBitmap();

        // Scale to screen size
        loadScreenMetrics();
        scaleToScreen();

        // Set as wallpaper
        wallpaperManager = WallpaperManager.getInstance(AppBase.getActivity());
        try {
            wallpaperManager.setBitmap(scaledBitmap);
            // After the bitmap is set, tells the launcher that the screen size is the desired
            // wallpaper size.
            wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
            ToastUtils.showToast(AppBase.getActivity().getResources().getString(R.string.set_wallpaper_success), true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Depends on sourceBitmap and the screen size being set beforehand; the result goes into
     * scaledBitmap for setWallpaperFromView.
     */
    public static void scaleToScreen() {
        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                screenWidth, screenHeight, false);
    }
}
