/*
 * WebHandler behind WebHandler.DEFAULT that ignores every preparation, lifecycle, permission and
 * intent call and returns null from getHolder and createSession.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.bridge.core.BridgeListener;
import app.bridge.plugin.PluginConfig;
import app.bridge.plugin.PluginEvent;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import app.scheme.BaseJsHandler;
import app.scheme.JsEventBus;

/**
 * 空处理，避免空指针
 */
public final class NoopWebHandler implements WebHandler {

    /**
     * The callback is never invoked, so anything waiting on the preparation result is not
     * notified.
     */
    @Override
    public void onPrepare(JsEventBus jsEventBus, ResultCallback<Boolean> callback) {

    }

    @Override
    public void attachWebView(Context context, BdSailorWebView webView, JsBridgeCallback callback) {

    }

    @Override
    public void bindListener(Object session, BridgeListener listener) {

    }

    /**
     * No JS handler is created, so callers get null and must check it.
     */
    @Override
    public BaseJsHandler getHolder(LightBrowserView lightBrowserView) {
        return null;
    }

    @Override
    public void onPermissionsResult(Object session, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void setCallback(Object session, PluginEvent event) {

    }

    /**
     * Returns null as the session; the methods here that take a session ignore it, so passing that
     * null back to them does nothing.
     */
    @Override
    public Object createSession( Context context, BdSailorWebView webView, PluginConfig config, JsBridgeCallback callback) {
        return null;
    }

    @Override
    public void onIntent( Context context, BdSailorWebView webView, Intent intent) {

    }
}
