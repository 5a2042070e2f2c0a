/*
 * Empties the container and forgets the holder's overlay view, so the next attach pass creates a
 * new one, then hides the container without keeping its space.
 */
package clipboard;

import android.view.View;
import android.widget.RelativeLayout;

public class ClearViewTask implements Runnable {

    public final ReaderOverlayHolder owner;
    public final RelativeLayout layout;

    public ClearViewTask(ReaderOverlayHolder owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.removeAllViews();
        this.owner.overlayView = null;
        this.layout.setVisibility(View.GONE);
    }
}
