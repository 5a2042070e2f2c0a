/*
 * Keeps one process-wide Dispatcher, read from ToolbarEnvironment at class load and swapped for
 * the no-op default on first access if that read was null.
 */
package app.bridge.handler;

import app.bridge.ToolbarEnvironment;

/**
 * 持有者包装
 */
public abstract class DispatcherHolder {

    public static Dispatcher dispatcher = ToolbarEnvironment.getDispatcher();

    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = Dispatcher.DEFAULT;
        }
        return dispatcher;
    }
}
