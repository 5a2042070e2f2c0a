package novelsdk.core.base.js.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.wrap.SailorWebViewHolder;

/**
 * The object that a home tab's page reaches as window.Bdbox_android_novel: the page names its
 * JavaScript callbacks for show, visibility and refresh here, and the tab calls them.
 */
public class JsBridge {

    /** Waits for the page to name its callbacks. */
    public interface ReadyListener {
        default void onReady() {
        }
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
        paused = false;
    }

    @JavascriptInterface
    public String getTitle() {
        return title;
    }

    /** Called by the page: its callbacks' names (any may be empty). */
    @JavascriptInterface
    public void setCallbacks(String show, String visible, String refresh) {
        showCallback = show;
        visibleCallback = visible;
        refreshCallback = refresh;
        List<ReadyListener> waiting = new ArrayList<>(readyListeners);
        readyListeners.clear();
        for (ReadyListener listener : waiting) {
            listener.onReady();
        }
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
