/*
 * Shows a wallpaper already saved to device storage, identified by the "id" extra, and offers to
 * set it as the device wallpaper or delete it. onCreate loads the bitmap from WallpaperStorage
 * straight into the image view, without using the network. Each button runs its action only after
 * a 200 ms shrink to 90% scale has finished. A successful delete closes the screen and passes the
 * id to the static callback. A failed delete leaves the screen open and shows an error toast.
 */
package com.vector.wallpaper.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.ads.consent.ConsentManager;
import com.google.android.gms.ads.AdView;
import com.vector.wallpaper.callback.OnItemSelectedListener;
import com.vector.wallpaper.storage.WallpaperStorage;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.util.InterpolatorCompat;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.util.WallpaperSetter;
import com.vector.wallpaper.wallpapers.R;

public class DetailsDownloadedActivity extends AppCompatActivity {

    ConsentManager consentManager;
    ProgressBar progressBar;
    ImageView deleteButton, wallpaperButton, image, backButton;
    AdView adView;
    /**
     * Created in onCreate and reused by the delete action, so one instance both loads and deletes
     * the file for wallpaperId.
     */
    public WallpaperStorage storage;
    private int wallpaperId;
    /**
     * Static and shared by all instances. It must be set through setCallback before a delete
     * succeeds, because that path invokes it directly.
     */
    public static OnItemSelectedListener callback;


    public static void setCallback(OnItemSelectedListener listener) {
        callback = listener;
    }

    /**
     * Must run after setContentView in onCreate; every click listener below relies on these
     * fields.
     */
    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backButton = (ImageView) findViewById(R.id.img_arrow_back);
        adView = (AdView) findViewById(R.id.adView);
        image = (ImageView) findViewById(R.id.img);
        deleteButton = (ImageView) findViewById(R.id.btn_set_as_delete);
        wallpaperButton = (ImageView) findViewById(R.id.btn_set_as_wallpaper);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.makeFullscreen(this);
        setContentView(R.layout.activity_details_downloaded);
        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);

        initViews();
        // getInt yields 0 when the "id" key is absent from the extras bundle.
        Bundle extra = getIntent().getExtras();
        wallpaperId = extra.getInt("id");

        consentManager.loadBanner(adView);
        storage = new WallpaperStorage();
        // The bitmap is read from storage only once, here. The set-wallpaper button later passes
        // the image view itself to WallpaperSetter.
        image.setImageBitmap(storage.loadBitmap(wallpaperId));

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewCompat.animate(v)
                        .setDuration(200)
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setInterpolator(new InterpolatorCompat())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                WallpaperSetter.setWallpaperFromView(image);
                                consentManager.d(3);
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        });
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewCompat.animate(v)
                        .setDuration(200)
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setInterpolator(new InterpolatorCompat())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {

                                // The close, callback and success toast run only when
                                // deleteWallpaper returns true. finish() only schedules the close,
                                // so the callback and toast still run in this same call.
                                if (storage.deleteWallpaper(wallpaperId)) {
                                    DetailsDownloadedActivity.this.onBackPressed();
                                    callback.onItemSelected(wallpaperId);
                                    ToastUtils.showToast(getResources().getString(R.string.image_removed_success), true);
                                } else {
                                    ToastUtils.showToast(getResources().getString(R.string.error_remove_image), true);
                                }
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewCompat.animate(v)
                        .setDuration(200)
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setInterpolator(new InterpolatorCompat())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                DetailsDownloadedActivity.this.onBackPressed();
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        });
            }
        });
    }
}
