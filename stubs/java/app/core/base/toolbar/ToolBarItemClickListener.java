package app.core.base.toolbar;

import android.view.View;

import app.toolbar.ToolBarEvent;

/**
 * Stand-in for the host browser's tool bar click callback: true when the click was handled.
 */
public interface ToolBarItemClickListener {
    boolean onToolItemClick(View v, ToolBarEvent event);
}
