/*
 * Wraps one BdSailorWebView and forwards loading, script evaluation, JavaScript bridges, task
 * posting and listener setup to it. Before forwarding, most calls fetch the current inner web view
 * and apply the debug flag from ConfigStore, so the debugging setting follows the config at each
 * access. When the wrapped view is null, the guarded calls do nothing or return null, except
 * canGoBack, which returns true. getWebView and getFrameView have no null check. getWrapper and
 * getSettingsHolder build a new holder object on every call.
 */
package app.browser.core.wrap;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.webkit.sdk.WebView;

import app.config2.ConfigStore;
import app.ui.browser.WebViewHolder;

public class SailorWebViewHolder {

    /**
     * Public and mutable, so callers may replace it; each method reads whatever value it holds at
     * the time of the call.
     */
    public BdSailorWebView webView;


    public SailorWebViewHolder(BdSailorWebView webView) {
        this.webView = webView;
    }


    // Each access touches the current web view and sets web contents debugging from the debug configuration first
    public void clearWebView() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.clearView();
        }
    }


    /**
     * With a null webView this throws NullPointerException at the first call, so a view must be
     * set before using it.
     */
    public BdSailorWebView getWebView(){
        webView.getCurrentWebView();
        WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
        return webView;
    }

    /**
     * Returns a new WebViewHolder around the current inner view, or null when either the outer
     * view or its inner view is null.
     */
    public WebViewHolder getWrapper() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            if (webView.getCurrentWebView() != null) {
                return new WebViewHolder(webView.getCurrentWebView());
            }
        }
        return null;
    }


    /**
     * A new WebSettingsHolder is built on each call; the result is null when there is no view or
     * the view returns null settings.
     */
    public WebSettingsHolder getSettingsHolder() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            BdSailorWebSettings webSettings =  webView.getSettings();
            if(webSettings!=null){
                return new WebSettingsHolder(webSettings);
            }
        }
        return null;
    }

    public String getUrl() {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            return webView.getUrl();
        }
        return null;
    }

    /** Where the web view keeps its files (the app's cache directory for web pages); null without one. */
    public String getCachePath() {
        return webView == null ? null : new java.io.File(webView.getContext().getCacheDir(), "webview").getPath();
    }

    /**
     * Returns the same object as getWebView, typed as FrameLayout, and likewise has no null check.
     */
    public FrameLayout getFrameView() {
        webView.getCurrentWebView();
        WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
        return webView;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.setOnLongClickListener(longClickListener);
        }
    }

    public void addJsInterface(Object object, String name) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.addJavascriptInterface(object,name);
        }
    }



    public void postTask(Runnable task){
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.post(task);
        }
    }

    /**
     * The delay goes straight to View.postDelayed, so it is in milliseconds; with no view the task
     * is dropped and never runs.
     */
    public void postDelayedTask(Runnable task,long time){
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.postDelayed(task,time);
        }
    }


    /**
     * Without a view the script never runs and the callback is never invoked, so callers waiting
     * on it get no answer.
     */
    public void evaluateScript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.evaluateJavascript(script,callback);
        }
    }



    public void loadUrl(String url) {
        if (webView != null) {
            webView.getCurrentWebView();
            WebView.setWebContentsDebuggingEnabled(ConfigStore.debugEnabled);
            webView.loadUrl(url);
        }
    }

    /**
     * Unlike the other forwarding calls, this skips the current-view and debug-flag step.
     */
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * With no view the answer is true, not false, so callers acting on it must deal with the
     * missing view themselves.
     */
    public boolean canGoBack() {
        if (webView != null)
            return webView.canGoBack();
        return true;
    }
}
