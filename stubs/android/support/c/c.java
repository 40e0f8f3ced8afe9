package android.support.c;

import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Stand-in for the support library's CustomTabsIntent under the obfuscated name the app calls;
 * hands on to the real CustomTabsIntent of customtabs 28.0.0.
 */
public final class c {
    private final CustomTabsIntent intent;

    c(CustomTabsIntent intent) {
        this.intent = intent;
    }

    /** launchUrl. */
    public void a(Context context, Uri url) {
        intent.launchUrl(context, url);
    }

    /** CustomTabsIntent.Builder. */
    public static final class a {
        private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        /** build. */
        public c a() {
            return new c(builder.build());
        }

        /** setToolbarColor. */
        public a a(int color) {
            builder.setToolbarColor(color);
            return this;
        }
    }
}
