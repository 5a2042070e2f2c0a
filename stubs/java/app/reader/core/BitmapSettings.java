package app.reader.core;

import android.graphics.Bitmap;

/** Stand-in for the reading engine's page bitmap settings: the pixel format of a page's bitmap. */
public final class BitmapSettings {
    public static Bitmap.Config config = Bitmap.Config.ARGB_8888;

    private BitmapSettings() {
    }
}
