/*
 * Base for objects exposed to a Sailor web view as JavaScript interfaces; it runs scripts in the
 * page and calls named page functions with JSON or text. Outgoing calls go through invokeCallback,
 * which checks the function name against a dotted-identifier pattern, posts to the view and hands
 * the built javascript: URL to evaluateScript, which picks evaluateJavascript or loadUrl. injectJS
 * reads an asset script through a task, then on the UI thread ScriptResultNotifier runs it and
 * reports success to the page. A TaggedCallback built from the light browser's JS bridge callback
 * records actions such as showSoftInput.
 */
package app.bridge.js;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import app.monitor.callback.BridgeCallbacks;
import app.monitor.callback.BridgeCallbacks.BridgeCallback;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import app.monitor.callback.BridgeCallbacks.TaggedCallback;
import app.config2.AdStatistics;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.ui.browser.WebViewHolder;
import support.ui.anim.util.InterpolatorFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebPage {
    /**
     * Accepts only dotted JavaScript identifiers such as app.onResult or _cb$1, so a name sent by
     * the page cannot carry extra script into the javascript: URL; names like alert(1), a.b-c or
     * the empty string fail and the call is dropped.
     */
    private static final Pattern CALLBACK_NAME =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    public Context context;
    /**
     * The bridge callback is set only when the view is an NgWebView whose holder is a
     * LightBrowserWebView; otherwise bridgeCallback stays null unless initJsBridge is called
     * later.
     */
    public BaseWebPage(Context context, BdSailorWebView webView) {
        this.context = context;
        this.webView = webView;
        if (webView instanceof NgWebView){
            WebViewHolder webViewHolder = ((NgWebView)webView).getNgWebViewHolder();
            if (webViewHolder instanceof LightBrowserWebView) {
                initJsBridge(((LightBrowserWebView) webViewHolder).getJsBridgeCallback());
            }
        }
    }
    public void initJsBridge(JsBridgeCallback callback) {
        // Tags reports with the runtime subclass's simple name, so each page type is told apart in
        // them.
        bridgeCallback = new TaggedCallback(callback, getClass().getSimpleName());
    }
    /**
     * 需要进行注入的webView实例
     */
    public BdSailorWebView webView;

    /**
     * Null until initJsBridge runs; showSoftInput wraps it in BridgeCallbacks either way.
     */
    public BridgeCallback bridgeCallback;

    /**
     * Wraps an asset file in a javascript: URL that appends a script element to the page head.
     * Returns an empty string when the context is null, the name is empty or reading throws
     * IOException.
     */
    public final String loadAssetScript(Context context, String objectName) {
        String jsString = "";
        if (context != null && !TextUtils.isEmpty(objectName)) {
            try {
                InputStream is = context.getAssets().open(objectName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // NO_WRAP keeps the Base64 on one line, because a line break would end the
                // single-quoted JS string literal.
                String base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
                // The page decodes the text with atob, so quotes or newlines inside the file
                // cannot break the generated script.
                jsString = "javascript:(function() {var parent = document.getElementsByTagName('head').item"
                        + "(0);var script = document.createElement('script');script.type = 'text/javascript';"
                        + "script.innerHTML = window.atob('"
                        + base64 + "');" + "parent.appendChild(script)})()";
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return jsString;
    }

    public void callbackWithJson(JSONObject ret, String callback) {
        // Does nothing without JSON or a function name; otherwise the JSON text is the single
        // argument, so {"errno":"1"} for cb becomes cb({"errno":"1"});.
        if (ret == null || TextUtils.isEmpty(callback)) {
            return;
        }
        invokeCallback(callback, ret.toString());
    }

    /**
     * Evaluate a script.
     *
     * @param script the JS script selecting from the native app.
     */
    public void evaluateScript(final String script) {
        // Skips a null or destroyed view and an empty script, silently and without reporting.
        if (webView != null && !TextUtils.isEmpty(script) && !webView.isDestroyed()) {
            String scriptResult = script;
            // Adds the prefix when missing, so foo() becomes javascript:foo(); scripts from
            // invokeCallback already carry it.
            if (!scriptResult.startsWith("javascript:")) {
                scriptResult = "javascript:" + scriptResult;
            }
            if (AdSdkManager.DEBUG) {
                Log.e("BaseJavaScriptInterface", "share result:" + scriptResult);
            }
            // evaluateJavascript is used when BdZeusUtil reports its webkit loaded or the API
            // level is 19 or higher; otherwise the javascript: URL goes through loadUrl. Either
            // way no result is read back.
            if (BdZeusUtil.isWebkitLoaded() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(scriptResult, null);
            } else {
                webView.loadUrl(scriptResult);
            }
        }
    }

    @JavascriptInterface
    public void injectJS(final String injectString) {
        // injectString is the page's callback name; it is told of success after the asset script
        // has been evaluated on the UI thread.
        AdStatistics.runTask(new Runnable() {
            @Override
            public void run() {
                String jsString = loadAssetScript(context, "inject/inject.js");
                InterpolatorFactory.runOnUiThread(new ScriptResultNotifier(BaseWebPage.this, injectString, jsString));

            }
        }, "injectJs", 1, 0);
    }

    public void invokeCallback(final String callback, final String value) {
        // A null name or one failing CALLBACK_NAME is dropped, so only identifier paths are
        // spliced into the script.
        if (callback == null || !CALLBACK_NAME.matcher(callback).matches()) {
            return;
        }
        if (webView != null) {
            // post queues the evaluation on the view's message queue instead of running it inline.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder jsBuilder = new StringBuilder();
                    // value is inserted verbatim, so it must already be a JS expression: JSON
                    // text, a quoted string, or empty for no arguments; callback app.done with
                    // value {"a":1} gives javascript:app.done({"a":1});.
                    jsBuilder.append("javascript:").append(callback).append('(');
                    jsBuilder.append(value).append(");");
                    evaluateScript(jsBuilder.toString());
                }
            });
        }
    }

    @JavascriptInterface
    public void showSoftInput(String shareInfo) {
        // Reported before any checks, so the action is recorded even when the payload is empty or
        // not JSON.
        BridgeCallbacks callbacks = new BridgeCallbacks(bridgeCallback);
        callbacks.action = "showSoftInput";
        callbacks.send();

        if (TextUtils.isEmpty(shareInfo)) {
            return;
        }

        if (context == null) {
            return;
        }

        // Stays empty on unparseable JSON or a missing key, which matches neither branch below, so
        // nothing happens.
        String key = "";
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            key = jsonObject.optString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString turns a numeric key into text, so {"key":0} and {"key":"0"} both show the
        // keyboard, while key 1 hides it using the decor view's window token, which needs an
        // Activity context; with any other Context the hide request is skipped.
        if (TextUtils.equals("0", key)) {
            InterpolatorFactory.showSoftInput(context, true);
        } else if (TextUtils.equals("1", key)) {
            if (context instanceof Activity) {
                InterpolatorFactory.hideSoftInput(context, ((Activity) context).getWindow().getDecorView().getWindowToken());
            }
        }
    }

    /** Hands the JSON to the page's function of that name. */
    public void sendJson(JSONObject json, String callback) {
        // Ignored when json is null or callback is empty.
        callbackWithJson(json, callback);
    }

    /** Calls the page's function of that name without arguments. */
    public void sendEvent(String callback) {
        // An empty value yields cb(); so the function runs with no arguments.
        invokeCallback(callback, "");
    }

    /** Calls the page's function of that name with the text. */
    public void sendEvent(String callback, String text) {
        // JSONObject.quote escapes and wraps the text, so a"b arrives as the single JS string
        // argument "a\"b".
        invokeCallback(callback, JSONObject.quote(text));
    }
}
