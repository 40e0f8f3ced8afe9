package com.vector.wallpaper.callback;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * An animation listener that acts only when the animation ends; subclasses write
 * onAnimationEnd.
 */
public abstract class AnimationListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
