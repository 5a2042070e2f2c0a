/*
 * Runnable that asks the owner's bottom bar to hide, but only when the owner and the bar exist and
 * the bar is currently visible.
 */
package app.reader.menu;

import android.view.View;
import android.widget.RelativeLayout;

public final class MenuHideTask implements Runnable {
    
    public final ReaderPresenter owner;

    @Override
    public void run() {
        if (owner == null) {
            return;
        }
        RelativeLayout bar = owner.bottomBar;
        if (bar != null) {
            if (bar.getVisibility() == View.VISIBLE) {
                owner.bottomBar.hideBar();
            }
        }
    }

    public MenuHideTask(ReaderPresenter o) {
        this.owner = o;
    }
}
