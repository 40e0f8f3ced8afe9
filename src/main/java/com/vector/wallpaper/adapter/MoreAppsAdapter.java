/*
 * Lists apps by name and icon, opens an app's store page when its row is tapped, and offers a
 * per-row popup menu to open the page or toggle the app in a wishlist database. Tapping a row's
 * dots button stores that row's app in selectedApp and then builds the menu, whose wishlist entry
 * checks the database to pick its label. MenuItemListener maps menu id 0 to opening the store page
 * and id 1 to inserting or deleting the app by package, with a toast for the result. Store pages
 * go through openAppPage, which tries one URL form and falls back to another.
 */
package com.vector.wallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vector.wallpaper.database.WishlistDatabase;
import com.vector.wallpaper.model.AppItem;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.wallpapers.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter {
    public ArrayList<AppItem> apps = new ArrayList<>();
    /**
     * One field shared by the whole adapter: the dots button sets it to the tapped row just before
     * building the menu. Menu actions act on whatever it holds when chosen.
     */
    public AppItem selectedApp = new AppItem();
    public Context context;
    /**
     * Holds the menu of the popup built most recently; addWishlistItem writes its entry into it.
     */
    public Menu menu;
    /**
     * Opened with the adapter's context and queried by package name both for the menu label and
     * for the click action.
     */
    public WishlistDatabase wishlist;

    public MoreAppsAdapter(Context ctx, ArrayList<AppItem> apps) {
        wishlist = new WishlistDatabase(ctx);
        this.apps = apps;
        context = ctx;
    }

    /**
     * The package name is appended to a URL prefix string; if starting the first Intent throws,
     * for example ActivityNotFoundException when no app handles that URL, the same package is
     * tried with the second prefix.
     */
    public static void openAppPage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_apps_url) + packageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.play_store_apps_url) + packageName)));
        }
    }

    private void showPopupMenu(View viewById) {
        PopupMenu popupMenu = new PopupMenu(context, viewById);
        // menu must be set before addWishlistItem runs, since that method adds its entry to this
        // field.
        menu = popupMenu.getMenu();
        // Id 0 is the install entry; MenuItemListener dispatches on the same ids 0 and 1.
        menu.add(0, 0, 0, context.getResources().getString(R.string.install));
        addWishlistItem();
        popupMenu.setOnMenuItemClickListener(new MenuItemListener());
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindApp((AppViewHolder) holder, position);
    }


    public void bindApp(AppViewHolder holder, int position) {
        holder.nameText.setText(apps.get(position).getName());
        // The same drawable is shown while the icon loads and if its URL fails.
        Picasso.with(this.context).load(apps.get(position).getIconUrl()).placeholder(R.drawable.bgcustdialog).error(R.drawable.bgcustdialog).into(holder.profileImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public void addWishlistItem() {
            // The wishlist key is the app's package. The label depends on whether a matching row
            // already exists.
            if (this.wishlist.countByPackage(this.selectedApp.getPackageName()) > 0) {
                this.menu.add(0, 1, 0, this.context.getResources().getString(R.string.remove_from_wishlist));
            } else {
                this.menu.add(0, 1, 0, this.context.getResources().getString(R.string.add_to_wishlist));
            }

    }

    class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            // Id 0 opens the store page, which needs context to be an Activity for the cast.
            if (id == 0) {
                MoreAppsAdapter.openAppPage((Activity) context, selectedApp.getPackageName());
                return true;
            } else if (id != 1) {
                // Ids other than 0 and 1 are reported as not handled.
                return false;
            } else {
                // The database is checked again at click time, so the action follows the stored
                // state rather than the label chosen when the menu opened.
                if (wishlist.countByPackage(selectedApp.getPackageName()) > 0) {
                    if (wishlist.deleteByPackage(selectedApp.getPackageName())) {
                        ToastUtils.showToast(context.getResources().getString(R.string.removed_from_wishlist), true);
                    } else {
                        ToastUtils.showToast(context.getResources().getString(R.string.error_to_remove_from_wishlist), true);
                    }
                } else {
                    if (wishlist.insert(selectedApp)) {
                        ToastUtils.showToast(context.getResources().getString(R.string.added_to_wishlist), true);
                    } else {
                        ToastUtils.showToast(context.getResources().getString(R.string.error_to_added_in_wishlist), true);
                    }
                }
                return true;
            }
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public CircleImageView profileImage;
        public ImageView menuButton;
        public TextView nameText;
        public FrameLayout frameLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            menuButton = (ImageView) itemView.findViewById(R.id.img_dots);
            nameText = (TextView) itemView.findViewById(R.id.txtRecipeName);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_layout);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time, so it matches the row's current place in apps.
                    final int position = getAdapterPosition();
                    MoreAppsAdapter.openAppPage((Activity) itemView.getContext(), apps.get(position).getPackageName());
                }
            });

            menuButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // the popup menu acts on the app of the tapped row
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        // A negative position, which RecyclerView gives for a row no longer in the
                        // adapter, leaves selectedApp as it was, so the menu then acts on the
                        // previously chosen app.
                        selectedApp = apps.get(position);
                    }
                    showPopupMenu(menuButton);
                }
            });
        }
    }
}
