package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat under the obfuscated name the app calls;
 * hands on to support-compat's ActivityCompat.
 */
public final class a {

    private a() {
    }

    /** requestPermissions. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
