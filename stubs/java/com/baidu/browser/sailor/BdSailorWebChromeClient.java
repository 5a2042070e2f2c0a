package com.baidu.browser.sailor;

/**
 * Stand-in for the web kernel's chrome callbacks (outside code that cannot be had here): the page
 * title, called by BdSailorWebView from its Android web view.
 */
public class BdSailorWebChromeClient {

    public void onReceivedTitle(BdSailorWebView webView, String title) {
    }
}
