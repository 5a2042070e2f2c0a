package com.baidu.searchbox.lightbrowser.view;

import com.baidu.browser.sailor.BdSailorWebView;

/** The light browser's web view (over the web kernel stand-in's BdSailorWebView); [browser] completes it. */
public class LightBrowserWebView {
    public final BdSailorWebView webView;

    public LightBrowserWebView(BdSailorWebView webView) {
        this.webView = webView;
    }
}
