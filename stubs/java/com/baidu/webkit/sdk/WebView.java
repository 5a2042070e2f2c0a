package com.baidu.webkit.sdk;

import android.content.Context;

/**
 * Stand-in for the web kernel's web view (outside code that cannot be had here): Android's own
 * android.webkit.WebView, under the kernel's name.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
