/*
 * Runnable that shows or hides the host's bottom menu container and, when showing it, sets its
 * bottom margin so the menu can sit above the navigation bar whenever an offset applies.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.layout.metrics.PageMetrics;
import app.reader.settings.ReaderSettings;
import app.ui.pages.DisplayUtils;
import com.example.novelaarmerge.R;

public class BottomMarginUpdater implements Runnable {
    public final BottomMenuHost host;
    public final boolean visible;

    public BottomMarginUpdater(BottomMenuHost host, boolean visible) {
        this.host = host;
        this.visible = visible;
    }

    @Override
    public void run() {
        ViewGroup menuView = this.host.menuContainer;
        // Does nothing when the host has no container yet.
        if (menuView == null) {
            return;
        }
        // Hiding uses INVISIBLE, so the container keeps its layout space and its margins are left
        // as they were.
        if (!this.visible) {
            menuView.setVisibility(View.INVISIBLE);
        } else {
            menuView.setVisibility(View.VISIBLE);
            // The cast assumes the container sits in a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.host.menuContainer.getLayoutParams();
            int bottomMargin = PageMetrics.dimenToPixels(R.dimen.dimen_7dp);
            // The offset applies when settings always ask for it; otherwise it needs inline mode,
            // a navigation bar and the offset option. Example: shouldOffsetMenu false, inline
            // true, navigation bar present, offset disabled gives no offset and keeps the 7dp
            // margin.
            boolean offsetMenu = true;
            if (!ReaderSettings.getInstance().shouldOffsetMenu()) {
                offsetMenu = DisplayUtils.isInlineMode() && ReaderUtils.hasNavigationBar()
                        && ReaderSettings.getInstance().isOffsetEnabled();
            }
            if (offsetMenu) {
                // This replaces the 7dp default rather than adding to it: navigation bar height
                // plus 2dp.
                bottomMargin = ReaderUtils.getNavigationBarHeight() + PageMetrics.dimenToPixels(R.dimen.dimen_2dp);
            }
            params.setMargins(0, 0, 0, bottomMargin);
            this.host.menuContainer.setLayoutParams(params);
        }
    }
}
