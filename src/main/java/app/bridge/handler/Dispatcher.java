/*
 * Contract for routing toolbar events: a dispatcher may intercept a click on a view, supply the
 * bridge's toolbar items and react to intents.
 */
package app.bridge.handler;

import android.content.Intent;
import android.view.View;

import app.bridge.core.Bridge;
import app.toolbar.ToolBarEvent;
import widget.core.base.toolbar.ToolBarView;

import java.util.List;

/**
 * 消息分发
 */
public interface Dispatcher {

    /**
     * Shared no-op instance that DispatcherHolder falls back to when the environment supplies
     * none.
     */
    Dispatcher DEFAULT = new DefaultDispatcher();

    boolean handleIntercept(Bridge bridge, View v, ToolBarEvent event);

    List<ToolBarEvent> getItems(Bridge bridge);

    void onEvent(ToolBarView toolBarView, Intent intent);

}
