/*
 * Shows saved wishlist entries in a two-column grid, styled with either a drawable background or a
 * plain dark color depending on an int extra from the launching intent. onCreate reads that extra
 * first and uses it for the theme, the toolbar and the background. The grid is filled from
 * WishlistDatabase only when NetworkUtils reports a connection; otherwise a check-network panel
 * and a toast appear. The try-again panel relaunches the activity with its original intent, so
 * every check runs again.
 */
package com.vector.wallpaper.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.wallpaper.adapter.MoreAppsAdapter;
import com.vector.wallpaper.database.WishlistDatabase;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.NetworkUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.wallpapers.R;

public class WishlistActivity extends AppCompatActivity {

    RecyclerView wishlistRecyclerView;
    GridLayoutManager gridLayoutManager;
    WishlistDatabase wishlistStore;
    MoreAppsAdapter wishlistAdapter;
    RelativeLayout relativeWishlist;
    LinearLayout checkNetworkLayout;
    LinearLayout tryAgainLayout;
    LinearLayout noWishlistLayout;

    View placeholderView;
    Toolbar toolbar;

    // Drawable resource used as background; 0 or less means the plain color theme
    int backgroundResId;

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through onBackPressed, so both ways out close the screen
        // alike; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    public void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // With an image background the status bar is made transparent, and before Lollipop the
        // toolbar also gets a transparent fill so the drawable shows through; in the plain theme
        // only Lollipop and later get the primary color here.
        if (backgroundResId > 0) {
            ActivityUtils.setTransparentStatusBar(this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int color = getApplicationContext().getResources().getColor(android.R.color.transparent);
                toolbar.setBackgroundColor(color);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The default title is hidden, and a custom TextView in the toolbar layout carries the
        // title text, size and font instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.txt_toolbar);
        titleToolbar.setText(getResources().getString(R.string.wishlist));
        titleToolbar.setTextSize(22);
        titleToolbar.setTypeface(FontLoader.loadFont(this));
    }


    public void restartActivity() {
        // Reusing getIntent keeps the "backgrounds" extra, so the relaunched screen keeps its
        // theme; NO_ANIMATION hides the close-and-reopen transition.
        Intent intent = getIntent();
        finish();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so inflated views take its
        // attributes; for example, backgrounds=0 selects BaseAppTheme and the dark color
        // background.
        backgroundResId = getIntent().getExtras().getInt("backgrounds");
        setTheme(backgroundResId > 0 ? R.style.AppThemeAbout : R.style.BaseAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        setUpToolbar();

        wishlistStore = new WishlistDatabase(this);

        relativeWishlist = (RelativeLayout) findViewById(R.id.relative_wishlist);
        checkNetworkLayout = (LinearLayout) findViewById(R.id.linear_check_network);
        tryAgainLayout = (LinearLayout) findViewById(R.id.linear_connection_try_again);
        noWishlistLayout = (LinearLayout) findViewById(R.id.linear_wishlist_no_found);
        wishlistRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        placeholderView = new View(this);

        if (backgroundResId > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                relativeWishlist.setBackgroundDrawable(getResources().getDrawable(backgroundResId));
            } else {
                relativeWishlist.setBackground(getResources().getDrawable(backgroundResId));
            }
        } else {
            relativeWishlist.setBackgroundColor(Color.parseColor("#273238"));
        }


        if (NetworkUtils.isNetworkAvailable(this)) {
            // Only one view changes per pass: if the network panel is visible it is hidden, and
            // the recycler view is then left as it is.
            if (checkNetworkLayout.getVisibility() == View.VISIBLE) {
                checkNetworkLayout.setVisibility(View.GONE);
            } else if (wishlistRecyclerView.getVisibility() == View.GONE) {
                wishlistRecyclerView.setVisibility(View.VISIBLE);
            }

            gridLayoutManager = new GridLayoutManager(this, 2);

            // An empty store shows the no-wishlist panel and leaves the recycler view with no
            // adapter or layout manager; otherwise the stored entries feed a MoreAppsAdapter in
            // the 2-span grid.
            if (wishlistStore.getAll().isEmpty()) {
                noWishlistLayout.setVisibility(View.VISIBLE);
            } else {
                noWishlistLayout.setVisibility(View.GONE);
                wishlistAdapter = new MoreAppsAdapter(this, wishlistStore.getAll());
                wishlistRecyclerView.setLayoutManager(gridLayoutManager);
                wishlistRecyclerView.setAdapter(wishlistAdapter);
            }
        } else {
            if (checkNetworkLayout.getVisibility() == View.GONE) {
                checkNetworkLayout.setVisibility(View.VISIBLE);
            }
            if (wishlistRecyclerView.getVisibility() == View.VISIBLE) {
                wishlistRecyclerView.setVisibility(View.GONE);
            }
            ToastUtils.showToast(getResources().getString(R.string.no_network_found), false);
        }

        // The listener is attached on every path, so try-again works whether the list loaded or
        // the offline panel is shown.
        tryAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartActivity();
            }
        });
    }
}
