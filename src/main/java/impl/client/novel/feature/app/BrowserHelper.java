/*
 * Remembers one bound web view together with its path provider and kind. Later provider changes
 * apply only to that same view.
 */
package impl.client.novel.feature.app;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import impl.client.novel.host.path.PathProvider;

/**
 * Binds the SDK's web views (the pirated-site page) to the host's browser: the web view's kind and
 * where its files go.
 */
public class BrowserHelper {
    public WebViewDelegate webViewDelegate;
    public NovelLightBrowserWebViewWarpper boundView;
    public PathProvider pathProvider;
    public int kind;

    /**
     * Binds the web view as a page of the kind (2: a pirated-site page), keeping its files where
     * the provider says.
     */
    public void bindWebView(NovelLightBrowserWebViewWarpper view, PathProvider provider, int kind) {
        // Each call replaces the earlier binding, so only the latest view is kept.
        boundView = view;
        pathProvider = provider;
        this.kind = kind;
    }

    public void attachPathProvider(NovelLightBrowserWebViewWarpper view, PathProvider provider, Object extra) {
        // The check compares by identity, so a provider for any other view, or one given before
        // bindWebView, is ignored.
        if (view == boundView) {
            pathProvider = provider;
        }
    }
}
