/*
 * Keeps one shared overlay for the reader's last page as plain public state. createView builds a
 * centred grey TextView inside a RelativeLayout, refresh copies text into it, and captureSnapshot
 * and dismiss post their work onto the overlay view's own message queue. createView must run
 * first, because refresh, captureSnapshot and the view removal in dismiss all skip quietly while
 * contentView or overlayView is null. dismiss clears visible, so canShow returns false from then
 * on until a caller sets visible back to true.
 */
package clipboard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.menu.ReaderUtils;

/**
 * The overlay the reader lays over its last page (the thanks at the book's end), and its one
 * instance: its text, its view and content, a snapshot of it as drawn, whether it may show, and
 * the view it is anchored to with its listener while a menu shows it.
 */
public class ReaderOverlayHolder {
    private static final ReaderOverlayHolder INSTANCE = new ReaderOverlayHolder();

    public View overlayView;
    public TextView contentView;
    public Bitmap snapshot;
    public boolean visible = true;
    public String text;
    public View anchorView;
    public View.OnClickListener listener;

    public static ReaderOverlayHolder getInstance() {
        return INSTANCE;
    }

    public String getText() {
        return text;
    }

    public void createView() {
        RelativeLayout layout = new RelativeLayout(ReaderUtils.getAppContext());
        contentView = new TextView(ReaderUtils.getAppContext());
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(Color.parseColor("#666666"));
        // The text view spans the layout's full width and only its content's height, so the centre
        // gravity centres the text across the page.
        layout.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        overlayView = layout;
    }

    public void refresh() {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    /** The overlay may show on the page: it is visible, the page is one and the layout has room. */
    public static boolean canShow(ReaderOverlayHolder holder, int pageNo, int height) {
        // For example, a visible holder with page 0 and height 1 gives true, while page -1 or
        // height 0 gives false whatever visible holds.
        return holder.visible && pageNo >= 0 && height > 0;
    }

    /** Draws the overlay into its snapshot after delay ms. */
    public void captureSnapshot(int delay) {
        if (overlayView != null) {
            overlayView.postDelayed(new BitmapSnapshotTask(this), delay);
        }
    }

    /** The overlay leaves the page. */
    public void dismiss() {
        visible = false;
        // A RelativeLayout parent has the removal posted as a ClearViewTask, any other ViewGroup
        // parent drops the view at once, and a view with no parent is left alone.
        if (overlayView != null && overlayView.getParent() instanceof RelativeLayout) {
            overlayView.post(new ClearViewTask(this, (RelativeLayout) overlayView.getParent()));
        } else if (overlayView != null && overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
    }

    /** The overlay and its snapshot go. */
    public void hideAll() {
        dismiss();
        snapshot = null;
    }
}
