/*
 * JS interface that turns scheme URLs sent from a page into JsEntity objects and hands them to the
 * JsEventBus. The single-argument dispatch records the call with SessionMonitorEngine, schedules
 * the work on the UI thread and returns true at once, while the BdJsCallInfo variant dispatches
 * inline and returns the bus's answer. Both paths end in doSchemeDispatch.
 */
package app.bridge.js;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.webkit.internal.monitor.SessionMonitorEngine;
import com.baidu.webkit.sdk.jschecker.BdJsCallInfo;

import app.scheme.JsCallback;
import app.scheme.JsEntity;
import app.scheme.JsEventBus;
import app.scheme.util.JsResult;
import support.ui.anim.util.InterpolatorFactory;

import java.util.HashMap;

public class SearchBoxJsBridge extends JsBridgeBase {

    public SearchBoxJsBridge(Context context, JsEventBus dispatcher,
                             JsCallback callbackHandler) {
        super(context, dispatcher, callbackHandler);
    }

    @JavascriptInterface
    public boolean dispatch(final BdJsCallInfo info, final String url) {
        // The page URL comes from the call info, and the result is the bus's own verdict.
        return doSchemeDispatch(info.getUrl(), url);
    }

    @JavascriptInterface
    public boolean dispatch(final String url) {
        SessionMonitorEngine.getInstance().recordSearchBoxJsBridgeInvoked(url);
        InterpolatorFactory.runOnUiThread(new Runnable() {
            public void run() {
                // callback.getUrl() supplies the page URL, so withCallback must have been called
                // before the page uses this interface.
                dispatchScheme(SearchBoxJsBridge.this, callback.getUrl(), url);
            }
        });

        // Returned before dispatch has run, so the page cannot learn whether the scheme was
        // handled.
        return true;
    }

    public final boolean doSchemeDispatch(String pageUrl, String uri) {
        // Only URIs starting with JsEntity.SCHEME_HEAD are parsed; anything else returns false
        // without touching the bus.
        if (!TextUtils.isEmpty(uri) && uri.startsWith(JsEntity.SCHEME_HEAD)) {
            JsEntity je = new JsEntity(Uri.parse(uri), "inside");
            je.sourceUrl = callback.getUrl();
            je.pageUrl = pageUrl;
            if (DEBUG)
                Log.d("SearchBoxJsBridge", "doSchemeDispatch scheme: " + uri
                        + " mCallbackHandler: " + callbackHandler);
            String path[] = JsResult.splitPath(je.uri);
            // Only a two-segment browser/open path gets isBee=1, creating the params map if the
            // parsed entity had none; browser/open/x has three segments and is left alone.
            if (path != null && path.length == 2 && "browser".equals(path[0]) && "open".equals(path[1])) {
                if (je.params == null)
                    je.params = new HashMap<>();
                je.params.put("isBee", "1");
            }
            // getContext passes an attached Activity in place of the plain context when one is
            // held.
            return dispatcher.dispatch(getContext(), je, callbackHandler);
        }
        return false;
    }

    /**
     * Static entry used by the posted Runnable; it forwards to doSchemeDispatch on the given
     * bridge.
     */
    public static boolean dispatchScheme(SearchBoxJsBridge a, String url, String uri) {

        return a.doSchemeDispatch(url, uri);
    }
}
