/*
 * Wraps an NgWebView in a WebViewHolder and connects it to a JS bridge. The constructor builds the
 * kernel view and registers the font module on the dispatcher. setBridgeEnabled later adds the
 * bridge object to pages and lets the shared web handler prepare the dispatcher and attach to the
 * view. The class is its own JsBridgeCallback and JsCallback, so the bridge asks it for the URL
 * and passes results to handleResult, which sends them back as script. setPluginConfig stores the
 * session that onPermissionsResult passes to the same handler; before it runs, null is passed.
 */
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.ng.browser.NgWebView;

import java.util.regex.Pattern;

import app.bridge.handler.WebHandler;
import app.bridge.js.SearchBoxJsBridge;
import app.bridge.plugin.PluginConfig;
import app.config.font.FontJsHandler;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import app.scheme.JsCallback;
import app.scheme.JsEventBus;
import app.ui.browser.WebViewHolder;

/**
 * The light browser's web view and its JS bridge: the page reaches SearchBoxJsBridge as
 * window.Bdbox_android_jsbridge and hands it baiduboxapp:// calls, which the dispatcher passes to
 * its modules (font, and those the SDK's plug-ins add); answers go back to the function the call
 * named. Back goes through the page's history first when back is intercepted.
 */
public class LightBrowserWebView extends WebViewHolder implements JsBridgeCallback, JsCallback {

    public static final String JS_BRIDGE_NAME = "Bdbox_android_jsbridge";
    /**
     * One or more identifiers joined by dots: "cb" and "app.onResult" match, while "cb()" and
     * "a..b" do not, so only a bare name is pasted into the script text.
     */
    private static final Pattern FUNCTION_NAME = Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    private final Context context;
    private final NgWebView ngWebView;
    private final JsEventBus dispatcher = new JsEventBus();
    private SearchBoxJsBridge jsBridge;
    private JsBridgeCallback webCallback;
    private Object savedWebView;
    private boolean interceptBack;

    public LightBrowserWebView(Context context) {
        // The holder is built with no view, and the inherited webView field is filled just below,
        // so members that use webView, such as setBrowserName, need the constructor to have
        // finished.
        super(null);
        this.context = context;
        // The kernel view gets this wrapper as its holder, so getNgWebViewHolder on it returns
        // this object.
        ngWebView = new NgWebView(context, this);
        webView = ngWebView.getCurrentWebView();
        FontJsHandler font = new FontJsHandler();
        dispatcher.register(font.getModuleName(), font);
    }

    public NgWebView getWebView() {
        return ngWebView;
    }

    public JsEventBus getDispatcher() {
        return dispatcher;
    }

    /** The JS plug-in session of this web view, made for its container. */
    public Object getSavedWebView() {
        return savedWebView;
    }

    /**
     * Returns this object itself, since it implements JsBridgeCallback.
     */
    public JsBridgeCallback getJsBridgeCallback() {
        return this;
    }

    /** The browser's name goes at the end of the pages' user agent. */
    public void setBrowserName(String name) {
        // A null agent becomes the name alone; otherwise the name is appended after a space, so
        // "UA/1" with "Box" gives "UA/1 Box". Each call appends again.
        String agent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(agent == null ? name : agent + " " + name);
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public void setBridgeEnabled(boolean enabled) {
        // Only the first call with true builds the bridge. Later calls with true, and any call
        // with false, change nothing, so once the bridge is added it stays.
        if (enabled && jsBridge == null) {
            jsBridge = new SearchBoxJsBridge(context, dispatcher, this);
            // The bridge is given this object both through its constructor and through
            // withCallback.
            jsBridge.withCallback(this);
            ngWebView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
            // The web handler comes from a static holder, so the same instance is used here, in
            // setPluginConfig and in onPermissionsResult.
            WebHandler handler = WebHandler.WebHandlerHolder.getWebHandler();
            handler.onPrepare(dispatcher, null);
            handler.attachWebView(context, ngWebView, this);
        }
    }

    public void setPluginConfig(PluginConfig config) {
        // Each call creates a new session and replaces the one stored before.
        savedWebView = WebHandler.WebHandlerHolder.getWebHandler().createSession(context, ngWebView, config, this);
    }

    /** Tells the page's URL to the JS bridge in place of the web view's own. */
    public void setWebCallback(JsBridgeCallback callback) {
        webCallback = callback;
    }

    /** Goes one page back when back is intercepted and the page has history; true if it did. */
    public boolean handleGoBack() {
        if (interceptBack && ngWebView.canGoBack()) {
            ngWebView.goBack();
            return true;
        }
        return false;
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WebHandler.WebHandlerHolder.getWebHandler().onPermissionsResult(savedWebView, requestCode, permissions, grantResults);
    }

    public void destroy() {
        ngWebView.destroy();
    }

    @Override
    public String getUrl() {
        // A set webCallback always takes precedence over the view's own URL.
        return webCallback != null ? webCallback.getUrl() : ngWebView.getUrl();
    }

    /** Runs callback(result) in the page; result is JSON text, a name that is no function name is dropped. */
    @Override
    public void handleResult(String callback, String result) {
        // The script runs only with a non-empty name that matches FUNCTION_NAME, on a view not yet
        // destroyed. For callback "cb" and result {"a":1} it runs javascript:cb({"a":1}); result
        // is pasted in as it is, and a null result gives cb(null).
        if (!TextUtils.isEmpty(callback) && FUNCTION_NAME.matcher(callback).matches() && !ngWebView.isDestroyed()) {
            ngWebView.evaluateJavascript("javascript:" + callback + "(" + result + ");", null);
        }
    }
}
