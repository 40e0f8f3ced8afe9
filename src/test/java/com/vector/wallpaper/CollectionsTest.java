package com.vector.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vector.wallpaper.cropper.CropImageView;
import com.vector.wallpaper.database.FavoriteDatabase;
import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.storage.WallpaperStorage;
import com.vector.wallpaper.ui.activity.ActivitySetAsWallpaper;
import com.vector.wallpaper.ui.activity.DetailsActivity;
import com.vector.wallpaper.ui.activity.DetailsDownloadedActivity;
import com.vector.wallpaper.ui.activity.DownloadsActivity;
import com.vector.wallpaper.ui.activity.FavouriteActivity;
import com.vector.wallpaper.ui.activity.MainActivity;
import com.vector.wallpaper.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, downloads, downloaded details, crop and set. */
public class CollectionsTest extends AppTestCase {
    /**
     * Points at the folder the Downloads screen lists, as the counts asserted below show.
     */
    private final WallpaperStorage storage = new WallpaperStorage();

    /** Saves served images through the app's own download, as details does. */
    private void download(int... colours) throws Exception {
        for (int colour : colours) {
            // Every item has id 0 and entry city; the files still differ because serve names a new
            // image on each call, for example wallpapers_city_image3.png.
            storage.downloadWallpaper(new WallpaperItem(0, "city", serve("city", colour)));
        }
        // Files only appear after their rename, so this count waits for complete downloads.
        waitFor(() -> storage.listWallpapers().size() == colours.length);
    }

    private static void grantStorage() {
        // Without this grant, Downloads asks for the permission instead of listing, as the
        // permission test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens Downloads from the main screen's drawer, as a user does. */
    private static DownloadsActivity openDownloads() {
        MainActivity main = start(MainActivity.class);
        // Row 2 is taken to be Downloads. start sets the activity class itself, so only the
        // intent's extras are reused.
        tap(drawerRows(main).get(2));
        DownloadsActivity downloads = start(DownloadsActivity.class, nextStarted(main));
        // Runs 600 ms of main-looper work so the list loads before the grid is read.
        idle(600);
        return downloads;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // tap rather than performClick, so its idle lets the dialog's action run.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void favouritesListOpenAndRemoveAll() {
        FavoriteDatabase database = new FavoriteDatabase(context());
        // Both favourites go straight into the database and their images are never served, so only
        // links and counts are checked.
        database.insert(new WallpaperItem(0, "city", "http://localhost:8089/wallpapers/city/f1.png"));
        database.insert(new WallpaperItem(0, "nature", "http://localhost:8089/wallpapers/nature/f1.png"));
        FavouriteActivity favourites = start(FavouriteActivity.class);
        RecyclerView grid = favourites.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, columns(grid));
        // The second cell must open the nature link, so the grid keeps insertion order.
        tap(grid.getChildAt(1).findViewById(R.id.image));
        Intent details = nextStarted(favourites);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("http://localhost:8089/wallpapers/nature/f1.png", details.getStringExtra("link"));

        // Menu item 0 clears all favourites once the dialog is confirmed; the grid is then hidden.
        shadowOf(favourites).clickMenuItem(0);
        confirm();
        assertTrue(database.getAll().isEmpty());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void favouritesEmptyAndOffline() {
        FavouriteActivity favourites = start(FavouriteActivity.class);
        // No favourites were inserted in this test, so the empty state shows.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.linear_favorites_is_empty).getVisibility());
        assertEquals("Favourites is empty", ((TextView) favourites.findViewById(R.id.txt_favorites_is_empty)).getText().toString());

        // With no active network, NetworkUtils reports not connected; only screens started
        // afterwards see it.
        offline();
        FavouriteActivity offlineScreen = start(FavouriteActivity.class);
        assertEquals(View.VISIBLE, offlineScreen.findViewById(R.id.linear_check_network).getVisibility());
        // Try again restarts the screen: it finishes and starts the same class again.
        offlineScreen.findViewById(R.id.linear_connection_try_again).performClick();
        assertTrue(offlineScreen.isFinishing());
        assertEquals(FavouriteActivity.class.getName(), nextStarted(offlineScreen).getComponent().getClassName());
    }

    @Test
    public void downloadsListAndRemoveAll() throws Exception {
        grantStorage();
        // Blue, then green.
        download(0x0000FF, 0x00FF00);
        DownloadsActivity downloads = start(DownloadsActivity.class);
        idle(600);
        RecyclerView grid = downloads.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, downloads.findViewById(R.id.progress_bar).getVisibility());

        shadowOf(downloads).clickMenuItem(0);
        confirm();
        // The clear also removes the files on disk, not just the rows.
        assertTrue(storage.listWallpapers().isEmpty());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.linear_downloads_is_empty).getVisibility());
    }

    @Test
    public void downloadsAskForPermissionAndOfferItAgainWhenDenied() {
        // No grant here, so the screen asks for the permission with request code 1.
        DownloadsActivity downloads = start(DownloadsActivity.class);
        idle(600);
        // Kept to show that tapping the message makes a new request.
        Object request = shadowOf(downloads).getLastRequestedPermission();
        assertEquals(1, shadowOf(downloads).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The test delivers the result itself, denied first.
        downloads.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        TextView allow = downloads.findViewById(R.id.txt_permission_denied);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.linear_permission_denied).getVisibility());
        assertEquals("Permission denied, tap to ALLOW", allow.getText().toString());

        allow.performClick();
        assertNotSame(request, shadowOf(downloads).getLastRequestedPermission());
        // Granted before the granted result is delivered, so the screen's own permission check
        // also passes.
        grantStorage();
        downloads.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, downloads.findViewById(R.id.linear_permission_denied).getVisibility());
        // Nothing was downloaded, so the empty state follows.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.linear_downloads_is_empty).getVisibility());
    }

    @Test
    public void downloadedDetailsShowSetAndDelete() throws Exception {
        grantStorage();
        download(0x0000FF, 0x00FF00);
        DownloadsActivity downloads = openDownloads();
        RecyclerView grid = downloads.findViewById(R.id.recycler_view);
        // The pixel checks expect the green image, downloaded second, at id 1.
        tap(grid.getChildAt(1).findViewById(R.id.image));
        Intent intent = nextStarted(downloads);
        assertEquals(1, intent.getIntExtra("id", -1));
        DetailsDownloadedActivity details = start(DetailsDownloadedActivity.class, intent);
        Bitmap shown = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.img)).getDrawable()).getBitmap();
        // 0xFF00FF00 is opaque green.
        assertEquals(0xFF00FF00, shown.getPixel(5, 5));

        tap(details.findViewById(R.id.btn_set_as_wallpaper));
        // The shadow WallpaperManager records the bitmap set for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xFF00FF00, wallpaper.getPixel(5, 5));

        // Delete finishes the screen, toasts and removes one file.
        tap(details.findViewById(R.id.btn_set_as_delete));
        assertTrue(details.isFinishing());
        assertEquals(string(R.string.image_removed_success), toast());
        assertEquals(1, storage.listWallpapers().size());
        // The Downloads grid already counts 1 without that screen being resumed.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void cropSetsTheCentredHalfWidthRegion() throws Exception {
        // A 400x400 red image with a green band from x 100 to 299. At ratio 1:2, cropRegion gives
        // a height of 800, which is more than 400, so the region is 400 high, 200 wide and starts
        // at left 100: exactly the band.
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, 400, 400);
        graphics.setColor(Color.GREEN);
        graphics.fillRect(100, 0, 200, 400);
        graphics.dispose();
        File file = new File(SERVED, "crop/image.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        // A fixed name outside serve; it is saved as wallpapers_crop_image.png and gets id 0.
        storage.downloadWallpaper(new WallpaperItem(0, "crop", "http://localhost:8089/wallpapers/crop/image.png"));
        waitFor(() -> storage.listWallpapers().size() == 1);

        start(MainActivity.class);
        // Holds AsyncTask background work until runAll, so the test chooses when it runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<ActivitySetAsWallpaper> screen = Robolectric.buildActivity(ActivitySetAsWallpaper.class,
                new Intent(context(), ActivitySetAsWallpaper.class).putExtra("image_id", 0)).setup();
        // The first set is queued and the screen is recreated before its work runs; no wallpaper
        // may be set by the destroyed instance.
        screen.get().findViewById(R.id.setAsWallpaper).performClick();
        screen.recreate();
        background.runAll();
        idle(100);
        assertNull(shadowOf(WallpaperManager.getInstance(context())).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // After recreate, get returns the new instance; it must be alive and still show the full
        // 400-pixel-wide bitmap.
        final ActivitySetAsWallpaper crop = screen.get();
        assertFalse(crop.isFinishing());
        assertEquals(400, ((BitmapDrawable) ((CropImageView) crop.findViewById(R.id.CropImageView)).getDrawable()).getBitmap().getWidth());
        crop.findViewById(R.id.setAsWallpaper).performClick();
        // Runs the set work; the screen then finishes on the main thread, which waitFor lets
        // happen.
        background.runAll();
        waitFor(crop::isFinishing);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(crop)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Green at both opposite corners shows the wallpaper is the centred band only.
        assertEquals(0xFF00FF00, wallpaper.getPixel(0, 0));
        assertEquals(0xFF00FF00, wallpaper.getPixel(wallpaper.getWidth() - 1, wallpaper.getHeight() - 1));
        assertEquals(string(R.string.set_wallpaper_success), toast());
        // Setting the wallpaper leaves the saved file in place.
        assertFalse(storage.listWallpapers().isEmpty());
    }
}
