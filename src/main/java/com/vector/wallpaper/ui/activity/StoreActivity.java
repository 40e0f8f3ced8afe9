/*
 * Lists other apps in a one-column RecyclerView, over a background chosen by the caller. The
 * "backgrounds" int extra is read first because both onCreate and initToolbar branch on it. A
 * positive value is used as a drawable resource for the layout, while zero falls back to the
 * default gradient. On create the screen also switches between the list and a no-network layout
 * according to current connectivity, and a try-again tap restarts the whole activity.
 */
package com.vector.wallpaper.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.wallpaper.database.WishlistDatabase;
import com.vector.wallpaper.model.AppItem;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.NetworkUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;

public class StoreActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    LinearLayout noNetworkLayout, tryAgainLayout, noAppsLayout;
    RelativeLayout storeLayout;
    ArrayList<AppItem> items;
    static ArrayList<Object> cachedItems;
    WishlistDatabase wishlist;
    int backgroundRes = 0;
    TextView titleText;
    View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The launching intent must carry an extras bundle. The value is read before setTheme,
        // super.onCreate and initToolbar, because initToolbar needs backgroundRes already set.
        backgroundRes = this.getIntent().getExtras().getInt("backgrounds");
        // setTheme is called before super.onCreate so the theme applies to the views inflated
        // next.
        setTheme(R.style.AppThemeAbout);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        initToolbar();

        emptyView = new View(this);
        wishlist = new WishlistDatabase(this);
        items = new ArrayList<>();
        // cachedItems is static, so this assignment replaces the list shared by all instances each
        // time the activity is created.
        cachedItems = new ArrayList<>();

        noNetworkLayout = (LinearLayout) findViewById(R.id.linear_check_network);
        tryAgainLayout = (LinearLayout) findViewById(R.id.linear_connection_try_again);
        noAppsLayout = (LinearLayout) findViewById(R.id.linear_more_apps_no_found);
        storeLayout = (RelativeLayout) findViewById(R.id.relative_store);

        // Example: backgroundRes 0 takes the else branch and gets the gradient. Any positive id is
        // loaded as a drawable, through setBackgroundDrawable below Lollipop and setBackground
        // from Lollipop on.
        if (backgroundRes > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                storeLayout.setBackgroundDrawable(getResources().getDrawable(backgroundRes));
            } else {
                storeLayout.setBackground(getResources().getDrawable(backgroundRes));
            }
        } else {
            GradientHelper.applyDefaultGradient(storeLayout, 19);
        }

        tryAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.restartActivity(StoreActivity.this);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A span count of 1 gives a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // Visibility is swapped only when the two views are in the opposite state, so nothing
        // changes if the layout already matches the connection state. When offline, the
        // no_network_found toast is also shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (noNetworkLayout.getVisibility() == View.VISIBLE && recyclerView.getVisibility() == View.GONE) {
                noNetworkLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            if (noNetworkLayout.getVisibility() == View.GONE && recyclerView.getVisibility() == View.VISIBLE) {
                noNetworkLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            ToastUtils.showToast(getResources().getString(R.string.no_network_found), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_lib_main_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.wishlist);
        // The wishlist item is forced visible but kept in the overflow menu; selecting it only
        // shows the no_wishlist_found toast.
        menuItem.setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedId = item.getItemId();
        if (selectedId == R.id.wishlist) {
            ToastUtils.showToast(getResources().getString(R.string.no_wishlist_found), false);
            return true;
        } else if (selectedId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Status bar and toolbar handling depends on backgroundRes and the SDK level. With a
     * background, the status bar is made transparent on every version, but the toolbar is cleared
     * only below Lollipop. Without one, both happen only from Lollipop on. Example: backgroundRes
     * 0 on a pre-Lollipop device leaves both untouched.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (backgroundRes > 0) {
            ActivityUtils.setTransparentStatusBar(this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int backgroundColor = getApplicationContext().getResources().
                        getColor(android.R.color.transparent);
                toolbar.setBackgroundColor(backgroundColor);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityUtils.setTransparentStatusBar(this);
                toolbar.setBackgroundColor(getResources().
                        getColor(android.R.color.transparent));
            }
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleText = (TextView) findViewById(R.id.txt_toolbar);
        // The title shows the other_apps string in the FontLoader font, since the action bar title
        // is hidden just above.
        titleText.setText(this.getResources().getString(R.string.other_apps));
        titleText.setTypeface(FontLoader.loadFont(this));
    }
}
