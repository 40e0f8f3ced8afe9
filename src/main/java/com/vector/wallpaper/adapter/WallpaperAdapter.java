/*
 * Shows wallpapers by path with Glide as bitmaps, each with a spinner hidden once its bitmap is
 * ready, and opens DetailsActivity when one is tapped. The constructor records the default
 * display's size in screenWidth and screenHeight. A tap plays a short shrink animation and, when
 * it ends, sends the row's position as id together with the item's name and path and an isfav flag
 * set to true. removeWallpapers and removeItem edit the list and send the matching notification.
 */
package com.vector.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.util.InterpolatorCompat;
import com.vector.wallpaper.ui.activity.DetailsActivity;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {
    Context context;
    int screenWidth;
    int screenHeight;
    /**
     * Replaced by the constructor with the caller's list, not a copy; a null list gives zero rows.
     */
    ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    public WallpaperAdapter(Context ctx, ArrayList<WallpaperItem> wallpapers) {
        this.wallpapers = wallpapers;
        context = ctx;
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // A 720×1280 display gives screenWidth 720 and screenHeight 1280.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    @Override
    public int getItemCount() {
        return (wallpapers != null ? wallpapers.size() : 0);
    }

    public WallpaperViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a WallpaperViewHolder.
        bindImage((WallpaperViewHolder) holder, position);
    }

    public void bindImage(final WallpaperViewHolder holder, int position) {
        // A reused holder may have hidden its spinner for an earlier image.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Loads as a Bitmap with no size override or cache settings, so Glide's defaults decide
        // both.
        Glide.with(context).load(wallpapers.get(position).getPath()).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual; the spinner stays
                // visible because only onResourceReady hides it.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The spinner is hidden once the image is ready; each bind shows it again.
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide still put the bitmap into the ImageView.
                return false;
            }
        }).into(holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView imageView;
        RelativeLayout cardLayout;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; progressBar is then toggled by bindImage and
            // its listener.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Shrinks the image to 90% over 200 ms; the details screen opens from the
                    // listener's end callback.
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
                                public void onAnimationEnd(View view) {
                                    // The index is read from getAdapterPosition() when the
                                    // callback runs, not captured at bind time.
                                    final int position = getAdapterPosition();
                                    Intent intent = new Intent(view.getContext(), DetailsActivity.class);
                                    // The id extra carries the adapter position itself, not the
                                    // item's id; the third row sends 2.
                                    intent.putExtra("id", position);
                                    intent.putExtra("name", wallpapers.get(position).getName());
                                    intent.putExtra("link", wallpapers.get(position).getPath());
                                    // isfav is sent as true for every row of this adapter.
                                    intent.putExtra("isfav", true);
                                    // Started through the adapter's context, not the clicked
                                    // view's.
                                    context.startActivity(intent);

                                }

                                @Override
                                public void onAnimationCancel(View view) {
                                }
                            });


                }
            });

        }
    }

    public void removeWallpapers(List<WallpaperItem> wallpapers) {
        // removeAll drops every element equal to one in the given list, then the whole list is
        // redrawn.
        this.wallpapers.removeAll(wallpapers);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..size-1, or remove throws before notifyItemRemoved is called.
     */
    public void removeItem(int position) {
        this.wallpapers.remove(position);
        // Notifies just this slot so RecyclerView animates it out and moves later rows up.
        notifyItemRemoved(position);
    }
}
