package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for Picasso under the obfuscated names the app calls; hands on to the real Picasso
 * 2.5.2, which does the loading.
 */
public final class r {
    private final Picasso picasso;

    private r(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with. */
    public static r a(Context context) {
        return new r(Picasso.with(context));
    }

    /** load. */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    /** RequestCreator. */
    public static final class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** placeholder. */
        public Request a(int drawableRes) {
            creator.placeholder(drawableRes);
            return this;
        }

        /** error. */
        public Request b(int drawableRes) {
            creator.error(drawableRes);
            return this;
        }

        /** into. */
        public void a(ImageView view) {
            creator.into(view);
        }
    }
}
