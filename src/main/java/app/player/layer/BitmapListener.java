/*
 * A one-method callback through which a produced Bitmap is handed to the listener.
 */
package app.player.layer;

import android.graphics.Bitmap;

/** Takes a picture the player made (a snapshot of its video). */
public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
