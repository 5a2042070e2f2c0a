/*
 * Wraps a LightBrowserWebView and lays a hidden error view over it, both filling the frame. One
 * internal web view client handles every page event. It reports page-open and loading states to
 * the listener and shows the error view on a load error when allowed. It then forwards the same
 * event to the external client, and returns that client's answers for overriding and intercepting.
 * Lifecycle, permission and low-memory calls go straight to the web view, and loadUrl hides the
 * error view before loading.
 */
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.webkit.sdk.WebResourceResponse;

import app.scheme.JsEventBus;

/**
 * The light browser's page view: its web view (LightBrowserWebView, with the JS bridge) and above it
 * the state view, the error page with a retry button shown when the page fails to load (unless the
 * state view is turned off). It tells the page's states to its listener and hands the page events
 * on to the container's clients.
 */
public class LightBrowserView extends FrameLayout {

    /** The page's loading states. */
    public interface WebpageStatesChangedListener {
        /** The first page began to load. */
        void onPageOpen();

        void onLoadingStarted();

        void onLoadingFinished();
    }

    private final LightBrowserWebView lightBrowserWebView;
    private final NovelNetworkErrorView stateView;
    private WebpageStatesChangedListener statesListener;
    /**
     * Starts as a plain client so forwarding never needs a null check, and
     * setExternalWebViewClient keeps it that way.
     */
    private BdSailorWebViewClient externalClient = new BdSailorWebViewClient();
    private boolean stateViewVisible = true;
    /**
     * Set by the first page start and never reset, so onPageOpen fires at most once per view.
     */
    private boolean opened;
    /** Where the page was opened from. */
    public String source;

    /** Mode 2 is a page of the light browser, the one kind there is. */
    public LightBrowserView(Context context, WebpageStatesChangedListener listener, int mode) {
        super(context);
        this.statesListener = listener;
        lightBrowserWebView = new LightBrowserWebView(context);
        addView(lightBrowserWebView.getWebView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView = new NovelNetworkErrorView(context);
        // Hidden until a load error. Being added after the web view, it covers the web view when
        // shown.
        stateView.setVisibility(GONE);
        // Retry reloads the web view's current url; with no url nothing happens.
        stateView.setTextButtonClickListener(v -> {
            String url = lightBrowserWebView.getWebView().getUrl();
            if (url != null) {
                loadUrl(url);
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lightBrowserWebView.getWebView().setWebViewClient(new BdSailorWebViewClient() {
            @Override
            public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
                // With no listener the state calls are skipped, but opened still becomes true. A
                // listener set later therefore never gets onPageOpen.
                if (statesListener != null) {
                    if (!opened) {
                        statesListener.onPageOpen();
                    }
                    statesListener.onLoadingStarted();
                }
                opened = true;
                // Each event goes to whichever external client is current at that moment, so
                // replacing the client takes effect from the next event.
                externalClient.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(BdSailorWebView webView, String url) {
                if (statesListener != null) {
                    statesListener.onLoadingFinished();
                }
                externalClient.onPageFinished(webView, url);
            }

            @Override
            public void onPageCommitVisible(BdSailorWebView webView, String url) {
                externalClient.onPageCommitVisible(webView, url);
            }

            @Override
            public void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean isReload) {
                externalClient.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
                // The error view shows only while the state view is allowed. It is hidden again by
                // loadUrl or by turning the state view off. The external client is called after
                // this, so it sees the error view already shown.
                if (stateViewVisible) {
                    stateView.setVisibility(VISIBLE);
                }
                externalClient.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
                // Both decisions are left wholly to the external client.
                return externalClient.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
                return externalClient.shouldInterceptRequest(webView, url);
            }
        });
    }

    public LightBrowserWebView getLightBrowserWebView() {
        return lightBrowserWebView;
    }

    public JsEventBus getDispatcher() {
        return lightBrowserWebView.getDispatcher();
    }

    public void setExternalWebViewClient(BdSailorWebViewClient client) {
        // Null is replaced by a plain client rather than stored.
        externalClient = client != null ? client : new BdSailorWebViewClient();
    }

    public void setExternalWebChromeClientExt(BdSailorWebViewClientExt client) {
        // Goes straight to the web view, so this client is not wrapped by the forwarding client
        // above.
        lightBrowserWebView.getWebView().setWebViewClientExt(client);
    }

    public void setExternalWebChromeClient(BdSailorWebChromeClient client) {
        lightBrowserWebView.getWebView().setWebChromeClient(client);
    }

    public void setWebpageStatesChangedListener(WebpageStatesChangedListener listener) {
        statesListener = listener;
    }

    /** Whether the error page may show at all. */
    public void setStateViewVisible(boolean visible) {
        stateViewVisible = visible;
        // Turning it off also hides an error view that is showing. Turning it on shows nothing
        // until the next error.
        if (!visible) {
            stateView.setVisibility(GONE);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void loadUrl(String url) {
        // Hidden first, so a retry or a new load starts without the old error page; it comes back
        // only on a new error.
        stateView.setVisibility(GONE);
        lightBrowserWebView.getWebView().loadUrl(url);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lightBrowserWebView.onPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onLowMemory() {
        lightBrowserWebView.getWebView().getCurrentWebView().clearCache(false);
    }

    public void onPause() {
        lightBrowserWebView.getWebView().onPause();
    }

    public void onResume() {
        lightBrowserWebView.getWebView().onResume();
    }

    public void onDestroy() {
        lightBrowserWebView.destroy();
    }
}
