/*
 * Lists the wallpaper files held by WallpaperStorage in a three-column staggered grid, with a
 * banner ad below. When there are no files it shows an empty view, and when storage access is
 * refused it shows a permission view. onCreate builds the views and, after a 500 ms delay, calls
 * checkPermissionAndLoad. That method either asks for WRITE_EXTERNAL_STORAGE with request code 1
 * or calls loadDownloads; onRequestPermissionsResult then loads on grant or shows the permission
 * view, whose text retries the request. downloadStore, downloads and adapter stay null until
 * loadDownloads first runs, and both the per-item delete listener and the delete-all menu work on
 * them afterwards.
 */
package com.vector.wallpaper.ui.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentManager;
import com.google.android.gms.ads.AdView;
import com.vector.wallpaper.adapter.DownloadedAdapter;
import com.vector.wallpaper.callback.OnItemSelectedListener;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.storage.WallpaperStorage;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.wallpapers.R;

import java.util.ArrayList;

public class DownloadsActivity extends AppCompatActivity {
    RelativeLayout mainContainer;
    FrameLayout containerFrame;
    AdView adView;
    WallpaperStorage downloadStore;
    ArrayList<WallpaperItem> downloads;
    Toolbar toolbar;
    TextView toolbarTitle;
    LinearLayout emptyStateLayout,permissionLayout,emptyLayout;
    TextView emptyText,permissionText;
    String noItemsText;
    DownloadedAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    /**
     * Builds a fresh WallpaperStorage on each call and makes sure its folder exists before listing
     * it, then replaces downloads with what is found. A non-empty list gets a new
     * DownloadedAdapter attached to the grid. An empty list only shows the empty view, so adapter
     * and the grid keep whatever they held before.
     */
    public void loadDownloads() {

        this.downloadStore = new WallpaperStorage();
        this.downloadStore.ensureDirectory();
        downloads = this.downloadStore.listWallpapers();

        if (!downloads.isEmpty()){
            //invisible empty state view
            showEmptyState(false,View.GONE);
            adapter = new DownloadedAdapter(this,downloads);
            if(adapter!=null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else {
            showEmptyState(true,View.VISIBLE);
        }
    }

    /**
     * Visibility comes from the second argument alone; the first only decides whether the
     * two-colour message is rebuilt. For example, (true, View.VISIBLE) shows the view with fresh
     * text, while (false, View.GONE) hides it and leaves the text untouched.
     */
    public void showEmptyState(boolean show, int visible) {
        emptyLayout.setVisibility(visible);
        if (show){
            emptyText.setText(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.downloads_is) + "</font>" +" <font color='#E61A5F'>" + getResources().getString(R.string.empty) + "</font>"));
        }
    }

    /**
     * Works like showEmptyState for the permission view. When shown, tapping its text calls
     * checkPermissionAndLoad again, which asks for the permission anew on Android M and later. A
     * new listener replaces the old one on every show call.
     */
    public void showPermissionDenied(boolean show, int visible) {
        permissionLayout.setVisibility(visible);
        if (show){
            permissionText.setText(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.permission_denied_click_to) + "</font>" +" " + ("<font color='#FF3366'>" + getResources().getString(R.string.permission_allow) + "</font>").toUpperCase()));
            permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissionAndLoad();
                }
            });
        }
    }

    ConsentManager consentManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);

        // The consent manager gets its ad unit ids here, before loadBanner uses it below.
        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);
        // Must run before the following lines, which use the views it looks up: mainContainer,
        // containerFrame, adView and recyclerView.
        initViews();

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setupToolbar();
        GradientHelper.applyDefaultGradient(mainContainer,19);
        GradientHelper.applyDefaultGradient(containerFrame,4);
        consentManager.loadBanner(adView);
        // The grid layout is set once here; loadDownloads only swaps adapters on it.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        // Loading waits 500 ms on the main thread. The progress bar is hidden right after the
        // check whatever its outcome, even while a permission request is still pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissionAndLoad();
                progressBar.setVisibility(View.GONE);
            }
        }, 500);

        // When DetailsDownloadedActivity reports a position through this statically held listener,
        // that item is removed from the adapter. Once none remain, the list is reloaded so the
        // empty view appears.
        DetailsDownloadedActivity.setCallback(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                adapter.removeItem(position);
                if(adapter.getItemCount() <= 0){
                    checkPermissionAndLoad();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainContainer = (RelativeLayout) findViewById(R.id.main_container);
        containerFrame = (FrameLayout) findViewById(R.id.container_frame);
        adView = (AdView) findViewById(R.id.adView);
        // Both fields point to the same layout; only emptyLayout is read by showEmptyState.
        emptyStateLayout = (LinearLayout) findViewById(R.id.linear_downloads_is_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.linear_downloads_is_empty);
        permissionLayout = (LinearLayout) findViewById(R.id.linear_permission_denied);
        emptyText = (TextView) findViewById(R.id.txt_downloads_is_empty);
        permissionText = (TextView) findViewById(R.id.txt_permission_denied);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noItemsText = getResources().getString(R.string.no_items);
    }

    /**
     * Replaces the default action bar title with a custom TextView in the title font and adds the
     * up arrow, which onSupportNavigateUp handles. Below Lollipop the toolbar background is made
     * transparent.
     */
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
        toolbarTitle.setText(getResources().getString(R.string.downloaded));
        toolbarTitle.setTextSize(20);
        toolbarTitle.setTypeface(FontLoader.loadTitleFont(this));
    }

    /**
     * Runtime permissions exist only from Android M; on older releases the permission is granted
     * at install time, so true is returned.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Request code 1 must match the case in onRequestPermissionsResult. The request is
     * asynchronous, so after a grant the list is loaded in that callback, not here.
     */
    public void checkPermissionAndLoad() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !checkStoragePermission()) {
            ActivityCompat.requestPermissions(DownloadsActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Permission has already been granted
            loadDownloads();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only handle the storage permission request
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was cancelled, and it is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(getResources().getString(R.string.permission_granted), true);
                    // With the permission now held, the check passes and the list loads before the
                    // permission view is hidden.
                    checkPermissionAndLoad();
                    showPermissionDenied(false,View.GONE);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.permission_denied), false);
                    showPermissionDenied(true,View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed, so it replaces the default
        // transition of the finishing activity.
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Item id 0 must equal DELETE_ALL_ID in onOptionsItemSelected. SHOW_AS_ACTION_ALWAYS keeps the
     * icon in the toolbar rather than in the overflow menu.
     */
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
            public void onClick(DialogInterface dialog, int id){
                // On success the adapter drops the shown items and the grid is hidden.
                // checkPermissionAndLoad then relists the now empty folder, which shows the empty
                // view. On failure only the toast is shown.
                if(downloadStore.clearWallpapers()) {
                    ToastUtils.showToast(getResources().getString(R.string.all_image_removed_success), false);
                    adapter.removeWallpapers(downloads);
                    recyclerView.setVisibility(View.GONE);
                    checkPermissionAndLoad();
                }else{
                    ToastUtils.showToast("Exception...!!!", false);
                }
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id){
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
                // Deleting needs storage permission. downloads stays null until the first load, so
                // the null check covers taps made before the delayed load has run.
                if(checkStoragePermission()){
                    if(downloads != null && downloads.size()>0){
                        showDeleteAllDialog();
                    }else{
                        ToastUtils.showToast(getResources().getString(R.string.no_image_found), false);
                    }
                }else{
                    ToastUtils.showToast(getResources().getString(R.string.permission_denied), false);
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
        // The banner is released after the activity's own teardown; the null check covers a layout
        // without R.id.adView.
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
