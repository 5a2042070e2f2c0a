/*
 * Holds the per-host toolbar view, close-bar flag and back listener that ToolBarUtils keeps in a
 * host's store.
 */
package app.navigation.toolbar;

import android.view.ViewTreeObserver;

import widget.core.base.toolbar.ToolBarView;

public final class ToolBarState2 {

    public ToolBarView toolBar;
    public boolean hasCloseBar;
    public ViewTreeObserver.OnGlobalLayoutListener backListener;
}
