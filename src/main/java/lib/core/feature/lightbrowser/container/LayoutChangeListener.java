/*
 * Runs on every global layout pass of the view tree it is added to, and rewrites the container's
 * slideBlocked flag each time.
 */
package lib.core.feature.lightbrowser.container;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

/**
 * Blocks swipe-back while the soft keyboard covers a quarter or more of the container's root view,
 * so that dragging across a text field does not close the page.
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseBrowserContainer container;

    public LayoutChangeListener(BaseBrowserContainer container) {
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // With no root view there is nothing to measure, and the flag keeps its last value.
        if (container.rootView == null) {
            return;
        }
        Rect visible = new Rect();
        container.rootView.getWindowVisibleDisplayFrame(visible);
        int height = container.rootView.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1400 leave 600 hidden, more than
        // 2000/4 = 500, so swipe-back is blocked; a bottom of 1600 leaves 400 hidden, so it is
        // not. A height of 0 before layout never blocks.
        container.slideBlocked = height > 0 && height - visible.bottom > height / 4;
    }
}
