package com.baidu.browser.sailor;

/**
 * Stand-in for the web kernel's chrome callbacks (outside code that cannot be had here): the page
 * title and the loading progress; by default nothing is done with them.
 */
public class BdSailorWebChromeClient {

    public void onReceivedTitle(BdSailorWebView webView, String title) {
    }

    public void onProgressChanged(BdSailorWebView webView, int newProgress) {
    }
}
