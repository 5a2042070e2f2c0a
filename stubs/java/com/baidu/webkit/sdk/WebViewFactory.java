package com.baidu.webkit.sdk;

import android.content.Context;

import lib.base.novel.app.AppHolder;

/**
 * Stand-in for the web kernel's factory (outside code that cannot be had here): the system web
 * view runs in the host application, which getContext gives.
 */
public final class WebViewFactory {

    private WebViewFactory() {
    }

    public static Context getContext() {
        return AppHolder.appContext;
    }
}
