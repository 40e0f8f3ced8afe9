package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the ad consent and ad loading helper. Ads are not rebuilt here: no consent form is
 * needed, no ad ever loads and none is shown. Callbacks answer on the main looper, as the real
 * helper's do, so the screens that wait on them go on.
 */
public class ConsentManager {
    /** AdMob's error code for a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConsentManager(Context context) {
    }

    /** The unit ids name ad units on the ad server; with no ads they are not used. */
    public void setAppUnitId(int appUnitId) {
    }

    public void setInterstitialUnitId(int interstitialUnitId) {
    }

    public void setRewardedVideoUnitId(int rewardedVideoUnitId) {
    }

    /** Loads a banner into the view: none loads, so it stays blank. */
    public void loadBanner(AdView adView) {
    }

    /** Asks for the user's consent status: none is needed and none is known. */
    public void a(final ConsentCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(false, ConsentStatus.UNKNOWN);
            }
        });
    }

    /** Requests an interstitial ad: none loads. */
    public void a() {
    }

    /** Reports the interstitial's fate: it failed to load, for want of an ad. */
    public void a(final AdInterstitialCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows an interstitial after so many actions: there is none to show. */
    public void d(int actions) {
    }

    /** Shows a rewarded video after so many actions: there is none to show. */
    public void e(int actions) {
    }

    public interface ConsentCallback {
        void a(boolean consentRequired, ConsentStatus consentStatus);
    }

    /** a() loaded, a(int) failed to load, b() to f() opened, closed, left, clicked, shown. */
    public interface AdInterstitialCallback {
        void a();

        void a(int errorCode);

        void b();

        void c();

        void d();

        void e();

        void f();
    }
}
