/*
 * Builds a new ConsentManager from the consent library for the given activity.
 */
package com.vector.wallpaper.util;

import android.app.Activity;

import com.google.ads.consent.ConsentManager;

public class ConsentSetup {

    public static ConsentManager createConsentManager(Activity activity) {
        return new ConsentManager(activity);
    }
}
