/*
 * Shows the About screen: a collapsing toolbar over a list of rows, where tapping a row opens a
 * version dialog, a share chooser, the store listing, a licences dialog, the privacy page, the
 * developer page, or the disclaimer or support screen. onCreate reads an optional background
 * resource from the "backgrounds" extra, sets the theme and builds the toolbar. It then paints
 * either that drawable or a default gradient behind the whole layout. Row taps reach
 * AboutItemClickListener through RecyclerItemClickListener, which maps each adapter position to
 * one of the helper methods here.
 */
package com.vector.wallpaper.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.vector.wallpaper.adapter.AboutAdapter;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.NetworkUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.view.RecyclerItemClickListener;
import com.vector.wallpaper.wallpapers.R;

public class AboutActivity extends AppCompatActivity {

    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private AboutAdapter adapter;
    private AppBarLayout appBar;
    private Toolbar toolbar;

    /**
     * Drawable resource ID passed in by the caller. 0 means none was given, so the default
     * gradient is used; this value is also forwarded to the disclaimer and support screens.
     */
    private int backgroundRes = 0;

    /**
     * Static so it can open the licences layout over any activity; because the dialog is
     * cancelable, back or an outside tap closes it.
     */
    public static void showLicensesDialog(Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.licences_about, null));
        builder.show();
    }


    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout.
     * Before Lollipop the toolbar background is set to transparent here.
     */
    private void setupToolbar() {
        if (backgroundRes > 0) {
            ActivityUtils.setTransparentStatusBar(this);
        }

        ActivityUtils.setTransparentStatusBar(this);
        toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = getApplicationContext().getResources().getColor(android.R.color.transparent);
            toolbar.setBackgroundColor(color);
        }

        // The toolbar must become the action bar before the up arrow is enabled, so that taps on
        // it arrive in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Uses the same "backgrounds" key that onCreate reads, so the opened screen can receive this
     * screen's background ID; a value of 0 passes on the no-background case.
     */
    public void startActivityWithBackground(Class con, int background) {
        Intent intent = new Intent(AboutActivity.this, con);
        intent.putExtra("backgrounds", background);
        startActivity(intent);
    }

    /**
     * Opens the page in a Custom Tab whose toolbar uses the app's primary colour; callers use this
     * only on Lollipop or later.
     */
    @SuppressLint("NewApi")
    void openUrl(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.build().launchUrl(AboutActivity.this, Uri.parse(url));
    }

    /**
     * The given name is appended to the market URL prefix from resources. If starting that intent
     * throws, for example when no app handles the market link, the same name is appended to the
     * web store prefix and opened instead.
     */
    public void openMarketApp(String name) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_apps_url) + name)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.play_store_apps_url) + name)));
        }
    }

    public void showVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("App Vesion");
        builder.setMessage("1.0");
        builder.show();
    }

    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, which the rest of the screen treats as no
        // background.
        backgroundRes = getIntent().getExtras().getInt("backgrounds");

        // The theme is set before super.onCreate so it is already in force when the window and
        // layout are created.
        setTheme(R.style.AppThemeAbout);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);

        setupToolbar();

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout_container);

        collapsingToolbar.setTitle(getString(R.string.about_us));
        collapsingToolbar.setCollapsedTitleTypeface(FontLoader.loadFont(AboutActivity.this));
        collapsingToolbar.setExpandedTitleTypeface(FontLoader.loadFont(AboutActivity.this));

        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);

        // A positive ID is used as the background drawable, through setBackgroundDrawable before
        // Lollipop. A transparent content scrim keeps that background visible once the toolbar
        // collapses.
        if (backgroundRes > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                coordinatorLayout.setBackgroundDrawable(getResources().getDrawable(backgroundRes));
            } else {
                coordinatorLayout.setBackground(getResources().getDrawable(backgroundRes));
                collapsingToolbar.setContentScrimColor(getResources().getColor(android.R.color.transparent));
            }
        } else {
            // With no background given, a vertical gradient from colorPrimary down to
            // colorPrimaryDark is painted instead.
            GradientHelper.applyDefaultGradient(coordinatorLayout, 19);
            collapsingToolbar.setContentScrimColor(getResources().getColor(android.R.color.transparent));
        }

        recyclerView = (RecyclerView) findViewById(R.id.scrollableview);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Row taps are detected by a touch listener rather than by the adapter, so the handler
        // receives only the tapped view and its adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new AboutItemClickListener()));
        adapter = new AboutAdapter(AboutActivity.this);
        recyclerView.setAdapter(adapter);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d(AboutActivity.class.getSimpleName(), "onOffsetChanged: verticalOffset: " + verticalOffset);


            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each position to one action: 0 version, 1 share, 2 store listing, 3 licences, 4 privacy
     * page, 5 disclaimer, 6 developer page, 7 support. Any other position does nothing.
     */
    class AboutItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case 0:
                    showVersionDialog();
                    break;
                case 1:
                    // Sharing, the store listing and the privacy page each check connectivity
                    // first, and show a no-network toast instead when none is found.
                    if (NetworkUtils.isNetworkAvailable(AboutActivity.this)) {
                        shareApp();
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.no_network_found), true);
                    }
                    break;
                case 2:
                    if (NetworkUtils.isNetworkAvailable(AboutActivity.this)) {
                        openMarketApp(getPackageName());
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.no_network_found), true);
                    }
                    break;
                case 3:
                    showLicensesDialog(AboutActivity.this);
                    break;
                case 4:
                    if (NetworkUtils.isNetworkAvailable(AboutActivity.this)) {
                        // A Custom Tab is used from Lollipop on; earlier versions open the same
                        // URL with a plain view intent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            openUrl(getString(R.string.privacy_url));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_url))));
                        }
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.no_network_found), true);
                    }
                    break;
                case 5:
                    startActivityWithBackground(DisclaimerActivity.class, backgroundRes);
                    break;
                case 6:
                    ActivityUtils.openDeveloperPage(AboutActivity.this, getResources().getString(R.string.store_name), false);
                    break;
                case 7:
                    startActivityWithBackground(SupportActivity.class, backgroundRes);
                    break;
            }
        }
    }
}
