/*
 * Host-side source of the page title, the display state flags and the container layout that
 * ContainerBridge forwards.
 */
package app.ui.browser;

import android.widget.LinearLayout;

public interface ContainerHost {

    String getPageTitle();

    boolean isFullscreen();

    boolean isToolbarShown();

    boolean isHidden();

    LinearLayout getContainer();

}
