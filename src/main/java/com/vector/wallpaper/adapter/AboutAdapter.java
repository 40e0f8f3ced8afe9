/*
 * Shows a fixed list of about-screen rows in a RecyclerView, each with a name, a description and
 * an icon. The constructor builds the entries once from two string-array resources.
 * onCreateViewHolder inflates item_about through inflateViewHolder, and onBindViewHolder casts the
 * holder to AboutViewHolder and hands it to bindEntry, which fills the three views for one
 * position. Icons come from a fixed drawable list matched to rows by index.
 */
package com.vector.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vector.wallpaper.model.AppEntry;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;
import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter {
    private List<AppEntry> entries = new ArrayList<>();
    public Context context;
    /**
     * Rebuilt on every bind; entry i gets icons[i], so only positions 0 to 7 have an icon.
     */
    private int[] icons;

    public AboutAdapter(Context context) {
        this.context = context;
        entries = AppEntry.createEntries(context.getResources().getStringArray(R.array.dessert_names), context.getResources().getStringArray(R.array.dessert_descriptions));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return entries == null ? 0 : entries.size();
    }

    public AboutViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about, parent, false);
        return new AboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns an AboutViewHolder.
        bindEntry((AboutViewHolder) holder, position);
    }

    public void bindEntry(AboutViewHolder holder, int position) {
        AppEntry entry = entries.get(position);
        icons = new int[]{
                R.drawable.ic_polymer_black_24dp,
                R.drawable.ic_share_black_24dp,
                R.drawable.ic_star_half_black_24dp,
                R.drawable.ic_code_black_24dp,
                R.drawable.ic_lock_black_24dp,
                R.drawable.ic_pan_tool_black_24dp,
                R.drawable.ic_apps_black_24dp,
                R.drawable.ic_developer_mode_black_24dp};
        holder.nameText.setText(entry.getName());
        holder.descriptionText.setText(entry.getDescription());
        // Indexed by position: with 8 icons, position 3 shows ic_code_black_24dp, and an entry at
        // position 8 would throw ArrayIndexOutOfBoundsException.
        holder.iconView.setImageResource(icons[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public static class AboutViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView descriptionText;
        public TextView firstLetterText;
        public ImageView iconView;

        public AboutViewHolder(View itemView) {
            super(itemView);
            // The row's views are looked up once per holder, so each bind only sets text and
            // image.
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            descriptionText = (TextView) itemView.findViewById(R.id.txt_desc);
            firstLetterText = (TextView) itemView.findViewById(R.id.txt_firstletter);
            iconView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }


}
