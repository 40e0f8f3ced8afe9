package android.support.v4.h;

import android.view.View;

/**
 * Stand-in for the support library's ViewPropertyAnimatorListener under the obfuscated name the
 * app calls: a start, b end, c cancel.
 */
public interface w {
    void a(View view);

    void b(View view);

    void c(View view);
}
