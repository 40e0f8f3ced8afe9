/*
 * Exercises FavoriteDatabase and WishlistDatabase directly, without any screen. The first test
 * checks that favourite lookups by link ignore letter case, that a delete is keyed on the link
 * alone and that clearing all rows reports success through a toast. The second checks that
 * wishlist rows are keyed by package name and that adding or removing them leaves the favourites
 * rows as they were.
 */
package com.vector.wallpaper;

import com.vector.wallpaper.database.FavoriteDatabase;
import com.vector.wallpaper.database.WishlistDatabase;
import com.vector.wallpaper.model.AppItem;
import com.vector.wallpaper.model.WallpaperItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the favourites and wishlist tables. */
public class DatabaseTest extends AppTestCase {
    /**
     * JUnit builds a new test object for each test method, so both databases are created anew from
     * context() for every test.
     */
    private final FavoriteDatabase favourites = new FavoriteDatabase(context());
    private final WishlistDatabase wishlist = new WishlistDatabase(context());

    @Test
    public void favouritesMatchLinksIgnoringCaseAndDeleteByExactLink() {
        WallpaperItem city = new WallpaperItem(0, "city", "http://host/city/a.png");
        assertTrue(favourites.insert(city));
        assertTrue(favourites.insert(new WallpaperItem(0, "nature", "http://host/nature/a.png")));
        assertEquals(2, favourites.getAll().size());
        assertEquals(1, favourites.countByLink("HTTP://HOST/CITY/A.PNG"));
        assertEquals(1, favourites.countByLinkLike("http://host/city/a.png"));

        // The id 5 and the name "other" differ from the stored row, so the zero count below shows
        // the delete matched on the link only.
        favourites.delete(new WallpaperItem(5, "other", "http://host/city/a.png"));
        assertEquals(0, favourites.countByLink(city.getPath()));
        assertEquals("nature", favourites.getAll().get(0).getName());

        assertTrue(favourites.deleteAll(context()));
        assertTrue(favourites.getAll().isEmpty());
        assertEquals("Deleted All Favorites Success!", toast());
    }

    @Test
    public void wishlistKeysByPackageBesideTheFavourites() {
        favourites.insert(new WallpaperItem(0, "city", "http://host/city/a.png"));
        assertTrue(wishlist.insert(new AppItem(1, "Paint", "store", "draws", "com.example.paint", "icon", "5")));
        assertEquals(1, favourites.getAll().size());
        AppItem stored = wishlist.getAll().get(0);
        assertEquals("com.example.paint", stored.getPackageName());
        assertEquals("Paint", stored.getName());
        assertEquals(1, wishlist.countByPackage("com.example.paint"));

        assertTrue(wishlist.deleteByPackage("com.example.paint"));
        assertEquals(0, wishlist.countByPackage("com.example.paint"));
        assertEquals(1, favourites.getAll().size());
    }
}
