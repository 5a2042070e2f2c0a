/*
 * Stacks the wrapped web view's frame and a state container, hidden at first, in one frame; the
 * container is added second, so it draws on top. The view installs its own web client: a load
 * error records the code and shows the container before the outside client is told. Page-finished
 * and URL overriding go only to the outside client, and with none set, no URL is overridden.
 * resetState and onDestroy are left to callers.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.browser.core.wrap.SailorWebViewHolder;

import com.baidu.searchbox.noveladapter.browser.webcore.NovelBdSailorWebViewClient;

/**
 * A web page with its state layer: the web view, and above it the error view, shown when the page
 * fails to load (or there is no network) and hidden again by resetState.
 */
public class NovelLightBrowserView extends FrameLayout {

    public final NovelLightBrowserWebViewWarpper webViewWrapper;
    public final FrameLayout stateViewContainer;
    public View errorView;
    /**
     * Optional; every callback checks it for null, so it can be set or replaced at any time.
     */
    public NovelBdSailorWebViewClient externalClient;
    /** The error kind last shown, 0 while the page shows. */
    public int errorType;

    public NovelLightBrowserView(Context context, int mode) {
        super(context);
        webViewWrapper = new NovelLightBrowserWebViewWarpper(context);
        stateViewContainer = new FrameLayout(context);
        stateViewContainer.setVisibility(GONE);
        addView(webViewWrapper.getWebViewHolder().getFrameView());
        addView(stateViewContainer);
        webViewWrapper.getWebViewHolder().webView.setWebViewClient(new NovelBdSailorWebViewClient() {
            @Override
            public void onPageFinishedWarpper(SailorWebViewHolder webView, String url) {
                if (externalClient != null) externalClient.onPageFinishedWarpper(webView, url);
            }

            @Override
            public void onReceivedErrorWarpper(SailorWebViewHolder webView, int errorCode, String description, String failingUrl) {
                // The error state is set before the outside client runs, so that client already
                // sees the container shown.
                showErrorPage(errorCode);
                if (externalClient != null) externalClient.onReceivedErrorWarpper(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoadingWarpper(SailorWebViewHolder webView, String url) {
                return externalClient != null && externalClient.shouldOverrideUrlLoadingWarpper(webView, url);
            }
        });
    }

    public NovelLightBrowserWebViewWarpper getLightBrowserWebViewWarpper() {
        return webViewWrapper;
    }

    public View getStateViewContainer() {
        return stateViewContainer;
    }

    public void setErrorView(View view) {
        // Replaces any earlier error view, so the container holds at most one child.
        stateViewContainer.removeAllViews();
        errorView = view;
        stateViewContainer.addView(view);
    }

    public void setExternalWebViewClient(NovelBdSailorWebViewClient client) {
        externalClient = client;
    }

    public void showErrorPage(int type) {
        // The given code is kept as errorType; a code of 0 cannot be told apart from the cleared
        // state.
        errorType = type;
        stateViewContainer.setVisibility(VISIBLE);
    }

    public void resetState() {
        errorType = 0;
        // Hides the container but keeps the error view, so a later error shows it again.
        stateViewContainer.setVisibility(GONE);
    }

    public void loadUrl(String url) {
        webViewWrapper.loadUrl(url);
    }

    public void onDestroy() {
        // Only the wrapper is released; the error view and the outside client stay referenced.
        webViewWrapper.release();
    }
}
