/*
 * Moves the view that the reader callback returns for GET_NOVEL_DANMU_SHOW_VIEW into the given
 * panel, replacing whatever the panel held.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.reader.chapter.ReaderCallback;

public class DanmuViewAttacher {

   public void attachTo(ViewGroup panel) {
        ReaderCallback callback = ReaderUtils.getCallback();
        View view = null;
        if (callback != null) {
            view = callback.getReaderView("GET_NOVEL_DANMU_SHOW_VIEW", null);
        }
        if (view == null) {
            return;
        }

        // A view can have only one parent, so it is detached from its current one first; otherwise
        // addView would throw.
        ViewParent parent = view.getParent();
        if (parent != null && ViewGroup.class.isInstance(parent)) {
            ((ViewGroup) parent).removeView(view);
        }

        if (panel != null) {
            panel.removeAllViews();
            panel.addView(view);
        }
    }
}
