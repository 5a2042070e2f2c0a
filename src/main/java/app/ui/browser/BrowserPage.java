/*
 * Adapts BaseWebPage to SailorWebViewHolder: the constructor and setWebView unwrap a holder into
 * the inherited webView field, with a null holder giving a null view, and getWebViewWrapper wraps
 * the field back.
 */
package app.ui.browser;

import android.content.Context;

import app.browser.core.wrap.SailorWebViewHolder;
import app.bridge.js.BaseWebPage;

import org.json.JSONObject;

public abstract class BrowserPage extends BaseWebPage {

    public BrowserPage(Context context, SailorWebViewHolder holder) {
        super(
            context,
            holder == null
                ? null
                : holder.getWebView()
        );
    }

    /**
     * Builds a new holder on every call, so two calls return distinct objects over the same view.
     */
    public SailorWebViewHolder getWebViewWrapper() {
        return webView == null
            ? null
            : new SailorWebViewHolder(webView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getAppContext() {
        return context;
    }

    public void setWebView(SailorWebViewHolder browser) {
        webView = browser == null
            ? null
            : browser.getWebView();
    }

    /**
     * Always null at this level; subclasses can override it.
     */
    public Object getExtra() {
        return null;
    }

    /**
     * The send methods only forward to BaseWebPage.
     */
    @Override
    public void sendJson(JSONObject json, String targetClass) {
        super.sendJson(json, targetClass);
    }

    @Override
    public void sendEvent(String callback) {
        super.sendEvent(callback);
    }

    @Override
    public void sendEvent(String callback, String targetClass) {
        super.sendEvent(callback, targetClass);
    }

}
