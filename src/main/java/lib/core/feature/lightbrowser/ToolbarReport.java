/*
 * A static-only helper; the service is looked up again on every call, and the lookup must return a
 * UBCManager or the cast throws ClassCastException.
 */
package lib.core.feature.lightbrowser;

import com.baidu.ubc.UBCManager;

import lib.box.runtime.app.ActivityStack;

/** Reports a shown light browser page to the statistics service (event "page"). */
public final class ToolbarReport {

    private ToolbarReport() {
    }

    public static void reportPage(String page) {
        ((UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE)).onEvent("page", page);
    }
}
