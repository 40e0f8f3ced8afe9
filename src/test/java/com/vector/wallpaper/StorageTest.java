package com.vector.wallpaper;

import com.vector.wallpaper.model.WallpaperItem;
import com.vector.wallpaper.storage.WallpaperStorage;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the saved wallpapers: ids are positions, names come from links. */
public class StorageTest extends AppTestCase {
    private final WallpaperStorage storage = new WallpaperStorage();

    private WallpaperItem save(String entry, int colour) throws Exception {
        WallpaperItem wallpaper = new WallpaperItem(0, entry, serve(entry, colour));
        int before = storage.listWallpapers().size();
        storage.downloadWallpaper(wallpaper);
        waitFor(() -> storage.listWallpapers().size() == before + 1);
        return wallpaper;
    }

    @Test
    public void idsArePositionsThatCloseUpAfterADelete() throws Exception {
        WallpaperItem nature = save("nature", 0x00FF00);
        save("city", 0x0000FF);
        List<WallpaperItem> saved = storage.listWallpapers();
        assertEquals(0, saved.get(0).getId());
        assertTrue(saved.get(0).getName().startsWith("wallpapers_city_"));
        assertEquals(0xFF0000FF, storage.loadBitmap(0).getPixel(1, 1));
        assertTrue(storage.hasWallpaper(nature));

        assertTrue(storage.deleteWallpaper(0));
        assertEquals(0xFF00FF00, storage.loadBitmap(0).getPixel(1, 1));
        assertFalse(storage.deleteWallpaper(1));
        assertNull(storage.loadBitmap(1));
        assertTrue(storage.clearWallpapers());
        assertTrue(storage.listWallpapers().isEmpty());
        assertFalse(storage.hasWallpaper(nature));
    }

    @Test
    public void aFailedDownloadSavesNothing() throws Exception {
        WallpaperItem missing = new WallpaperItem(0, "city", "http://localhost:8089/wallpapers/city/none.png");
        storage.downloadWallpaper(missing);
        save("city", 0x0000FF);
        Thread.sleep(200);
        assertEquals(1, storage.listWallpapers().size());
        assertFalse(storage.hasWallpaper(missing));
    }
}
