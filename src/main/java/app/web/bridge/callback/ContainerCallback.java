/*
 * Read-only queries: three display flags, the page title, and the LinearLayout that holds the
 * container.
 */
package app.web.bridge.callback;

import android.widget.LinearLayout;

/** The light browser's screen state as its page container reads it. */
public interface ContainerCallback {

    boolean isFullscreen();

    boolean isHidden();

    boolean isToolbarShown();

    String getTitle();

    LinearLayout getContainer();
}
