// Host fix: Robolectric's wallpaper shadow names this SDK 36 class, which SDK 35 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
