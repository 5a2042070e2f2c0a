/*
 * Holds the process-wide StatHandler read from ToolbarEnvironment at class load, substituting the
 * no-op default on first access when that read yielded null.
 */
package app.bridge.handler;

import app.bridge.ToolbarEnvironment;

/**
 * 统计实体处理
 */
public abstract class StatHandlerHolder {
    public static StatHandler statHandler = ToolbarEnvironment.getStatHandler();

    public static StatHandler getStatHandler() {
        if (statHandler == null) {
            statHandler = StatHandler.DEFAULT;
        }

        return statHandler;
    }
}
