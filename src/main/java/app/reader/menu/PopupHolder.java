/*
 * Keeps a popup's views, placement options and shown flag for one anchor. show adds the popup
 * invisibly if it has no parent and posts a LayoutPopupTask to the container, so placing happens
 * once layout has run. dismiss runs a LayoutPopupTask at once with mode 0 and clears shown. The
 * handler runs on the main looper, so message 0 dismisses on the UI thread.
 */
package app.reader.menu;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * A popup the reader shows at an anchor in a container (a tip with its arrow): show adds it and
 * places it once laid out (LayoutPopupTask; mode 1 above the anchor, 2 below, 0 removes it); it goes
 * again delay ms after it shows (message 0).
 */
public class PopupHolder {
    public final ViewGroup container;
    public final View popupView;
    public final View anchor;
    public View arrowUp;
    public View arrowDown;
    public View arrow;
    public View header;
    public View footer;
    public boolean hasHeader;
    public boolean hasFooter;
    public boolean hideArrow;
    public boolean animate = true;
    public int mode = 2;
    public int offsetDp;
    public long delay = 3000;
    public ObjectAnimator animator;
    public boolean shown;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dismiss();
            }
        }
    };

    public PopupHolder(ViewGroup container, View popupView, View anchor, View arrowUp, View arrowDown) {
        this.container = container;
        this.popupView = popupView;
        this.anchor = anchor;
        this.arrowUp = arrowUp;
        this.arrowDown = arrowDown;
    }

    /**
     * Returns the value it stores, so shown can be set and tested in one expression.
     */
    public static boolean markShown(PopupHolder holder, boolean shown) {
        holder.shown = shown;
        return shown;
    }

    public void show(int mode) {
        this.mode = mode;
        // Attaching only when the view has no parent keeps repeated show calls from adding it
        // twice, which addView does not allow.
        if (popupView.getParent() == null) {
            popupView.setVisibility(View.INVISIBLE);
            container.addView(popupView);
        }
        container.post(new LayoutPopupTask(this));
    }

    public void dismiss() {
        mode = 0;
        new LayoutPopupTask(this).run();
        markShown(this, false);
    }
}
