package com.vector.wallpaper.callback;

import android.support.v4.h.w;
import android.view.View;

/**
 * An animation listener that acts only when the animation ends; subclasses write b.
 */
public abstract class AnimationListener implements w {

    @Override
    public void a(View view) {
    }

    @Override
    public void c(View view) {
    }
}
