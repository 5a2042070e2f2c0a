/*
 * Adapts the engine-facing WebViewCallback to the app's WebViewCallbacks. Every event carrying a
 * BdSailorWebView is forwarded with that view wrapped in a new SailorWebViewHolder, or with null
 * when the view is null, and all other arguments pass through unchanged. A holder is created per
 * event, so holders from different events are distinct objects even for the same view. The
 * callbacks object must be non-null; BridgeFactory builds this bridge only for a non-null one.
 */
package app.ui.browser;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.webkit.sdk.WebResourceResponse;

import app.browser.core.wrap.SailorWebViewHolder;
import app.web.bridge.callback.WebViewCallback;

public class WebViewBridge implements WebViewCallback {

    public final WebViewCallbacks callbacks;

    public WebViewBridge(BridgeFactory factory, WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onPageStarted(BdSailorWebView webView, String url) {
        callbacks.onPageStarted(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url
        );
    }

    /**
     * The boolean from the app callback goes straight back to the engine; wrapping the view never
     * alters the decision.
     */
    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webView, String url) {
        return callbacks.shouldOverrideUrl(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url
        );
    }

    /**
     * errorCode, description and failingUrl keep their order and values.
     */
    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        callbacks.onReceivedError(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            errorCode,
            description,
            failingUrl
        );
    }

    @Override
    public void onPageCommitVisible(BdSailorWebView webView, String url) {
        callbacks.onPageCommitVisible(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url
        );
    }

    /**
     * The title and the parameterless events below carry no web view, so they are forwarded as is.
     */
    @Override
    public void onTitleReceived(String title) {
        callbacks.onTitleReceived(title);
    }

    /**
     * scale arrives as newScale on the callbacks side.
     */
    @Override
    public void onPageScaleChanged(BdSailorWebView webView, int scale) {
        callbacks.onPageScaleChanged(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            scale
        );
    }

    @Override
    public void onPageLoadChanged(BdSailorWebView webView, String url, boolean success) {
        callbacks.onPageLoadChanged(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url,
            success
        );
    }

    @Override
    public void onReset() {
        callbacks.onReset();
    }

    @Override
    public void onBegin() {
        callbacks.onBegin();
    }

    @Override
    public void onEnd() {
        callbacks.onEnd();
    }

    @Override
    public void onCancel() {
        callbacks.onCancel();
    }

    @Override
    public void onRefresh() {
        callbacks.onRefresh();
    }

    @Override
    public void onLoadResource(BdSailorWebView webView, String url) {
        callbacks.onLoadResource(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url
        );
    }

    /**
     * progress passes unchanged and arrives as newProgress on the callbacks side.
     */
    @Override
    public void onProgressChanged(BdSailorWebView webView, int progress) {
        callbacks.onProgressChanged(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            progress
        );
    }

    /**
     * Answered directly by the app callbacks, with no web view involved.
     */
    @Override
    public boolean isSupported() {
        return callbacks.isSupported();
    }

    /**
     * Never consults the callbacks, since WebViewCallbacks has no such method; every url gets null
     * here.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        return null;
    }

    /**
     * The favicon bitmap is handed over as received.
     */
    @Override
    public void onPageIconReceived(BdSailorWebView webView, String url, Bitmap favicon) {
        callbacks.onPageIconReceived(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url,
            favicon
        );
    }

    @Override
    public void onPageRedirect(BdSailorWebView webView, String url) {
        callbacks.onPageRedirect(
            webView == null
                ? null
                : new SailorWebViewHolder(webView),
            url
        );
    }

}
