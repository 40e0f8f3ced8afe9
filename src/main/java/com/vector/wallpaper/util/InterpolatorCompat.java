package com.vector.wallpaper.util;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The easing of the button press animations: slow at both ends.
 */
public class InterpolatorCompat extends AccelerateDecelerateInterpolator {
}
