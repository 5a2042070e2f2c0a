package com.baidu.browser.sailor;

/**
 * Stand-in for the web kernel's extra page callbacks (outside code that cannot be had here):
 * BdSailorWebView calls them when it goes back in its history and when a page first shows.
 */
public class BdSailorWebViewClientExt {

    public void onPageBackOrForwardExt(BdSailorWebView webView, int steps) {
    }

    public void onFirstScreenPaintFinishedExt(BdSailorWebView webView, String url) {
    }
}
