/*
 * Extends WebViewDelegate with a public slot for a LightBrowserWebView. attachWebView replaces any
 * view set earlier and does no other setup.
 */
package impl.client.novel.webext.delegate;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import impl.client.novel.feature.app.WebViewDelegate;

/** The web view delegate of the light browser: the pirated-site reader attaches its web view to it. */
public class LightWebViewDelegate extends WebViewDelegate {
    public LightBrowserWebView webView;

    public void attachWebView(LightBrowserWebView webView) {
        this.webView = webView;
    }
}
