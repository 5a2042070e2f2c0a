/*
 * Bridges the title callback between the sailor web view and SailorWebViewHolder. onReceivedTitle
 * wraps the view, and onReceivedTitleWarpper unwraps it and calls the parent handler, so an
 * override of the holder-based method sees every title.
 */
package com.baidu.searchbox.noveladapter.browser.webcore;

import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.core.wrap.SailorWebViewHolder;

public class NovelBdSailorWebChromeClient extends BdSailorWebChromeClient {


    @Override
    public void onReceivedTitle(BdSailorWebView webView, String title) {
        SailorWebViewHolder holder = webView != null ? new SailorWebViewHolder(webView) : null;
        onReceivedTitleWarpper(holder, title);
    }

    public void onReceivedTitleWarpper(SailorWebViewHolder webView, String title) {
        BdSailorWebView internalWebView = webView != null ? webView.getWebView() : null;
        super.onReceivedTitle(internalWebView, title);
    }
}
