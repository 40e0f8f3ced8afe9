/*
 * Shows one wallpaper full screen, built from the name, count, link and id in the launching
 * Intent. The user can set it as the device wallpaper, add it to or remove it from the favourites
 * database, or save it to storage. onCreate sets up the toolbar and views, then checks
 * connectivity once. With a network it loads the image from its link and wires the action buttons;
 * without one it shows a retry layout instead. Each action button plays a short shrink animation
 * and does its work when that animation ends. Saving goes through checkStoragePermission, which
 * either calls saveWallpaper at once or leaves it to onRequestPermissionsResult.
 */
package com.vector.wallpaper.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.clans.fab.FloatingActionButton;
import com.google.ads.consent.ConsentManager;
import com.google.android.gms.ads.AdView;
import com.vector.wallpaper.callback.OnItemSelectedListener;
import com.vector.wallpaper.database.FavoriteDatabase;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.storage.WallpaperStorage;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.AppBase;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.InterpolatorCompat;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.util.WallpaperSetter;
import com.vector.wallpaper.wallpapers.R;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Built in onCreate from the Intent extras. The same object is passed to the favourites
     * database and to storage, so its id and link decide which record or file each action affects.
     */
    private WallpaperItem wallpaper;
    private FavoriteDatabase favoritesDb;
    private WallpaperStorage downloadStorage;
    /**
     * Static, so every instance shares it and it outlives any one of them. setCallback must be
     * called before a favourite opened with "isfav" true is removed, because that path invokes it
     * directly.
     */
    public static OnItemSelectedListener callback;

    ConsentManager consentManager;
    Toolbar toolbar;
    TextView toolbarTitle;
    FloatingActionButton twitterFab, facebookFab, whatsappFab;
    ImageView backButton, wallpaperButton,favoriteButton,downloadButton,image;
    ProgressBar progressBar;
    /**
     * imageLink comes from the "link" extra and is null when that extra is absent. The save,
     * set-wallpaper and favourite actions test it before doing anything else.
     */
    String imageName,imageLink;
    /**
     * Both default to 0 when the Intent lacks the "id" or "count" extra.
     */
    int wallpaperId, imageCount;
    LinearLayout networkLayout, contentLayout;
    AdView adView;

    public static void setCallback(OnItemSelectedListener listener){
        callback=listener;
    }

    /**
     * Must run after setContentView, since each lookup searches the current layout. Every listener
     * wired in onCreate relies on these fields.
     */
    public void initViews(){
        progressBar= (ProgressBar) findViewById(R.id.progress_bar);
        facebookFab = (FloatingActionButton) findViewById(R.id.fab_facebook);
        twitterFab = (FloatingActionButton) findViewById(R.id.fab_twitter);
        whatsappFab = (FloatingActionButton) findViewById(R.id.fab_whatsapp);
        adView = (AdView) findViewById(R.id.adView);
        backButton=(ImageView)findViewById(R.id.img_arrow_back);
        wallpaperButton=(ImageView)findViewById(R.id.btn_set_as_wallpaper);
        favoriteButton=(ImageView)findViewById(R.id.btn_set_as_favorite);
        downloadButton=(ImageView)findViewById(R.id.btn_set_as_download);
        image=(ImageView)findViewById(R.id.img);
        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
        networkLayout = (LinearLayout) findViewById(R.id.linear_check_network);
    }

    /**
     * Looks up its own toolbar and title views, so it can run before initViews but not before
     * setContentView. The background colour "#5f000000" has alpha byte 0x5f, which is 95 of 255,
     * giving black at about 37% opacity.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        int color= Color.parseColor("#5f000000");
        ActivityUtils.setTransparentStatusBar(this);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            // the looked-up colour is not used; the toolbar keeps the translucent colour
            getApplicationContext().getResources().getColor(android.R.color.transparent);
        }
        toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar);
        // The title always shows the favorites string at 20sp, whatever wallpaper is open.
        toolbarTitle.setText(getResources().getString(R.string.favorites));

        toolbarTitle.setTextSize(20f);
        toolbarTitle.setTypeface(FontLoader.loadTitleFont(this));
    }

    /**
     * With no link it only shows a toast. With a link it skips the download when storage already
     * holds this wallpaper, so a second press shows the already-saved toast instead of saving a
     * duplicate. It is reached only from checkStoragePermission and onRequestPermissionsResult,
     * after the storage permission has been settled.
     */
    public void saveWallpaper() {
        if (imageLink != null) {
            if (downloadStorage.hasWallpaper(wallpaper)) {
                ToastUtils.showToast(getResources().getString(R.string.image_already_saved), true);
            } else {
                downloadStorage.downloadWallpaper(wallpaper);
                consentManager.d(2);
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.no_image_found), true);
            consentManager.e(3);
        }
    }

    /**
     * From API 23 (Android 6.0) on, write-storage is a runtime permission. If it is not yet
     * granted, a request is sent with code 1 and the save is deferred. If it is granted, or the
     * device runs an older version where it was granted at install, the save runs at once.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int havePermission = ContextCompat.checkSelfPermission(this,
                    WRITE_EXTERNAL_STORAGE);
            if (havePermission != PackageManager.PERMISSION_GRANTED) {

                // Asynchronous: this returns immediately and the answer arrives later in
                // onRequestPermissionsResult, whose case 1 must match this request code.
                ActivityCompat.requestPermissions(this,
                        new String[]{WRITE_EXTERNAL_STORAGE},
                        1);

            } else {
                saveWallpaper();

            }
        } else {
            saveWallpaper();
        }
    }

    /**
     * Finishes directly. The back arrow, the toolbar home item and the favourite-removal path all
     * close the screen through this method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.makeFullscreen(this);
        setContentView(R.layout.activity_full_details);
        AppBase.init(this);
        // The three unit ids are set here, before loadBanner runs further down in this method.
        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);
        // setupToolbar and initViews both call findViewById, so both must stay after
        // setContentView.
        setupToolbar();
        initViews();

        favoritesDb = new FavoriteDatabase(this);
        downloadStorage = new WallpaperStorage();
        Intent intent = getIntent();
        imageName = intent.getStringExtra("name");
        imageCount = intent.getIntExtra("count", 0);
        imageLink = intent.getStringExtra("link");
        wallpaperId = intent.getIntExtra("id", 0);
        // Defaults to false when the "isfav" extra is missing. When true, removing the favourite
        // also closes the screen and notifies callback.
        final boolean isFavorite = intent.getBooleanExtra("isfav", false);
        wallpaper = new WallpaperItem(wallpaperId, imageName, imageCount, imageLink);

        // Shows the filled heart when countByLinkLike finds at least one record for the link, and
        // the outlined heart when it finds none.
        if (favoritesDb.countByLinkLike(imageLink) == 0) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
        }


        // Placed before the connectivity check, so the banner is requested on every creation,
        // including the no-network case.
        consentManager.loadBanner(adView);

        facebookFab.setOnClickListener(new View.OnClickListener() {
            @Override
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

                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        });
            }
        });

        whatsappFab.setOnClickListener(new View.OnClickListener() {
            @Override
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

                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        });
            }
        });

        twitterFab.setOnClickListener(new View.OnClickListener() {
            @Override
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

                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        });
            }
        });

        // With no active, connected network, the content area is swapped for the retry layout. In
        // that case the back, wallpaper, favourite and download buttons get no click listeners.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            networkLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Decodes to at most 500 by 1000 pixels and keeps the result out of both memory and
            // disk caches, so each opening fetches from the link again. Both callbacks return
            // false, which leaves Glide's default handling in place, so the bitmap still goes into
            // the image view. The progress bar is hidden only in onResourceReady.
            Glide.with(this).load(imageLink).asBitmap().override(500, 1000).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }
            }).into(image);

            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each button's action lives in onAnimationEnd of the listener given to this
                    // chain; onAnimationStart and onAnimationCancel stay empty.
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
                                    onBackPressed();
                                }

                                @Override
                                public void onAnimationCancel(View view) {
                                }
                            });
                }
            });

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
                                    // Only the image view is handed to the setter, not the link;
                                    // here the link serves just as a sign that an image exists.
                                    if (imageLink == null) {
                                        ToastUtils.showToast(getResources().getString(R.string.no_image_found), true);
                                    } else {
                                        WallpaperSetter.setWallpaperFromView(image);
                                        consentManager.d(3);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(View view) {
                                }
                            });
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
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
                                    if (imageLink == null) {
                                        ToastUtils.showToast(getResources().getString(R.string.no_image_found), true);
                                    } else {
                                        // Toggles the favourite. An existing record for the link
                                        // is deleted and the outlined icon shown; otherwise the
                                        // wallpaper is inserted and the filled icon shown. The
                                        // icon matches the database after every tap.
                                        if (favoritesDb.countByLink(imageLink) > 0) {
                                            favoritesDb.delete(wallpaper);
                                            favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                                            ToastUtils.showToast(getResources().getString(R.string.image_removed_from_fav_success), true);
                                            // finish() only schedules the close, so the callback
                                            // still runs afterwards in this same call. It passes
                                            // wallpaperId to the listener registered through
                                            // setCallback.
                                            if (isFavorite) {
                                                DetailsActivity.this.onBackPressed();
                                                callback.onItemSelected(wallpaperId);
                                            }
                                        } else {
                                            favoritesDb.insert(wallpaper);
                                            favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                                            ToastUtils.showToast(getResources().getString(R.string.added_to_fav_successfully), true);
                                            consentManager.d(3);
                                        }
                                    }
                                }

                                @Override
                                public void onAnimationCancel(View view) {
                                }
                            });
                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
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
                                    // The permission check runs on each tap rather than once at
                                    // creation, so a grant or revocation made in the meantime is
                                    // taken into account.
                                    checkStoragePermission();
                                }

                                @Override
                                public void onAnimationCancel(View view) {
                                }
                            });
                }
            });
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // The retry layout is the only view given a click listener in this state, and a tap
            // goes to ActivityUtils.restartActivity.
            networkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.restartActivity(DetailsActivity.this);
                }
            });
            ToastUtils.showToast(getResources().getString(R.string.no_network_found), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * adView is null if the layout has no view with that id. The banner is destroyed with the
     * activity here, and paused and resumed with it in onPause and onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen like the back
        // button. The item is still passed on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Only request code 1, sent by checkStoragePermission, is handled. grantResults is empty when
     * the request is interrupted, so the length is checked before index 0 is read. On a grant, the
     * save that checkStoragePermission deferred runs now.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(getResources().getString(R.string.permission_granted), true);
                    saveWallpaper();
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.permission_denied), true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
