package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, and
 * android-all 35 lacks it: without it WallpaperManager cannot load under SDK 35. Test class path
 * only; nothing uses it.
 */
public class WallpaperDescription {
}
