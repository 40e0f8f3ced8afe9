package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog under the obfuscated name the app calls; its
 * builder hands on to appcompat-v7's AlertDialog.Builder.
 */
public class d {

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** setCancelable. */
        public a a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** setTitle. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** setMessage. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** setView. */
        public a b(View view) {
            builder.setView(view);
            return this;
        }

        /** show. */
        public AlertDialog c() {
            return builder.show();
        }
    }
}
