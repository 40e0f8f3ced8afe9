/*
 * Drives DetailsActivity the way a user reaches it: a tap in MainActivity's grid over images
 * supplied by serve, then its wallpaper, favourite and download buttons. openFromGrid starts the
 * main screen, waits for a row at the position, taps it, starts the details screen from the intent
 * that tap produced and waits for its image, so each test begins with a loaded picture. Results
 * are read from the Robolectric shadows (wallpaper manager, permission requests), the favourites
 * table, WallpaperStorage and the last toast.
 */
package com.vector.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vector.wallpaper.database.FavoriteDatabase;
import com.vector.wallpaper.storage.WallpaperStorage;
import com.vector.wallpaper.ui.activity.DetailsActivity;
import com.vector.wallpaper.ui.activity.FavouriteActivity;
import com.vector.wallpaper.ui.activity.MainActivity;
import com.vector.wallpaper.wallpapers.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Details opened from the grid, set as wallpaper, favourite, download. */
public class DetailsTest extends AppTestCase {

    /** Taps the grid's image at position, as a user does, and opens the details it asks for. */
    private static DetailsActivity openFromGrid(int position) throws Exception {
        final MainActivity main = start(MainActivity.class);
        final RecyclerView grid = main.findViewById(R.id.recyclerView_pop);
        // The grid fills after start returns, so getChildAt(position) has a view only once this
        // wait ends.
        waitFor(() -> grid.getChildCount() > position);
        tap(grid.getChildAt(position).findViewById(R.id.image));
        // The tap only records the intent; Robolectric does not launch it, so the test starts
        // DetailsActivity itself with that intent.
        final DetailsActivity details = start(DetailsActivity.class, nextStarted(main));
        waitFor(() -> image(details).getDrawable() != null);
        return details;
    }

    private static ImageView image(DetailsActivity details) {
        return details.findViewById(R.id.img);
    }

    private static Object heart(DetailsActivity details) {
        // Drawables loaded from one resource share their constant state, so assertSame on it tells
        // which heart resource is shown.
        return ((ImageView) details.findViewById(R.id.btn_set_as_favorite)).getDrawable().getConstantState();
    }

    private static Object drawable(int id) {
        return ContextCompat.getDrawable(context(), id).getConstantState();
    }

    @Test
    public void tapInTheGridOpensDetailsWithItsImage() throws Exception {
        // Two images are served, so position 1 picks the second: the link, the name "nature",
        // count 1, id 0 and the green pixel all come from that one.
        serve("city", 0x0000FF);
        String link = serve("nature", 0x00FF00);
        DetailsActivity details = openFromGrid(1);
        Intent intent = details.getIntent();
        assertEquals(link, intent.getStringExtra("link"));
        assertEquals("nature", intent.getStringExtra("name"));
        assertEquals(1, intent.getIntExtra("count", -1));
        assertEquals(0, intent.getIntExtra("id", -1));
        Bitmap shown = ((BitmapDrawable) image(details).getDrawable()).getBitmap();
        // The served 0x00FF00 reads back as 0xFF00FF00, the same green with a fully opaque alpha
        // byte.
        assertEquals(0xFF00FF00, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(View.GONE, details.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void offlineDetailsShowTheNetworkPanelThatRestarts() {
        // offline() runs before start, so the activity sees no network while it is created.
        offline();
        Intent intent = new Intent().putExtra("link", "http://localhost:8089/wallpapers/city/x.png");
        DetailsActivity details = start(DetailsActivity.class, intent);
        assertEquals(View.GONE, details.findViewById(R.id.linear_content).getVisibility());
        View network = details.findViewById(R.id.linear_check_network);
        assertEquals(View.VISIBLE, network.getVisibility());
        assertEquals(string(R.string.no_network_found), toast());
        // The panel's click finishes this activity and starts a new one carrying the same link, a
        // restart rather than a reload in place.
        network.performClick();
        assertTrue(details.isFinishing());
        assertEquals(intent.getStringExtra("link"), nextStarted(details).getStringExtra("link"));
    }

    @Test
    public void setAsWallpaperUsesTheShownImageAtScreenSize() throws Exception {
        serve("city", 0x0000FF);
        DetailsActivity details = openFromGrid(0);
        tap(details.findViewById(R.id.btn_set_as_wallpaper));
        // The shadow wallpaper manager keeps the bitmap given for the system wallpaper, so its
        // size and pixels can be checked.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Width and height equal the display's pixels, showing the image was scaled to the screen;
        // pixel (10, 10) is still the served blue, 0xFF0000FF.
        assertEquals(details.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(details.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
        assertEquals(0xFF0000FF, wallpaper.getPixel(10, 10));
        assertEquals(string(R.string.set_wallpaper_success), toast());
    }

    @Test
    public void favouriteTogglesAndKeepsSameIdsOfTwoEntries() throws Exception {
        serve("city", 0x0000FF);
        serve("nature", 0x00FF00);
        // first stays open while a second details screen adds another favourite, so the table
        // holds two rows before first is toggled off.
        DetailsActivity first = openFromGrid(0);
        assertSame(drawable(R.drawable.ic_favorite_border_black_24dp), heart(first));
        tap(first.findViewById(R.id.btn_set_as_favorite));
        assertSame(drawable(R.drawable.ic_favorite_black_24dp), heart(first));
        assertEquals(string(R.string.added_to_fav_successfully), toast());
        tap(openFromGrid(1).findViewById(R.id.btn_set_as_favorite));
        assertEquals(2, new FavoriteDatabase(context()).getAll().size());

        // Toggling first again removes only its own row: the count falls from 2 to 1, not to 0.
        tap(first.findViewById(R.id.btn_set_as_favorite));
        assertSame(drawable(R.drawable.ic_favorite_border_black_24dp), heart(first));
        assertEquals(string(R.string.image_removed_from_fav_success), toast());
        assertEquals(1, new FavoriteDatabase(context()).getAll().size());
    }

    @Test
    public void removingAFavouriteOpenedFromFavouritesDropsItsRow() throws Exception {
        serve("city", 0x0000FF);
        serve("nature", 0x00FF00);
        tap(openFromGrid(0).findViewById(R.id.btn_set_as_favorite));
        tap(openFromGrid(1).findViewById(R.id.btn_set_as_favorite));
        FavouriteActivity favourites = start(FavouriteActivity.class);
        RecyclerView grid = favourites.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The intent from a favourites tap carries isfav set to true, and the details screen
        // opened with it starts with the filled heart.
        tap(grid.getChildAt(1).findViewById(R.id.image));
        Intent intent = nextStarted(favourites);
        assertTrue(intent.getBooleanExtra("isfav", false));
        DetailsActivity details = start(DetailsActivity.class, intent);
        assertSame(drawable(R.drawable.ic_favorite_black_24dp), heart(details));
        tap(details.findViewById(R.id.btn_set_as_favorite));
        // Unfavouriting there finishes the details screen, and the favourites adapter still held
        // by the earlier activity drops the row: 2 becomes 1.
        assertTrue(details.isFinishing());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesOnceWithPermission() throws Exception {
        // Granting write access up front lets the first tap save without a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serve("city", 0x0000FF);
        DetailsActivity details = openFromGrid(0);
        tap(details.findViewById(R.id.btn_set_as_download));
        final WallpaperStorage storage = new WallpaperStorage();
        waitFor(() -> storage.listWallpapers().size() == 1);
        // A second tap on the same image finds it already saved and toasts instead, so the list
        // stays at one file.
        tap(details.findViewById(R.id.btn_set_as_download));
        assertEquals(string(R.string.image_already_saved), toast());
        assertEquals(1, storage.listWallpapers().size());
    }

    @Test
    public void downloadAsksForPermissionAndSavesOnlyWhenGranted() throws Exception {
        serve("city", 0x0000FF);
        DetailsActivity details = openFromGrid(0);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        tap(details.findViewById(R.id.btn_set_as_download));
        // Without the grant the tap asks for permission with request code 1; the test then feeds
        // both answers back for that code itself.
        assertEquals(1, shadowOf(details).getLastRequestedPermission().requestCode);
        details.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.permission_denied), toast());

        // A grant arriving after the denial still starts the save that the denial skipped.
        details.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        final WallpaperStorage storage = new WallpaperStorage();
        waitFor(() -> storage.listWallpapers().size() == 1);
    }
}
