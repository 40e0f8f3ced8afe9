package android.support.v4.h;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Stand-in for the support library's ViewCompat under the obfuscated name the app calls; hands on
 * to support-compat's ViewCompat.animate and ViewPropertyAnimatorCompat.
 */
public final class r {

    private r() {
    }

    /** ViewCompat.animate: the animation starts on the next frame. */
    public static Animator l(View view) {
        return new Animator(ViewCompat.animate(view));
    }

    /** ViewPropertyAnimatorCompat under its obfuscated member names. */
    public static final class Animator {
        private final ViewPropertyAnimatorCompat animator;

        Animator(ViewPropertyAnimatorCompat animator) {
            this.animator = animator;
        }

        /** setDuration. */
        public Animator a(long duration) {
            animator.setDuration(duration);
            return this;
        }

        /** scaleX. */
        public Animator c(float scale) {
            animator.scaleX(scale);
            return this;
        }

        /** scaleY. */
        public Animator d(float scale) {
            animator.scaleY(scale);
            return this;
        }

        /** setInterpolator. */
        public Animator a(Interpolator interpolator) {
            animator.setInterpolator(interpolator);
            return this;
        }

        /** setListener. */
        public Animator a(final w listener) {
            animator.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    listener.a(view);
                }

                @Override
                public void onAnimationEnd(View view) {
                    listener.b(view);
                }

                @Override
                public void onAnimationCancel(View view) {
                    listener.c(view);
                }
            });
            return this;
        }
    }
}
