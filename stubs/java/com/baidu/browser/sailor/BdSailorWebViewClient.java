package com.baidu.browser.sailor;

import android.graphics.Bitmap;

import com.baidu.webkit.sdk.WebResourceResponse;

/**
 * Stand-in for the web kernel's page callbacks (outside code that cannot be had here). BdSailorWebView
 * calls these from its Android web view's client; by default they do nothing and let the view load
 * each link itself.
 */
public class BdSailorWebViewClient {

    public void onPageCommitVisible(BdSailorWebView webView, String url) {
    }

    public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(BdSailorWebView webView, String url) {
    }

    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
    }

    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        return false;
    }

    /** An answer for the request in place of the network's; null lets the view fetch it. */
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        return null;
    }

    public void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean isReload) {
    }
}
