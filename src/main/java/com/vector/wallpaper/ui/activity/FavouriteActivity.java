/*
 * Shows the wallpapers stored in FavoriteDatabase in a three-column staggered grid with a banner
 * ad, loading them only when a network connection is available. onCreate sets up the views,
 * toolbar and banner, then calls checkNetworkAndLoad. That method either hides the network view
 * and calls loadFavourites, or shows that view with a try-again control that restarts the
 * activity. A listener registered statically on DetailsActivity removes items by position and runs
 * the check again once the grid is empty. The delete-all menu item confirms through a dialog
 * before clearing the database; favourites, database and adapter stay null until loadFavourites
 * has run.
 */
package com.vector.wallpaper.ui.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentManager;
import com.google.android.gms.ads.AdView;
import com.vector.wallpaper.adapter.WallpaperAdapter;
import com.vector.wallpaper.callback.OnItemSelectedListener;
import com.vector.wallpaper.database.FavoriteDatabase;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.NetworkUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {
    RelativeLayout mainContainer;
    FrameLayout containerFrame;
    AdView adView;
    ArrayList<WallpaperItem> favourites;
    Toolbar toolbar;
    TextView toolbarTitle;
    LinearLayout emptyLayout, networkLayout, tryAgainLayout;
    TextView emptyText;
    RecyclerView recyclerView;
    FavoriteDatabase database;
    WallpaperAdapter adapter;

    /**
     * Visibility comes from the second argument; the first only decides whether the two-colour
     * message is set. For example, (true, View.VISIBLE) shows the view with text, while (false,
     * View.GONE) only hides it.
     */
    public void showEmptyState(final boolean empty, int visible) {
        emptyLayout.setVisibility(visible);
        if (empty) {
            emptyText.setText(Html.fromHtml("<font color='#FFFFFF'>"+ getResources().getString(R.string.favorites_is)+"</font> <font color='#E61A5F'>"+ getResources().getString(R.string.empty)+"</font>"));
        }
    }

    ConsentManager consentManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // The consent manager gets its ad unit ids here, before loadBanner uses it below.
        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);

        initViews();
        setupToolbar();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        GradientHelper.applyDefaultGradient(mainContainer,19);
        GradientHelper.applyDefaultGradient(containerFrame,4);
        // These lookups must stay before checkNetworkAndLoad, which reads networkLayout and,
        // through loadFavourites, calls showEmptyState.
        emptyLayout = (LinearLayout) findViewById(R.id.linear_favorites_is_empty);
        networkLayout = (LinearLayout) findViewById(R.id.linear_check_network);
        tryAgainLayout = (LinearLayout) findViewById(R.id.linear_connection_try_again);
        emptyText = (TextView) findViewById(R.id.txt_favorites_is_empty);
        consentManager.loadBanner(adView);
        checkNetworkAndLoad();
        // When DetailsActivity reports a position through this listener, that item leaves the
        // adapter. Once none remain, the network check runs again, and if online the reload shows
        // the empty view.
        DetailsActivity.setCallback(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                adapter.removeItem(position);
                if(adapter.getItemCount() <= 0){
                    checkNetworkAndLoad();
                }
            }
        });
    }

    public void initViews() {
        mainContainer = (RelativeLayout) findViewById(R.id.main_container);
        containerFrame = (FrameLayout) findViewById(R.id.container_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adView = (AdView) findViewById(R.id.adView);
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityUtils.setTransparentStatusBar(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = getApplicationContext().getResources().getColor(android.R.color.transparent);
            toolbar.setBackgroundColor(color);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar);
        toolbarTitle.setText(getResources().getString(R.string.favorites));
        toolbarTitle.setTextSize(20);
        toolbarTitle.setTypeface(FontLoader.loadTitleFont(this));
    }

    /**
     * Opens a new FavoriteDatabase on each call and reads all rows into favourites. A new adapter
     * is attached even for an empty list, so the grid behind the empty view is cleared of any
     * earlier items. The layout manager is also reset on every call.
     */
    public void loadFavourites() {
        database = new FavoriteDatabase(this);
        favourites = database.getAll();
        //Check if db is empty then show empty layout
        if (favourites.isEmpty()) {
            showEmptyState(true,View.VISIBLE);
        }else {
            showEmptyState(false,View.GONE);
        }

        adapter = new WallpaperAdapter(this, favourites);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Visibility is only switched between VISIBLE and GONE, so a layout set to INVISIBLE is left
     * as it is. When offline nothing is loaded. The try-again control restarts the whole activity
     * through ActivityUtils rather than calling this method, and its listener is set again on each
     * offline call.
     */
    public void checkNetworkAndLoad() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (networkLayout.getVisibility() == View.VISIBLE) {
                networkLayout.setVisibility(View.GONE);
            }
            loadFavourites();
        } else {
            if (networkLayout.getVisibility() == View.GONE) {
                networkLayout.setVisibility(View.VISIBLE);
            }

            tryAgainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.restartActivity(FavouriteActivity.this);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both exits finish the activity with the
        // same slide-out animation.
        onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reserve an item ID for it
        final int DELETE_ALL_ID = 0;
        // Create the menu item
        menu.add(0, DELETE_ALL_ID, 0, getResources().getString(R.string.remove_all_images))
                .setIcon(R.drawable.ic_delete_sweep_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    public void showDeleteAllDialog() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.are_you_sure_delete_all_images));
            alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String message;
                    // deleteAll reports its outcome as a boolean. On success the adapter drops the
                    // listed items and the grid is hidden; the toast text is picked by the outcome
                    // and shown in both cases. Nothing is reloaded here, so the empty view keeps
                    // its earlier state.
                    if (database.deleteAll(FavouriteActivity.this)) {
                        adapter.removeWallpapers(favourites);
                        recyclerView.setVisibility(View.GONE);
                        message = getResources().getString(R.string.all_image_removed_success);
                    } else {
                        message = "Exception...!!!";
                    }
                    ToastUtils.showToast(message, false);
                }
            });
            alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });

        alertDialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        final int DELETE_ALL_ID = 0;
        switch (item.getItemId()) {
            case DELETE_ALL_ID:
                // The checks run in order: Android KitKat or later, then a network connection,
                // then a non-empty list, and each failure shows its own toast. favourites is null
                // when the screen opened offline, because loadFavourites never ran.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (favourites != null && favourites.size() > 0) {
                            showDeleteAllDialog();
                        }else{
                            ToastUtils.showToast(getResources().getString(R.string.no_image_found), false);
                        }
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.no_network_found), false);
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.your_device_is_not_support), true);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
            // Destroy the AdView.
            super.onDestroy();
            // The banner is released after the activity's own teardown; the null check covers a
            // layout without R.id.adView.
            if (adView != null) {
                adView.destroy();
            }
    }

    /** Called when returning to the activity. */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called when leaving the activity. */
    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused and resumed together with the activity, so its work stops while the
        // screen is in the background.
        if (adView != null) {
            adView.pause();
        }
    }
}
