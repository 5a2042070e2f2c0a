package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.core.wrap.SailorWebViewHolder;

/**
 * Owns the one web view of a light browser page, in the holder that the tabs work through.
 */
public class NovelLightBrowserWebViewWarpper {

    public SailorWebViewHolder webViewHolder;

    public NovelLightBrowserWebViewWarpper(Context context) {
        webViewHolder = new SailorWebViewHolder(new BdSailorWebView(context));
    }

    /** The light browser's view of the wrapped web view. */
    public LightBrowserWebView getWebView() {
        return new LightBrowserWebView(webViewHolder.webView);
    }

    public SailorWebViewHolder getWebViewHolder() {
        return webViewHolder;
    }

    /** Hears the page's scrolling. */
    public void addScrollListener(View.OnScrollChangeListener listener) {
        webViewHolder.getWebView().getCurrentWebView().setOnScrollChangeListener(listener);
    }

    public void loadUrl(String url) {
        webViewHolder.loadUrl(url);
    }

    /** Stops the page and frees the web view; the holder is left without one. */
    public void release() {
        if (webViewHolder.webView != null) {
            webViewHolder.webView.stopLoading();
            webViewHolder.webView.destroy();
            webViewHolder.webView = null;
        }
    }
}
