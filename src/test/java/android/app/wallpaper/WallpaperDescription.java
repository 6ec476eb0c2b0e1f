// Stands in for android.app.wallpaper.WallpaperDescription (API 36), absent from android-all 35: Robolectric 4.18.1's
// ShadowWallpaperManager names it in method signatures, so WallpaperManager cannot load under SDK 35 without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
