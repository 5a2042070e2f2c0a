/*
 * Wraps one LightBrowserWebView together with a SailorWebViewHolder built around that view's inner
 * web view, so callers can load pages, hear scrolling and free the view through one object. Both
 * constructors end in the same state, with the holder wrapping the inner view of
 * lightBrowserWebView. release nulls the holder's view and nothing here sets it again, so release
 * ends the wrapper's use.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.browser.core.wrap.SailorWebViewHolder;

/**
 * Owns the one web view of a light browser page (a LightBrowserWebView), in the holder that the
 * tabs work through.
 */
public class NovelLightBrowserWebViewWarpper {

    public final LightBrowserWebView lightBrowserWebView;
    public SailorWebViewHolder webViewHolder;

    public NovelLightBrowserWebViewWarpper(Context context) {
        this(new LightBrowserWebView(context));
    }

    public NovelLightBrowserWebViewWarpper(LightBrowserWebView webView) {
        lightBrowserWebView = webView;
        // The holder gets the inner view from getWebView, not the LightBrowserWebView itself, so
        // loads reach the view that actually shows the page.
        webViewHolder = new SailorWebViewHolder(webView.getWebView());
    }

    public LightBrowserWebView getWebView() {
        return lightBrowserWebView;
    }

    public SailorWebViewHolder getWebViewHolder() {
        return webViewHolder;
    }

    /** Hears the page's scrolling. */
    public void addScrollListener(View.OnScrollChangeListener listener) {
        // The listener is set on the holder's current web view, so it hears whichever view the
        // holder shows at the time of the call.
        webViewHolder.getWebView().getCurrentWebView().setOnScrollChangeListener(listener);
    }

    public void loadUrl(String url) {
        webViewHolder.loadUrl(url);
    }

    /** Stops the page and frees the web view; the holder is left without one. */
    public void release() {
        // The null check makes a second release do nothing.
        if (webViewHolder.webView != null) {
            // Loading stops before destroy, so no page work is still running on the view as it is
            // freed.
            webViewHolder.webView.stopLoading();
            webViewHolder.webView.destroy();
            webViewHolder.webView = null;
        }
    }
}
