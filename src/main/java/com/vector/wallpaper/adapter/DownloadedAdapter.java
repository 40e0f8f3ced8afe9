/*
 * Lists wallpapers by their path as screen-sized bitmaps and opens a details screen when one is
 * tapped. The constructor records the default display's size, which bindImage passes to Glide as
 * the decode size while skipping both memory and disk caches. Each holder's click plays a short
 * shrink animation and builds an Intent with the tapped item's id and path only when it ends.
 * removeWallpapers and removeItem change the list and send the matching RecyclerView notification,
 * so the rows stay in step with it.
 */
package com.vector.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vector.wallpaper.callback.AnimationListener;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.util.InterpolatorCompat;
import com.vector.wallpaper.ui.activity.DetailsDownloadedActivity;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAdapter extends RecyclerView.Adapter {

    private ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private Context context;
    private int screenWidth;
    private int screenHeight;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show up on the next bind.
     */
    public DownloadedAdapter(Context ctx, ArrayList<WallpaperItem> wallpapers) {
        this.wallpapers = wallpapers;
        context = ctx;
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize fills the point in pixels; a 1080×1920 display gives screenWidth 1080 and
        // screenHeight 1920.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (wallpapers != null ? wallpapers.size() : 0);
    }

    public DownloadedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a DownloadedViewHolder.
        bindImage((DownloadedViewHolder) holder, position);
    }

    public void bindImage(final DownloadedViewHolder holder, int position) {
        // Each bind decodes the file at the full screen size and keeps nothing in Glide's memory
        // or disk cache, so scrolling back to a row loads it again from its path.
        Glide.with(context).load(wallpapers.get(position).getPath()).asBitmap().override(screenWidth, screenHeight).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    class DownloadedViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout cardLayout;

        public DownloadedViewHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details screen is opened in the AnimationListener's onAnimationEnd, not
                    // directly in onClick, so it starts only when that callback fires.
                    ViewCompat.animate(view)
                            .setDuration(200L)
                            .scaleX(0.9f)
                            .scaleY(0.9f)
                            .setInterpolator(new InterpolatorCompat())
                            .setListener(new AnimationListener() {
                                @Override
                                public void onAnimationEnd(View view) {
                                    Intent intent = new Intent(view.getContext(), DetailsDownloadedActivity.class);
                                    // The index comes from getAdapterPosition() when the
                                    // callback runs, not at bind time, so it is read against the
                                    // list as it is then.
                                    intent.putExtra("id", wallpapers.get(DownloadedViewHolder.this.getAdapterPosition()).getId());
                                    intent.putExtra("link", wallpapers.get(DownloadedViewHolder.this.getAdapterPosition()).getPath());
                                    context.startActivity(intent);
                                }
                            });

                }
            });

        }
    }

    public void removeWallpapers(List<WallpaperItem> wallpapers) {
        // removeAll drops every element equal to any in the given list, duplicates included;
        // notifyDataSetChanged then redraws all rows because the removed positions are not
        // tracked.
        this.wallpapers.removeAll(wallpapers);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..size-1, or remove throws IndexOutOfBoundsException before
     * notifyItemRemoved is called.
     */
    public void removeItem(int position) {
        this.wallpapers.remove(position);
        // Notifying only this position lets RecyclerView animate the removal and shift the
        // following rows up by one.
        notifyItemRemoved(position);
    }
}
