package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its method
 * signatures, which fails to load on SDK 35; this empty class lets the shadow load.
 */
public final class WallpaperDescription {
}
