package com.baidu.browser.sailor;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.webkit.sdk.WebView;

import java.util.Map;

/**
 * Stand-in for the web kernel's web view (outside code that cannot be had here): a frame around one
 * Android web view that it hands each call on to, and whose page events it passes to the kernel's
 * clients.
 */
public class BdSailorWebView extends FrameLayout {

    private final WebView webView;
    private BdSailorWebViewClient client = new BdSailorWebViewClient();
    private BdSailorWebViewClientExt clientExt = new BdSailorWebViewClientExt();
    private BdSailorWebChromeClient chromeClient = new BdSailorWebChromeClient();
    private boolean destroyed;

    public BdSailorWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(BdSailorWebView.this, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(BdSailorWebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(BdSailorWebView.this, url, favicon);
            }

            @Override
            public void onPageCommitVisible(android.webkit.WebView view, String url) {
                client.onPageCommitVisible(BdSailorWebView.this, url);
                clientExt.onFirstScreenPaintFinishedExt(BdSailorWebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(BdSailorWebView.this, url);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(BdSailorWebView.this, url, isReload);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    client.onReceivedError(BdSailorWebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                chromeClient.onProgressChanged(BdSailorWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                chromeClient.onReceivedTitle(BdSailorWebView.this, title);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getCurrentWebView() {
        return webView;
    }

    public void setWebViewClient(BdSailorWebViewClient client) {
        this.client = client != null ? client : new BdSailorWebViewClient();
    }

    public void setWebViewClientExt(BdSailorWebViewClientExt clientExt) {
        this.clientExt = clientExt != null ? clientExt : new BdSailorWebViewClientExt();
    }

    public void setWebChromeClient(BdSailorWebChromeClient chromeClient) {
        this.chromeClient = chromeClient != null ? chromeClient : new BdSailorWebChromeClient();
    }

    public BdSailorWebSettings getSettings() {
        return new BdSailorWebSettings(webView.getSettings());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void clearView() {
        webView.loadUrl("about:blank");
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
        clientExt.onPageBackOrForwardExt(this, -1);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeView(webView);
        webView.destroy();
    }
}
