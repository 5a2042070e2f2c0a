/*
 * Contract between the bridge and the Sailor web view: it prepares a JS event bus, attaches a view
 * with a JS bridge callback, and creates an untyped session object that is then passed back when
 * binding listeners, delivering plugin events and reporting permission results.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.bridge.ToolbarEnvironment;
import app.bridge.core.BridgeListener;
import app.bridge.plugin.PluginConfig;
import app.bridge.plugin.PluginEvent;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import app.scheme.BaseJsHandler;
import app.scheme.JsEventBus;

/**
 * WebView 处理桥
 */
public interface WebHandler {

    WebHandler DEFAULT = new NoopWebHandler();

    void onPrepare( JsEventBus jsEventBus, ResultCallback<Boolean> callback);

    void attachWebView( Context context, BdSailorWebView webView, JsBridgeCallback callback);

    void bindListener( Object session, BridgeListener listener);

    BaseJsHandler getHolder( LightBrowserView lightBrowserView);

    void onPermissionsResult( Object session, int arg1, String[] arg2, int[] arg3);

    void setCallback( Object session, PluginEvent pluginEvent);

    /**
     * The session is an opaque Object; whatever this returns is the value callers hand back as the
     * session argument of bindListener, setCallback and onPermissionsResult.
     */
    Object createSession( Context context, BdSailorWebView bdSailorWebView, PluginConfig config, JsBridgeCallback callback);

    /**
     * Deprecated, and this interface declares no replacement for it.
     */
    @Deprecated
    void onIntent( Context context, BdSailorWebView bdSailorWebView, Intent intent);

    abstract class WebHandlerHolder {

        /**
         * Resolved once at class initialization; getWebHandler replaces a null with DEFAULT on
         * first access and keeps it from then on.
         */
        public static WebHandler webHandler = ToolbarEnvironment.getWebHandler();

        public static WebHandler getWebHandler() {
            if (webHandler == null) {
                webHandler = WebHandler.DEFAULT;
            }
            return webHandler;
        }

    }
}
