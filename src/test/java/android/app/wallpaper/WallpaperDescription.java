package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35 jar
 * lacks; this empty class lets the shadow load, so tests can read the wallpaper that was set.
 */
public final class WallpaperDescription {
}
