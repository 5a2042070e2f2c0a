/*
 * Holds a web view's JS plug-in settings for its page container. The setters only store values
 * (prefix, platform, auto-inject flag, listener) for other code to read. setCallback instead hands
 * the bridge callback to BaseWebPage.initJsBridge. dispatchEvent delivers nothing here and only
 * records the event as the current target.
 */
package app.browser.sailor.adapter;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.bridge.core.BridgeListener;
import app.bridge.js.BaseWebPage;
import app.bridge.plugin.PluginConfig;
import app.bridge.plugin.PluginEvent;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import app.scheme.JsCallback;
import common.base.browser.BrowserType;

/**
 * A light browser page's JS plug-in session, which the page reaches as window.Bdbox_android_utils
 * (script injection, soft keyboard): it belongs to the page's container and reports to it.
 */
public class SailorJsHandler extends BaseWebPage {

    /**
     * Fixed at construction together with config; the other fields stay null or false until their
     * setters run.
     */
    public final JsCallback callbackHandler;
    public final PluginConfig config;
    public String prefix;
    public BrowserType platform;
    public boolean autoInject;
    public BridgeListener listener;
    public PluginEvent eventTarget;

    public SailorJsHandler(Context context, BdSailorWebView webView, JsCallback callbackHandler, PluginConfig config) {
        super(context, webView);
        this.callbackHandler = callbackHandler;
        this.config = config;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPlatform(BrowserType platform) {
        this.platform = platform;
    }

    public void setAutoInject(boolean autoInject) {
        this.autoInject = autoInject;
    }

    public void setCallback(JsBridgeCallback callback) {
        initJsBridge(callback);
    }

    public void setListener(BridgeListener listener) {
        this.listener = listener;
    }

    public void dispatchEvent(PluginEvent event) {
        eventTarget = event;
    }
}
