/*
 * Runnable that hides the tail panel's container if there is one; it does not clear the panel's
 * shown flag.
 */
package app.ui.pages;

import android.view.View;

public class HideOverlayTask implements Runnable {
    public final NovelAdTailPanel host;

    @Override
    public void run() {
        if (host.container != null) {
            host.container.setVisibility(View.GONE);
        }
    }

    public HideOverlayTask(NovelAdTailPanel panel) {
        this.host = panel;
    }
}
