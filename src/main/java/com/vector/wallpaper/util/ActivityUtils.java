package com.vector.wallpaper.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.vector.wallpaper.adapter.MoreAppsAdapter;
import com.vector.wallpaper.wallpapers.R;

/**
 * Starts, restarts and dresses screens, and opens the share sheet and the store's pages.
 */
public class ActivityUtils {

    private static final String MARKET_DEVELOPER_URL = "market://search?q=pub:";
    private static final String WEB_DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=";

    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides the status bar; call it before setContentView.
     */
    public static void makeFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * About, Store and Wishlist read their background from the "backgrounds" extra; 0 is the
     * default look.
     */
    public static void openActivity(Activity activity, Class<? extends Activity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("backgrounds", 0);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen anew with the intent it was started with.
     */
    public static void restartActivity(Activity activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment,
                                       String tag, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public static void shareApp(Activity activity, boolean finishAfter) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_via)));
        if (finishAfter) {
            activity.finish();
        }
    }

    /**
     * Opens the store's page of the publisher storeName.
     */
    public static void openDeveloperPage(Activity activity, String storeName, boolean finishAfter) {
        openStorePage(activity, MARKET_DEVELOPER_URL + Uri.encode(storeName), WEB_DEVELOPER_URL + Uri.encode(storeName));
        if (finishAfter) {
            activity.finish();
        }
    }

    /**
     * Opens the store's page of packageName; finishes the screen after it when finishAfter, or
     * when no app could show the page and finishIfNotShown.
     */
    public static void openStoreOrExit(Activity activity, String packageName, boolean finishAfter,
                                       boolean finishIfNotShown) {
        boolean shown = true;
        try {
            MoreAppsAdapter.openAppPage(activity, packageName);
        } catch (ActivityNotFoundException e) {
            shown = false;
        }
        if (finishAfter || (!shown && finishIfNotShown)) {
            activity.finish();
        }
    }

    /**
     * The store app's address first, the web page when no app takes it.
     */
    private static void openStorePage(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
