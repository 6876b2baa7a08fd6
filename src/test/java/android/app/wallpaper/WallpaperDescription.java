package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its
 * methods, so at SDK 35, whose android-all lacks it, WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
