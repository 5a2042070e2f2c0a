/*
 * Holds a LightBrowserView and wraps its light web view on demand.
 */
package app.ui.browser;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

public class WebViewWrapperHolder {

    public LightBrowserView browserView;

    public WebViewWrapperHolder(LightBrowserView browserView) {
        this.browserView = browserView;
    }

    /**
     * Null when the browser view or its web view is null; otherwise a new wrapper is built on
     * every call.
     */
    public NovelLightBrowserWebViewWarpper getWrapper() {
        return browserView != null && browserView.getLightBrowserWebView() != null
            ? new NovelLightBrowserWebViewWarpper(browserView.getLightBrowserWebView())
            : null;
    }

}
