/*
 * Builds the app's home screen. It configures a ConsentManager with the three ad unit resource ids
 * and caches views, strings and icons. It then builds the toolbar, the navigation drawer and its
 * menu, and puts a PopularFragment into the container_all frame. The setup methods read the fields
 * that initViews fills, so initViews must run first. The drawer menu is built in code with numeric
 * item ids that onNavigationItemSelected maps to a fragment, activities, store and share actions.
 * The banner AdView follows the activity's pause, resume and destroy, and Back asks for
 * confirmation before handing control to the home screen.
 */
package com.vector.wallpaper.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentManager;
import com.google.android.gms.ads.AdView;
import com.vector.wallpaper.app.AppController;
import com.vector.wallpaper.callback.OnCompleteListener;
import com.vector.wallpaper.ui.popular.PopularFragment;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.AppBase;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.NetworkUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.wallpapers.R;

/**
 * Registers itself as the NavigationView's item listener in setupNavigationMenu, so drawer taps
 * arrive in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    AdView adView;
    /**
     * Created in setupDrawer; it links the drawer to the toolbar's navigation button and also
     * serves as the drawer's listener.
     */
    private ActionBarDrawerToggle drawerToggle;

    Toolbar toolbar;
    LinearLayout navigationContainer, mainContent;
    FrameLayout contentContainer;
    /**
     * Public handle on the NavigationView's menu, filled with items in setupNavigationMenu; it
     * stays null until that method has run.
     */
    public Menu menu;
    TextView subtitleText, titleText;
    int transparentColor;
    Drawable aboutUsIcon, inviteFriendsIcon, moreAppsIcon;
    Drawable rateItIcon, shareIcon, supportIcon;
    Drawable downloadedIcon, favoritesIcon, drawerRecentIcon;
    String recentText, favoritesText, downloadedText;
    String moreAppsText, inviteFriendsText;
    String aboutUsText, shareItText, rateItText, adUnitId;
    String shareText, shareViaText, shareSubject;
    String contactUsText, privacyText, communicateText;
    String appTitle, appSubName;
    /**
     * Created in onCreate before any view setup, so the banner load and the drawer-open callback
     * can both use it.
     */
    ConsentManager consentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppBase.initialize(this);
        // The three unit ids are passed as string resource ids, not as resolved strings.
        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);

        // initViews fills the view, text and icon fields that setupUi reads; swapping these two
        // calls would leave those fields null during setup.
        initViews();
        setupUi();

        // Both gradients go on views bound in initViews, so they must come after it.
        GradientHelper.applyDefaultGradient(mainContent, 19);
        GradientHelper.applyDefaultGradient(contentContainer, 4);

        // The banner loads only after initViews has bound adView.
        consentManager.loadBanner(adView);

        // The first content is a PopularFragment tagged "PopularFragment", with false as the last
        // flag; the drawer's Recent item makes the same call with true.
        ActivityUtils.replaceFragment(this, R.id.container_all,
                new PopularFragment(), "PopularFragment", false);

        // When this listener fires, a fresh PopularFragment replaces whatever is in container_all
        // under the same tag. The anonymous listener holds a reference to this activity.
        PopularFragment.setCallback(new OnCompleteListener() {
            @Override
            public void onComplete() {
                ActivityUtils.replaceFragment(MainActivity.this,
                        R.id.container_all,
                        new PopularFragment(),
                        "PopularFragment", false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu carries the clear_cache and refresh items that onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a layout with no view of that id; onPause and onResume use the
        // same guard.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items return true whatever happens, and any other id goes to the
        // superclass. Example: refresh with no network shows the no_network_found toast, leaves
        // the current fragment in place and still returns true.
        int selectedId = item.getItemId();
        switch (selectedId) {
            case R.id.clear_cache: {
                AppController.clearCache(this);
                return true;
            }
            case R.id.refresh: {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    ActivityUtils.replaceFragment(this,
                            R.id.container_all,
                            new PopularFragment(),
                            "PopularFragment", false);
                } else {
                    ToastUtils.showToast(getResources().
                            getString(R.string.no_network_found), false);
                }
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Binds the views by id and reads every label and icon from resources once, so the setup
     * methods and the menu builder use these cached values.
     */
    public void initViews() {
        adView = (AdView) findViewById(R.id.adView);
        mainContent = (LinearLayout) findViewById(R.id.linear_main_content);
        contentContainer = (FrameLayout) findViewById(R.id.container_all);
        navigationContainer = (LinearLayout) findViewById(R.id.linear_navigation_view);

        subtitleText = (TextView) findViewById(R.id.txt_sub_toolbar);
        titleText = (TextView) findViewById(R.id.txt_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        transparentColor = android.R.color.transparent;

        shareViaText = getResources().getString(R.string.share_via);
        shareText = getResources().getString(R.string.share_text);
        shareSubject = getResources().getString(R.string.share_subject);

        aboutUsText = getResources().getString(R.string.aboutUs);
        shareItText = getResources().getString(R.string.shareIt);
        rateItText = getResources().getString(R.string.rateIt);
        contactUsText = getResources().getString(R.string.contact_us);
        privacyText = getResources().getString(R.string.privacy);
        communicateText = getResources().getString(R.string.communicate);
        moreAppsText = getResources().getString(R.string.more_apps);
        inviteFriendsText = getResources().getString(R.string.invite_friends);
        downloadedText = getResources().getString(R.string.downloaded);
        favoritesText = getResources().getString(R.string.favorites);
        recentText = getResources().getString(R.string.recent);

        appSubName = getResources().getString(R.string.app_sub_name);
        appTitle = getResources().getString(R.string.app_title);
        adUnitId = getResources().getString(R.string.admob_app_unit_id);

        aboutUsIcon = getResources().getDrawable(R.drawable.ic_help_black_24dp);
        shareIcon = getResources().getDrawable(R.drawable.ic_share_black_24dp);
        rateItIcon = getResources().getDrawable(R.drawable.ic_stars_black_24dp);
        supportIcon = getResources().getDrawable(R.drawable.support);
        moreAppsIcon = getResources().getDrawable(R.drawable.ic_shop_black_24dp);
        inviteFriendsIcon = getResources().getDrawable(R.drawable.ic_group_add_black_24dp);
        downloadedIcon = getResources().getDrawable(R.drawable.ic_action_save);
        favoritesIcon = getResources().getDrawable(R.drawable.ic_favorite_black_24px);
        drawerRecentIcon = getResources().getDrawable(R.drawable.ic_drawer_recent);
    }

    /**
     * Order matters: setupToolbar installs the toolbar as the action bar before setupDrawer hands
     * it to the drawer toggle, and the navigation menu is built last.
     */
    public void setupUi() {
        setupToolbar();
        setupDrawer();
        setupNavigationMenu();
    }

    /**
     * The action bar's own title is hidden. The title and subtitle TextViews show app_title and
     * app_sub_name in the font from FontLoader instead.
     */
    public void setupToolbar() {
        ActivityUtils.setTransparentStatusBar(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        titleText.setText(appTitle);
        subtitleText.setVisibility(View.VISIBLE);
        subtitleText.setText(appSubName);
        titleText.setTypeface(FontLoader.loadFont(this));
        subtitleText.setTypeface(FontLoader.loadFont(this));
    }

    /**
     * Opening or closing the drawer invalidates the options menu, so onCreateOptionsMenu runs
     * again; opening also calls consentManager.d(3).
     */
    public void setupDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
                consentManager.d(3);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };

        // syncState sets the toolbar's drawer icon to match whether the drawer is currently open.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    public void setupNavigationMenu() {
        // Items appear in the order they are added, with Menu.NONE, while their ids run 1, 2, 3,
        // 8, 9, 5, 4, 6, 10 from top to bottom. onNavigationItemSelected compares those numbers,
        // not positions, so a new item needs an unused id and a matching branch there.
        menu = navigationView.getMenu();

        // Item ids are matched in onNavigationItemSelected
        menu.add(0, 1, Menu.NONE, recentText).
                setIcon(drawerRecentIcon);
        menu.add(0, 2, Menu.NONE, favoritesText).
                setIcon(favoritesIcon);
        menu.add(0, 3, Menu.NONE, downloadedText).
                setIcon(downloadedIcon);
        menu.add(0, 8, Menu.NONE, rateItText).
                setIcon(rateItIcon);
        menu.add(0, 9, Menu.NONE, shareItText).
                setIcon(shareIcon);
        menu.add(0, 5, Menu.NONE, moreAppsText).
                setIcon(moreAppsIcon);
        menu.add(0, 4, Menu.NONE, inviteFriendsText).
                setIcon(inviteFriendsIcon);
        menu.add(0, 6, Menu.NONE, contactUsText).
                setIcon(supportIcon);
        menu.add(0, 10, Menu.NONE, aboutUsText).
                setIcon(aboutUsIcon);

        // Item 1 starts checked. Making group 0 checkable with exclusive set to true keeps at most
        // one item checked at a time.
        navigationView.invalidate();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(1);
        menu.findItem(1).setChecked(true);
        menu.setGroupCheckable(0, true, true);

        // Icons and text are tinted white over the same default gradient used on mainContent.
        navigationView.setItemIconTintList(ColorStateList.valueOf(Color.WHITE));
        navigationView.setItemTextColor(ColorStateList.valueOf(Color.WHITE));
        GradientHelper.applyDefaultGradient(navigationView, 19);

        LinearLayout linearAbout = (LinearLayout)
                findViewById(R.id.linear_navigation_view_footer);

        linearAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Closes the drawers first, then dispatches on the ids set in setupNavigationMenu. Id 1
     * reloads PopularFragment; 2, 3, 4, 6 and 10 open activities; 5 opens the developer page; 8
     * opens the store entry for this package; 9 starts the share flow. Unknown ids return false,
     * which tells NavigationView not to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int selectedId = item.getItemId();
        drawerLayout.closeDrawers();

        if (selectedId == 1) {
            ActivityUtils.replaceFragment(MainActivity.this,
                    R.id.container_all,
                    new PopularFragment(),
                    "PopularFragment", true);
            return true;
        } else if (selectedId == 2) {
            ActivityUtils.openActivity(MainActivity.this, FavouriteActivity.class);
            return true;
        } else if (selectedId == 3) {
            ActivityUtils.openActivity(MainActivity.this, DownloadsActivity.class);
            return true;
        } else if (selectedId == 4) {
            ActivityUtils.openActivity(MainActivity.this, InviteFriendsActivity.class);
            return true;
        } else if (selectedId == 5) {
            ActivityUtils.openDeveloperPage(this, getResources().
                    getString(R.string.store_name), false);
            return true;
        } else if (selectedId == 6) {
            ActivityUtils.openActivity(MainActivity.this, SupportActivity.class);
            return true;
        } else if (selectedId == 8) {
            ActivityUtils.openStoreOrExit(MainActivity.this,
                    getPackageName(), false, false);
            return true;
        } else if (selectedId == 9) {
            ActivityUtils.shareApp(this, false);
            return true;
        } else if (selectedId == 10) {
            ActivityUtils.openActivity(MainActivity.this, AboutActivity.class);
            return true;
        }

        return false;
    }

    /**
     * super.onBackPressed is never called, so Back never pops the back stack or finishes directly;
     * only the dialog's yes button leaves.
     */
    @Override
    public void onBackPressed() {
        // Ask before leaving to the home screen
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(getResources().getString(R.string.app_exit_msg))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes starts the launcher home intent in a new task and then finishes this
                        // activity; no just closes the dialog.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.finish();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                }).show();
    }
}
