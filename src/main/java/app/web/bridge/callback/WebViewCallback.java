/*
 * Mirrors the page events of a BdSailorWebView: start, commit, redirect, errors, progress and load
 * results, plus changes of title, icon and scale. Two methods return answers instead of only
 * listening: shouldOverrideUrl returns a boolean for a URL, and shouldInterceptRequest may supply
 * a WebResourceResponse. onReset through onRefresh take no arguments.
 */
package app.web.bridge.callback;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.webkit.sdk.WebResourceResponse;

/** The page events that the light browser's container tells its activity. */
public interface WebViewCallback {

    boolean isSupported();

    void onPageStarted(BdSailorWebView webView, String url);

    boolean shouldOverrideUrl(BdSailorWebView webView, String url);

    /**
     * errorCode and description describe why failingUrl failed.
     */
    void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl);

    void onPageCommitVisible(BdSailorWebView webView, String url);

    void onTitleReceived(String title);

    void onPageScaleChanged(BdSailorWebView webView, int scale);

    void onPageLoadChanged(BdSailorWebView webView, String url, boolean success);

    void onReset();

    void onBegin();

    void onEnd();

    void onCancel();

    void onRefresh();

    void onLoadResource(BdSailorWebView webView, String url);

    void onProgressChanged(BdSailorWebView webView, int progress);

    WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url);

    void onPageIconReceived(BdSailorWebView webView, String url, Bitmap favicon);

    void onPageRedirect(BdSailorWebView webView, String url);
}
