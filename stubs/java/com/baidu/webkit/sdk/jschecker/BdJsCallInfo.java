package com.baidu.webkit.sdk.jschecker;

/**
 * Stand-in for the web kernel's record of one JavaScript call (outside code that cannot be had
 * here): the URL of the page that made it.
 */
public class BdJsCallInfo {

    private final String url;

    public BdJsCallInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
