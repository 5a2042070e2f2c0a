/*
 * Kernel web view that keeps a final reference to the WebViewHolder it was built with, so code
 * that holds only the view can reach its wrapper through getNgWebViewHolder.
 */
package com.baidu.searchbox.ng.browser;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ui.browser.WebViewHolder;

/** The light browser's web view: the kernel's web view that knows the holder it belongs to. */
public class NgWebView extends BdSailorWebView {

    private final WebViewHolder holder;

    public NgWebView(Context context, WebViewHolder holder) {
        super(context);
        this.holder = holder;
    }

    public WebViewHolder getNgWebViewHolder() {
        return holder;
    }
}
