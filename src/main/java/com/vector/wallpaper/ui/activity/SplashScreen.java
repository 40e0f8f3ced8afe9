/*
 * Shows a fullscreen splash screen and configures a ConsentManager with the three ad unit ids. It
 * hands the manager's a(...) method a callback that decides when to open MainActivity. When
 * CheckNetwork's a() result is true, the callback calls consentManager.a() and registers a
 * listener whose a() and a(int) overrides both open MainActivity. Otherwise MainActivity opens
 * after a fixed 3000 ms delay.
 */
package com.vector.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.consent.CheckNetwork;
import com.google.ads.consent.ConsentManager;
import com.google.ads.consent.ConsentStatus;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.wallpapers.R;

public class SplashScreen extends BaseActivity {

    ConsentManager consentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is applied before setContentView, ahead of inflating the layout.
        ActivityUtils.makeFullscreen(this);
        setContentView(R.layout.activity_splash);

        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);

        consentManager.a(new ConsentManager.ConsentCallback() {

            @Override
            public void a(boolean consentRequired, ConsentStatus consentStatus) {

                if (CheckNetwork.a(getApplicationContext()).a()) {
                    consentManager.a();

                    // Only the a() and a(int) overrides act, and both take the same path, so
                    // either one ends the splash; the other overrides do nothing.
                    consentManager.a(new ConsentManager.AdInterstitialCallback() {
                        @Override
                        public void a() {
                            openMainActivity();
                        }

                        @Override
                        public void a(int errorCode) {
                            openMainActivity();
                        }

                        @Override
                        public void b() {

                        }

                        @Override
                        public void c() {

                        }

                        @Override
                        public void d() {

                        }

                        @Override
                        public void e() {

                        }

                        @Override
                        public void f() {

                        }
                    });
                } else {
                    // Example: with the check false, the Handler on the main thread runs
                    // openMainActivity 3000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openMainActivity();
                        }
                    }, 3000L);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * finish removes the splash after starting MainActivity, so Back from MainActivity does not
     * return here.
     */
    public void openMainActivity() {
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }

    /**
     * The empty body means Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }
}
