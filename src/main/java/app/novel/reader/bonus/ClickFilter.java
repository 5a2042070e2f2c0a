package app.novel.reader.bonus;

import android.view.View;

import app.browser.core.wrap.SailorWebViewHolder;
import app.host.filter.ClickFilterApi;

/**
 * Stops a page that leaves the screen from taking further taps: its web view is paused, and a
 * state view loses any press it held.
 */
public final class ClickFilter implements ClickFilterApi {

    public static void suspend(SailorWebViewHolder holder) {
        if (holder != null && holder.webView != null) {
            holder.webView.onPause();
        }
    }

    public static void suspendView(View view) {
        if (view != null) {
            view.setPressed(false);
            view.cancelLongPress();
        }
    }

    /** A pay view that is handed to the reader starts without a press held (as it leaves the screen). */
    public static void filterClicks(View view) {
        suspendView(view);
    }

    public static void check(View view) {
        suspendView(view);
    }

    public static void recordClick(View view) {
        suspendView(view);
    }

    public static void remove(View view) {
        suspendView(view);
    }
}
