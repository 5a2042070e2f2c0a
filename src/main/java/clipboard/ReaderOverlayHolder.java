package clipboard;

import android.view.View;

/**
 * The overlay the reader lays over its last page, and its one instance.
 */
public class ReaderOverlayHolder {
    private static final ReaderOverlayHolder INSTANCE = new ReaderOverlayHolder();

    public View overlayView;

    public static ReaderOverlayHolder getInstance() {
        return INSTANCE;
    }
}
