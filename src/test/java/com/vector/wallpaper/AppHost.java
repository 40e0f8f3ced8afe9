/*
 * Drives the app in one loop. It launches the launcher activity, then on each pass advances
 * main-looper time and sleeps briefly in real time. It builds any activity the current screen
 * started, and stops once the popular grid shows its images or 30 seconds pass. Afterwards it
 * reports the last screen's title, drawer and grid, and draws its decor view to a PNG. The screen
 * variable is replaced on each hop, so every report refers to the final screen.
 */
package com.vector.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.vector.wallpaper.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, not a test: Robolectric stands in for the device. Like
 * Android's launcher it starts the manifest's launcher activity, the manifest's application
 * first, and then every screen the app itself starts, until the wallpaper grid has loaded from
 * the wallpaper server. It prints what the screen shows and writes target/screenshot.png.
 * Run: mvn test -Dtest=AppHost, with the server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // getLaunchIntentForPackage resolves the activity the manifest marks as MAIN and LAUNCHER.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the activity through create, start, resume and visible, so its views exist
        // for findViewById.
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                .setup().get();
        // This is a wall-clock limit; when it passes, the loop just ends and the report describes
        // whatever screen is current.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            // idleFor runs tasks posted to the paused main looper over 250 ms of its clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Real threads, such as network loads, do not follow the looper's clock, so they get
            // real time here.
            Thread.sleep(50);
            // Takes one started intent per pass. Intents without a component, such as choosers or
            // ACTION_VIEW links, are not followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The earlier screen is dropped without being finished or destroyed.
                screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
            }
            RecyclerView grid = screen.findViewById(R.id.recyclerView_pop);
            // The adapter stays null until the screen fills the grid.
            if (grid != null && grid.getAdapter() != null && imagesShown(grid)) {
                break;
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        TextView title = screen.findViewById(R.id.txt_toolbar);
        TextView subtitle = screen.findViewById(R.id.txt_sub_toolbar);
        if (title != null) {
            System.out.println("Title: " + title.getText() + " / " + subtitle.getText());
        }
        NavigationView drawer = screen.findViewById(R.id.nav_view);
        if (drawer != null) {
            Menu menu = drawer.getMenu();
            System.out.println("Drawer: " + menu.size() + " items");
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  " + menu.getItem(i).getTitle());
            }
        }
        RecyclerView grid = screen.findViewById(R.id.recyclerView_pop);
        if (grid != null) {
            // The cast assumes the grid uses a staggered grid layout.
            System.out.println("Grid: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount())
                    + " wallpapers, " + ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns");
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Whether every cell on screen has its image. */
    private static boolean imagesShown(RecyclerView grid) {
        // With no cells on screen, loading counts as done only when the list is truly empty.
        if (grid.getChildCount() == 0) {
            return grid.getAdapter().getItemCount() == 0;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell is looked up by R.id.image; a cell without one would throw here.
            android.widget.ImageView image = grid.getChildAt(i).findViewById(R.id.image);
            if (image.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
