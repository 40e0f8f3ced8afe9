package com.vector.wallpaper.view;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.vector.wallpaper.util.AppBase;
import com.vector.wallpaper.wallpapers.R;

public class GradientHelper {

    /**
     * Applies the primary to primary-dark top-to-bottom gradient, whatever theme value is given.
     */
    public static void applyDefaultGradient(ViewGroup viewGroup, int theme) {
        applyGradient(viewGroup, R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    public static void applyGradient(ViewGroup viewGroup, int topColor, int bottomColor) {
        // Both colour arguments are resource IDs that go through AppBase.getColor. A zero corner
        // radius keeps the edges square.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{AppBase.getColor(topColor), AppBase.getColor(bottomColor)});
        gradientDrawable.setCornerRadius(0f);
        viewGroup.setBackgroundDrawable(gradientDrawable);
    }
}
