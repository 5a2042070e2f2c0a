/*
 * No-op Dispatcher behind Dispatcher.DEFAULT: it never intercepts a toolbar event, supplies no
 * items and ignores incoming intents.
 */
package app.bridge.handler;

import android.content.Intent;
import android.view.View;

import app.bridge.core.Bridge;
import app.toolbar.ToolBarEvent;
import widget.core.base.toolbar.ToolBarView;

import java.util.List;

/**
 * 默认空处理
 */
public final class DefaultDispatcher implements Dispatcher {

    @Override
    public boolean handleIntercept(Bridge bridge, View v, ToolBarEvent event) {
        return false;
    }

    @Override
    public List<ToolBarEvent> getItems(Bridge bridge) {
        // Null, not an empty list, so callers must null-check the items.
        return null;
    }

    @Override
    public void onEvent(ToolBarView toolBarView, Intent intent) {

    }
}
