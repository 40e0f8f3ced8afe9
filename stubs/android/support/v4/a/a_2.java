package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the support library's ContextCompat under the obfuscated name the app calls; hands
 * on to support-compat's ContextCompat.
 */
public final class a_2 {

    private a_2() {
    }

    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
