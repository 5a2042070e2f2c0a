/*
 * Browser page subclass that records itself in the static sInstance when built, so the newest one
 * can be reached; release detaches the web view and clears sInstance only while it still points to
 * this one.
 */
package impl.client.novel.jsbridge.api;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.core.wrap.SailorWebViewHolder;
import app.ui.browser.BrowserPage;

/**
 * The novel SDK's JS plug-in (id 9997) that a page reaches as window.Bdbox_android_novel; the
 * newest one made is sInstance.
 */
public class NovelJsInterface extends BrowserPage {

    /**
     * The name under which the page sees the interface; pages that call it depend on this exact
     * text.
     */
    public static final String JAVASCRIPT_INTERFACE_NAME = "Bdbox_android_novel";
    public static NovelJsInterface sInstance;

    public NovelJsInterface(Context context, SailorWebViewHolder holder) {
        super(context, holder);
        sInstance = this;
    }

    public NovelJsInterface(Context context, BdSailorWebView webView) {
        // Wraps the raw web view in a holder and goes through the main constructor, so sInstance
        // is set either way.
        this(context, new SailorWebViewHolder(webView));
    }

    /** Lets the page's web view go; the newest interface is forgotten when it is this one. */
    public void release() {
        setWebView(null);
        // Without this check, an older interface's release would clear a newer one.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
