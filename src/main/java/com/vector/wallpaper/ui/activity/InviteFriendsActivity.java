package com.vector.wallpaper.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.vector.wallpaper.util.ActivityUtils;

/**
 * Opens the share sheet with the app's invitation and finishes.
 */
public class InviteFriendsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.shareApp(this, true);
    }
}
