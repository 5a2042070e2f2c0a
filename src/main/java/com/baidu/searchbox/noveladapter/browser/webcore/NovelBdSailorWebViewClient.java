/*
 * Bridges page-load callbacks between the sailor web view and SailorWebViewHolder. Each overridden
 * callback wraps the incoming view in a new holder and passes it to a matching Warpper method.
 * That method unwraps the holder and invokes the parent's handler, so a subclass can override the
 * Warpper methods and work with holders only. A null view stays null in both directions.
 */
package com.baidu.searchbox.noveladapter.browser.webcore;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;

import app.browser.core.wrap.SailorWebViewHolder;

public class NovelBdSailorWebViewClient extends BdSailorWebViewClient {

    @Override
    public void onPageCommitVisible(BdSailorWebView webView, String url) {
        // A new holder is built for each callback, so holders from separate calls are distinct
        // objects.
        SailorWebViewHolder holder = webView != null ? new SailorWebViewHolder(webView) : null;
        onPageCommitVisibleWarpper(holder, url);
    }


    public void onPageCommitVisibleWarpper(SailorWebViewHolder webView, String url) {
        BdSailorWebView internalWebView = webView != null ? webView.getWebView() : null;
        super.onPageCommitVisible(internalWebView, url);
    }


    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        SailorWebViewHolder holder = webView != null ? new SailorWebViewHolder(webView) : null;
        onPageFinishedWarpper(holder, url);
    }

    public void onPageFinishedWarpper(SailorWebViewHolder webView, String url) {
        BdSailorWebView internalWebView = webView != null ? webView.getWebView() : null;
        super.onPageFinished(internalWebView, url);
    }

    @Override
    public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
        SailorWebViewHolder holder = webView != null ? new SailorWebViewHolder(webView) : null;
        // The URL and favicon bitmap are passed through as received.
        onPageStartedWarpper(holder, url, favicon);
    }

    public void onPageStartedWarpper(SailorWebViewHolder webView, String url, Bitmap favicon) {
        BdSailorWebView internalWebView = webView != null ? webView.getWebView() : null;
        super.onPageStarted(internalWebView, url, favicon);
    }

    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        SailorWebViewHolder holder = webView != null ? new SailorWebViewHolder(webView) : null;
        // The error code, description and failing URL pass through unchanged.
        onReceivedErrorWarpper(holder, errorCode, description, failingUrl);
    }

    public void onReceivedErrorWarpper(SailorWebViewHolder webView, int errorCode, String description, String failingUrl) {
        BdSailorWebView internalWebView = webView != null ? webView.getWebView() : null;
        super.onReceivedError(internalWebView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        SailorWebViewHolder holder = webView != null ? new SailorWebViewHolder(webView) : null;
        // The Warpper method's result is returned directly, so an override of it decides whether
        // URL loading is overridden.
        return shouldOverrideUrlLoadingWarpper(holder, url);
    }

    public boolean shouldOverrideUrlLoadingWarpper(SailorWebViewHolder webView, String url) {
        BdSailorWebView internalWebView = webView != null ? webView.getWebView() : null;
        // Without an override, the parent's decision for the unwrapped view is returned.
        return super.shouldOverrideUrlLoading(internalWebView, url);
    }


}
