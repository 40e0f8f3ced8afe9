package com.vector.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.vector.wallpaper.wallpapers.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import wallpaperserver.WallpaperServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's activities under Robolectric, with the wallpaper server stand-in serving
 * target/served-wallpapers on the port the app's github_url names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static final File SERVED = new File("target/served-wallpapers");
    private static boolean serverStarted;
    private static int served;

    @Before
    public void startServer() throws IOException {
        deleteTree(SERVED);
        SERVED.mkdirs();
        if (!serverStarted) {
            try {
                WallpaperServer.start(8089, SERVED);
            } catch (BindException runningAlready) {
                // started by a test class of another sandbox, on the same folder
            }
            serverStarted = true;
        }
    }

    protected static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Writes a PNG of one colour into the served folder's entry and returns its URL, new in this
     * run: Glide's singleton outlives a test, and a load an earlier test left unfinished would
     * hold the same URL.
     */
    protected static String serve(String entry, int rgb) throws IOException {
        String name = "image" + (++served) + ".png";
        writePng(new File(new File(SERVED, entry), name), 100, 200, rgb);
        return "http://localhost:8089/wallpapers/" + entry + "/" + name;
    }

    protected static void writePng(File file, int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent().putExtra("backgrounds", 0));
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the background threads work until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle(50);
            Thread.sleep(20);
        }
    }

    /** Taps the view and lets its press animation end, where the app's buttons act. */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        idle(400);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String string(int id) {
        return context().getString(id);
    }

    protected static int columns(RecyclerView grid) {
        return ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    /** The rows of the main screen's drawer, one a menu item, in the order it shows them. */
    protected static List<View> drawerRows(Activity main) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        ViewGroup list = (ViewGroup) drawer.getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof NavigationMenuItemView) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
