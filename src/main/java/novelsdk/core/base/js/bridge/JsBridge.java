/*
 * Holds the state a home tab shares with its web page: the context and web view, the page title,
 * the names of the page's show, visibility and refresh callbacks, and whether the tab is paused.
 * Callback names are read back through the getters. readyListeners collects listeners in insertion
 * order, duplicates included.
 */
package novelsdk.core.base.js.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.wrap.SailorWebViewHolder;

/**
 * The object that a home tab's page reaches as window.Bdbox_android_novel: it holds the names of
 * the page's JavaScript callbacks for show, visibility and refresh, which the tab calls.
 */
public class JsBridge {

    /** Waits for the page to name its callbacks. */
    public interface ReadyListener {
    }

    public Context context;
    public SailorWebViewHolder webView;
    public String title;
    public String showCallback;
    public String visibleCallback;
    public String refreshCallback;
    public boolean paused;
    public final List<ReadyListener> readyListeners = new ArrayList<>();

    public JsBridge(Context context, SailorWebViewHolder webView) {
        this.context = context;
        this.webView = webView;
    }

    public SailorWebViewHolder getWebView() {
        return webView;
    }

    public void setWebView(SailorWebViewHolder webView) {
        this.webView = webView;
    }

    public void setTitle(String title) {
        this.title = title;
        // Any new title resets paused to false, and it stays false until onPause runs again.
        paused = false;
    }

    public String getShowCallback() {
        return showCallback;
    }

    public String getVisibleCallback() {
        return visibleCallback;
    }

    public String getRefreshCallback() {
        return refreshCallback;
    }

    public void addReadyListener(ReadyListener listener) {
        readyListeners.add(listener);
    }

    public void onPause() {
        paused = true;
    }
}
