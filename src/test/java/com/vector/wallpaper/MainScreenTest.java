/*
 * Covers MainActivity and the splash before it: the launch path, the popular grid filled from
 * served images, the panels shown for an empty answer or no network, the drawer's nine rows, the
 * options menu and the back dialog. loadedMain starts the activity and waits until the grid has an
 * adapter, so tests act on a screen whose first load has run. Started intents are compared by
 * component class name, else data URI, else action, the same reduction drawerItemsAct writes
 * inline.
 */
package com.vector.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vector.wallpaper.adapter.RemoteWallpaperAdapter;
import com.vector.wallpaper.ui.activity.AboutActivity;
import com.vector.wallpaper.ui.activity.DownloadsActivity;
import com.vector.wallpaper.ui.activity.FavouriteActivity;
import com.vector.wallpaper.ui.activity.InviteFriendsActivity;
import com.vector.wallpaper.ui.activity.MainActivity;
import com.vector.wallpaper.ui.activity.SplashScreen;
import com.vector.wallpaper.ui.activity.SupportActivity;
import com.vector.wallpaper.wallpapers.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, the popular grid, the drawer, the menu and back. */
public class MainScreenTest extends AppTestCase {

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recyclerView_pop);
    }

    private static MainActivity loadedMain() throws InterruptedException {
        final MainActivity main = start(MainActivity.class);
        waitFor(() -> grid(main).getAdapter() != null);
        return main;
    }

    @Test
    public void launchOpensMainAfterTheAdReportsNoFill() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        SplashScreen splash = start(SplashScreen.class, launch);
        // A short idle is enough for the splash to start MainActivity and finish when no ad fills.
        idle(10);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchWaitsThreeSeconds() {
        offline();
        SplashScreen splash = start(SplashScreen.class);
        // Nothing starts after one second, yet MainActivity does after 3.1 seconds in all (1000 +
        // 2100 ms), framing the three-second offline wait.
        idle(1000);
        assertNull(nextStarted(splash));
        idle(2100);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void gridShowsEveryImageOfEveryEntryInThreeColumns() throws Exception {
        serve("city", 0x0000FF);
        // Two images under city and one under nature give three cells, one per image, not one per
        // entry.
        serve("city", 0xFF0000);
        serve("nature", 0x00FF00);
        final MainActivity main = loadedMain();
        RecyclerView grid = grid(main);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, columns(grid));
        // A second adapter built with an empty list leaves the grid's own adapter untouched, still
        // counting 3.
        new RemoteWallpaperAdapter(main, new ArrayList<>());
        assertEquals(3, grid.getAdapter().getItemCount());
        final ImageView first = grid.getChildAt(0).findViewById(R.id.image);
        waitFor(() -> first.getDrawable() != null);
        // A cell's progress bar is hidden once its image is drawn.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void emptyAnswerShowsNoDataAndATapReloads() throws Exception {
        // Nothing is served, so the answer is empty and the no-data panel shows in place of the
        // grid.
        final MainActivity main = loadedMain();
        View noData = main.findViewById(R.id.linear_check_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, grid(main).getVisibility());

        serve("city", 0x0000FF);
        // After an image is served, a tap on the panel reloads, and the grid comes back with that
        // one item.
        tap(noData);
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, grid(main).getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkPanelThatReloadsOnceOnline() throws Exception {
        serve("city", 0x0000FF);
        offline();
        final MainActivity main = start(MainActivity.class);
        View network = main.findViewById(R.id.linear_check_network);
        assertEquals(View.VISIBLE, network.getVisibility());
        assertEquals(string(R.string.no_network_found), toast());

        // While still offline, a tap leaves the panel shown; only after the network is set does
        // the next tap reload.
        tap(network);
        assertEquals(View.VISIBLE, network.getVisibility());

        // The shadow connectivity manager is given a connected Wi-Fi network, which the next tap
        // then finds.
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                android.net.NetworkInfo.class.cast(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                        0, true, android.net.NetworkInfo.State.CONNECTED)));
        tap(network);
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() == 1);
    }

    @Test
    public void drawerItemsAct() throws Exception {
        MainActivity main = loadedMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals(9, drawerRows(main).size());
        // One entry per drawer row: null for the first row, which starts nothing, and for the
        // others the expected class name, URI or action.
        String[] started = {null, FavouriteActivity.class.getName(), DownloadsActivity.class.getName(),
                "market://details?id=" + main.getPackageName(), Intent.ACTION_CHOOSER,
                "market://search?q=pub:Vector%20Wallpapers", InviteFriendsActivity.class.getName(),
                SupportActivity.class.getName(), AboutActivity.class.getName()};
        for (int i = 0; i < 9; i++) {
            tap(drawerRows(main).get(i));
            Intent intent = nextStarted(main);
            if (started[i] == null) {
                assertNull(intent);
            } else {
                assertEquals(started[i], intent.getComponent() != null ? intent.getComponent().getClassName()
                        : intent.getData() != null ? intent.getData().toString() : intent.getAction());
            }
        }
        // After the nine taps the item with id 10 ends checked, and a further About tap still
        // starts an activity that stays open.
        assertTrue(drawer.getMenu().findItem(10).isChecked());
        tap(drawerRows(main).get(8));
        AboutActivity about = start(AboutActivity.class, nextStarted(main));
        assertFalse(about.isFinishing());
    }

    @Test
    public void storePageFallsBackToTheWebWhenNoStoreAppTakesIt() throws Exception {
        MainActivity main = loadedMain();
        // checkActivities(true) makes Robolectric reject intents no activity resolves, so the
        // market URI fails and the web URL, resolved by the browser registered below, is used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(string(R.string.play_store_apps_url) + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Row 3 is the store row; its started intent must carry the web URL, play_store_apps_url
        // plus the package name.
        tap(drawerRows(main).get(3));
        assertEquals(web.getData(), nextStarted(main).getData());
    }

    @Test
    public void menuClearsTheCacheAndRefreshesOnlyOnline() throws Exception {
        MainActivity main = loadedMain();
        // One file at the top of the cache and one in a subfolder show that clearing reaches
        // nested files.
        File cached = new File(main.getCacheDir(), "image.tmp");
        assertTrue(cached.createNewFile());
        File nested = new File(main.getCacheDir(), "parts/image.part");
        assertTrue(nested.getParentFile().mkdirs() && nested.createNewFile());
        // Counting toasts before and after shows clearing raises exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(main).clickMenuItem(R.id.clear_cache);
        assertFalse(cached.exists() || nested.exists());
        assertEquals(string(R.string.cache_cleaned_successfully), toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Refresh replaces the grid view itself, so the wait compares against the old instance
        // before reading the new adapter.
        final RecyclerView before = grid(main);
        serve("city", 0x0000FF);
        shadowOf(main).clickMenuItem(R.id.refresh);
        waitFor(() -> grid(main) != before && grid(main).getAdapter() != null);
        assertEquals(1, grid(main).getAdapter().getItemCount());

        // Offline, refresh shows the no-network toast.
        offline();
        shadowOf(main).clickMenuItem(R.id.refresh);
        assertEquals(string(R.string.no_network_found), toast());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity main = loadedMain();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the activity open; the positive one starts the home-category
        // intent and finishes it.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(nextStarted(main).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }
}
