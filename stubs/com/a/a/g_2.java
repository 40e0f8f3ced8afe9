package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.a.a.h.b.j;
import com.a.a.h.d;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for Glide's entry point under the obfuscated names the app calls; hands on to the real
 * Glide 3.8.0, which does the loading.
 */
public final class g_2 {

    private g_2() {
    }

    /** Glide.with(Context). */
    public static Requests b(Context context) {
        return new Requests(Glide.with(context));
    }

    /** Glide.with(Activity). */
    public static Requests a(Activity activity) {
        return new Requests(Glide.with(activity));
    }

    /** RequestManager. */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** load: a drawable request, whose resource reaches listeners as com.a.a.d.d.b.b. */
        public Request<com.a.a.d.d.b.b> a(String url) {
            DrawableTypeRequest<String> request = manager.load(url);
            return new Request<>(request, request);
        }
    }

    /** A request builder; drawable options exist only before j(). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Request<R> {
        private final GenericRequestBuilder builder;
        private final DrawableTypeRequest<String> drawable;

        Request(GenericRequestBuilder builder, DrawableTypeRequest<String> drawable) {
            this.builder = builder;
            this.drawable = drawable;
        }

        /** asBitmap. */
        public Request<Bitmap> j() {
            return new Request<>(drawable.asBitmap(), null);
        }

        /** centerCrop. */
        public Request<R> b() {
            drawable.centerCrop();
            return this;
        }

        /** crossFade. */
        public Request<R> d() {
            drawable.crossFade();
            return this;
        }

        /** override. */
        public Request<R> a(int width, int height) {
            builder.override(width, height);
            return this;
        }

        /** skipMemoryCache. */
        public Request<R> a(boolean skip) {
            builder.skipMemoryCache(skip);
            return this;
        }

        /** diskCacheStrategy. */
        public Request<R> a(b_2 strategy) {
            builder.diskCacheStrategy(strategy.strategy);
            return this;
        }

        /** listener. */
        public Request<R> a(final d<String, R> listener) {
            builder.listener(new RequestListener<String, Object>() {
                @Override
                public boolean onException(Exception e, String model, Target<Object> target, boolean isFirstResource) {
                    return listener.a(e, model, new j<R>(target), isFirstResource);
                }

                @Override
                public boolean onResourceReady(Object resource, String model, Target<Object> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    Object shown = resource instanceof GlideDrawable
                            ? new com.a.a.d.d.b.b((GlideDrawable) resource) : resource;
                    return listener.a((R) shown, model, new j<R>(target), isFromMemoryCache, isFirstResource);
                }
            });
            return this;
        }

        /** into. */
        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
