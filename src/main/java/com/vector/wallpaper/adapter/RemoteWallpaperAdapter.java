/*
 * Shows wallpapers loaded by path with Glide as cropped thumbnails, each with a spinner that is
 * hidden once its image is ready, and opens DetailsActivity when one is tapped. onBindViewHolder
 * shows the spinner and starts a load whose listener hides it on success. A tap plays a short
 * shrink animation and, when it ends, sends the item's id, name, count and path to the details
 * screen. The attach callbacks only log, after calling the superclass.
 */
package com.vector.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.util.InterpolatorCompat;
import com.vector.wallpaper.util.Logger;
import com.vector.wallpaper.ui.activity.DetailsActivity;
import com.vector.wallpaper.wallpapers.R;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class RemoteWallpaperAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter keeps its own list, which its rows and click handlers read.
     */
    public List<WallpaperItem> wallpapers = new ArrayList<>();
    /**
     * Tag passed to Logger for the attach messages.
     */
    public static String TAG = "RemoteWallpaperAdapter";
    public Context context;


    public RemoteWallpaperAdapter(Context ctx, List<WallpaperItem> wallpapers) {
        // Keeps the caller's list itself, not a copy.
        this.wallpapers = wallpapers;
        context = ctx;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since size is called on it
        // directly.
        return wallpapers.size();
    }

    public RemoteViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new RemoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a RemoteViewHolder.
        bindImage((RemoteViewHolder) holder, position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The superclass call runs before logging; the override only adds a log line.
        super.onAttachedToRecyclerView(recyclerView);
        Logger.info(TAG, "onAttachedToRecyclerView");
    }

    /**
     * super.onViewAttachedToWindow runs first, so the superclass work is kept when the override
     * below routes here.
     */
    public void logAttach(RemoteViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition reflects pending adapter changes while getLayoutPosition is the
        // position from the last layout pass, so the two can differ during updates.
        Logger.info(TAG, "onAttachedToRecyclerView Adapter" + holder.getAdapterPosition());
        Logger.info(TAG, "onAttachedToRecyclerView Layout" + holder.getLayoutPosition());
    }

    public void bindImage(final RemoteViewHolder holder, int position) {
        // A reused holder may have hidden its spinner for an earlier image.
        holder.progressBar.setVisibility(View.VISIBLE);
        // centerCrop fills the target, crossFade fades the image in, override decodes at 200 by
        // 500 pixels, and RESULT caches that resized result on disk so later binds can reuse it.
        Glide.with(context).load(wallpapers.get(position).getPath())
                .centerCrop().crossFade()
                .override(200, 500)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .listener(new RequestListener<String, GlideDrawable>() {


                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the drawable into the ImageView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // keep the spinner visible while there is no network
                        if (e instanceof UnknownHostException) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        // Other failures leave the spinner as bindImage set it, which is visible;
                        // returning false keeps Glide's usual error handling.
                        return false;
                    }
                })
                .into(holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }


    /**
     * Delegates to logAttach, which calls super.onViewAttachedToWindow before logging.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        logAttach((RemoteViewHolder) holder);
    }

    public class RemoteViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per holder in the constructor and toggled by bindImage and its load listener.
         */
        ProgressBar progressBar = null;
        public ImageView imageView;

        public RemoteViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            if (itemView != null) {
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                // New holders start with the spinner shown; bindImage shows it again for each
                // image.
                progressBar.setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Shrinks the tapped image to 90% over 200 ms before the details screen opens.
                    ViewCompat.animate(view)
                            .setDuration(200L)
                            .scaleX(0.9f)
                            .scaleY(0.9f)
                            .setInterpolator(new InterpolatorCompat())
                            .setListener(new ViewPropertyAnimatorListener() {
                                @Override
                                public void onAnimationStart(View view) {
                                }

                                @Override
                                public void onAnimationEnd(View view1) {
                                    // The index is read from getAdapterPosition() when the
                                    // callback runs and looked up in this adapter's list.
                                    final int position = getAdapterPosition();

                                    // itemView's context starts the activity here, not the
                                    // adapter's context field.
                                    Intent intent = new Intent(itemView.getContext(), DetailsActivity.class);
                                    // All four extras come from the same item, under the keys id,
                                    // name, count and link.
                                    intent.putExtra("id", wallpapers.get(position).getId());
                                    intent.putExtra("name", wallpapers.get(position).getName());
                                    intent.putExtra("count", wallpapers.get(position).getCount());
                                    intent.putExtra("link", wallpapers.get(position).getPath());

                                    itemView.getContext().startActivity(intent);
                                }

                                @Override
                                public void onAnimationCancel(View view) {
                                }
                            });
                }
            });

        }
    }
}
