/*
 * Callback contract through which a light-browser view reports page lifecycle, loading progress,
 * page metadata and load errors to its host. Methods that return a boolean or a response let the
 * host answer for back handling, URL loading and resource requests. It extends the view's
 * page-state listener, so an implementer also receives those state changes.
 */
package app.browser.toolbar.host;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.webkit.sdk.WebResourceResponse;

public interface LightBrowserCallbacks extends LightBrowserView.WebpageStatesChangedListener {

    void onPageStarted2(BdSailorWebView view, String url);

    void onPageFinished2(BdSailorWebView view, String url, boolean canGoBack);

    void onUrlChanged(String url);

    boolean shouldInterceptBack();

    boolean shouldOverrideUrl(BdSailorWebView webView, String url);

    void onDestroyView();

    void onResumeView();

    WebResourceResponse interceptRequest(BdSailorWebView bdSailorWebView, String url);

    void onLoadStart(BdSailorWebView webView, String url);

    void onProgressChanged2(BdSailorWebView webView, int newProgress);

    void onProgressUpdate(BdSailorWebView webView, int progress);

    void onTitleReceived(BdSailorWebView webView, String title);

    void onReceivedError2(
            BdSailorWebView bdSailorWebView, int errorCode, String description, String failingUrl);

    void onIconReceived(BdSailorWebView bdSailorWebView, String url, Bitmap bitmap);

    void onPageMetaLoaded(BdSailorWebView webView, String url);
}
