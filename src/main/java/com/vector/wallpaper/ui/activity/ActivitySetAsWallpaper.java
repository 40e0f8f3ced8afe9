/*
 * Lets the user crop a stored image and set the result as the device wallpaper. onCreate
 * configures the consent manager's ad unit IDs, loads the bitmap for the "image_id" extra into the
 * crop view and wires the button to start a SetWallpaperTask. The task shows a non-cancelable
 * progress dialog and takes the cropped bitmap off the main thread. Back on the main thread, it
 * hands the bitmap to WallpaperSetter, dismisses the dialog, shows a toast and finishes the
 * screen.
 */
package com.vector.wallpaper.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.google.ads.consent.ConsentManager;
import com.vector.wallpaper.cropper.CropImageView;
import com.vector.wallpaper.storage.WallpaperStorage;
import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.ConsentSetup;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.util.WallpaperSetter;
import com.vector.wallpaper.wallpapers.R;

public class ActivitySetAsWallpaper extends AppCompatActivity {

    public WallpaperStorage wallpaperRepository;

    private CropImageView cropImageView;

    FloatingActionButton setButton;
    SetWallpaperTask wallpaperTask;
    int imageId;

    ConsentManager consentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.makeFullscreen(this);
        setContentView(R.layout.activity_set_as_wallpaper);

        consentManager = ConsentSetup.createConsentManager(this);
        consentManager.setAppUnitId(R.string.admob_app_unit_id);
        consentManager.setInterstitialUnitId(R.string.admob_interstitial_unit_id);
        consentManager.setRewardedVideoUnitId(R.string.admob_rewarded_video_unit_id);

        this.wallpaperRepository = new WallpaperStorage();

        // Defaults to 0 when the extra is absent; that value is passed to loadBitmap unchanged.
        imageId = getIntent().getIntExtra("image_id", 0);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropImageView.setAspectRatio(500, 1000);

        setButton = (FloatingActionButton) findViewById(R.id.setAsWallpaper);

        // Each tap starts a new task and replaces the stored reference, so onDestroy only sees the
        // latest one.
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallpaperTask = new SetWallpaperTask(ActivitySetAsWallpaper.this);
                wallpaperTask.execute(new String[]{""});
            }
        });


        Bitmap sourceBitmap = wallpaperRepository.loadBitmap(imageId);

        cropImageView.setImageBitmap(sourceBitmap);


    }

    /**
     * Raw AsyncTask: doInBackground receives the String array given to execute, and its result is
     * cast back to String in onPostExecute.
     */
    public class SetWallpaperTask extends AsyncTask {
        private Context context;
        private ProgressDialog progressDialog;
        Bitmap croppedBitmap = null;


        public SetWallpaperTask(Context context) {
            this.context = context;
        }

        protected String cropImage(String... params) {
            // Runs on the background thread. The crop is kept in a field because the method's
            // return value is always null.
            croppedBitmap = cropImageView.getCroppedImage();
            return null;
        }

        /**
         * Runs on the main thread once the crop is done, which is why it may dismiss the dialog,
         * show a toast and finish the activity.
         */
        protected void applyWallpaper(String s) {
            WallpaperSetter.setWallpaper(ActivitySetAsWallpaper.this, croppedBitmap);
            progressDialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.set_wallpaper_success), true);
            consentManager.d(3);
            finish();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it while the crop runs; it is closed in
            // applyWallpaper or in onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return cropImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyWallpaper((String) result);
        }
    }


    /**
     * A crop still running when this screen is destroyed, for example on rotation, is cancelled and
     * its dialog closed, so it never touches the dead screen; the new screen can set it again.
     */
    @Override
    protected void onDestroy() {
        if (wallpaperTask != null && wallpaperTask.getStatus() != AsyncTask.Status.FINISHED) {
            wallpaperTask.cancel(true);
            wallpaperTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
