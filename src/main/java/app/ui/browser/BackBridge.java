/*
 * Handles a back event by casting the listener to
 * NovelBaseLightBrowserActivity.BrowserActivityAdapter and passing that adapter's activity to
 * handleBack; any other MarkerCallback makes onBack throw ClassCastException.
 */
package app.ui.browser;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

import app.web.bridge.callback.BrowserCallbacks;

public class BackBridge implements BrowserCallbacks.BackCallback {

    public final MarkerCallback listener;

    public BackBridge(BridgeFactory factory, MarkerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBack() {
        NovelBaseLightBrowserActivity.handleBack(((NovelBaseLightBrowserActivity.BrowserActivityAdapter) listener).activity);
    }

}
