/*
 * Receiving side of WebViewBridge: web views arrive as SailorWebViewHolder objects, made new for
 * each event and null when the engine supplied none.
 */
package app.ui.browser;

import android.graphics.Bitmap;

import app.browser.core.wrap.SailorWebViewHolder;

public interface WebViewCallbacks {

    boolean isSupported();

    void onTitleReceived(String title);

    void onBegin();

    void onEnd();

    void onRefresh();

    void onCancel();

    void onReset();

    void onLoadResource(SailorWebViewHolder wrapper, String url);

    void onPageStarted(SailorWebViewHolder wrapper, String url);

    void onPageCommitVisible(SailorWebViewHolder wrapper, String url);

    void onPageIconReceived(SailorWebViewHolder wrapper, String url, Bitmap favicon);

    void onProgressChanged(SailorWebViewHolder wrapper, int newProgress);

    /**
     * Its result, like that of isSupported, is returned to the engine unchanged by WebViewBridge.
     */
    boolean shouldOverrideUrl(SailorWebViewHolder wrapper, String url);

    void onReceivedError(SailorWebViewHolder wrapper, int errorCode, String description, String failingUrl);

    void onPageLoadChanged(SailorWebViewHolder wrapper, String url, boolean success);

    void onPageScaleChanged(SailorWebViewHolder wrapper, int newScale);

    void onPageRedirect(SailorWebViewHolder wrapper, String url);

}
