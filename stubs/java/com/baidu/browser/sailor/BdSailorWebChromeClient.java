package com.baidu.browser.sailor;

/**
 * Stand-in for the web kernel's chrome callbacks (outside code that cannot be had here): the page
 * title; by default nothing is done with it.
 */
public class BdSailorWebChromeClient {

    public void onReceivedTitle(BdSailorWebView webView, String title) {
    }
}
