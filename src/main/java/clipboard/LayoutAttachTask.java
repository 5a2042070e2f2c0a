/*
 * Attaches the holder's overlay view to the reader's container and defers the decision on whether
 * it stays visible until after layout. It returns early when the holder has no text or reader.X1()
 * gives no container. Otherwise it creates or refreshes the view and offsets the container by the
 * page's computed top margin. If the view is already the container's only child, visible and
 * accepted by canShow, it only makes sure a snapshot exists. Otherwise it re-parents the view into
 * the container, hides it, and posts a LayoutVisibilityTask to finish once the height is known.
 */
package clipboard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.layout.metrics.PageMetrics;
import app.pagination.model.PageData;
import org.geometerplus.android.fbreader.FBReader;

public class LayoutAttachTask implements Runnable {

    public final ReaderOverlayHolder overlay;
    public final FBReader reader;
    public final PageData pageData;
    public final int pageNo;
    public final int marginTop;
    public final boolean showThanks;

    public LayoutAttachTask(ReaderOverlayHolder overlay, FBReader reader,
                     PageData pageData, int pageNo, int marginTop, boolean showThanks) {
        this.overlay = overlay;
        this.reader = reader;
        this.pageData = pageData;
        this.pageNo = pageNo;
        this.marginTop = marginTop;
        this.showThanks = showThanks;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.overlay.getText())) {
            return;
        }
        RelativeLayout layout = this.reader.X1();
        if (layout == null) {
            return;
        }
        if (this.overlay.overlayView == null) {
            this.overlay.createView();
        }
        if (this.overlay.overlayView != null) {
            this.overlay.refresh();
        }
        if (layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, PageMetrics.computeOffset(this.pageData), 0, 0);
            layout.setLayoutParams(lp);
        }
        if (layout.getChildCount() == 1 && layout.getChildAt(0) == this.overlay.overlayView) {
            if (layout.getVisibility() == View.VISIBLE &&
                    ReaderOverlayHolder.canShow(this.overlay, this.pageNo, layout.getHeight())) {
                if (this.overlay.snapshot == null) {
                    this.overlay.captureSnapshot(0);
                }
                return;
            }
        }
        if (this.overlay.overlayView == null) {
            return;
        }
        // A view can have only one parent, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        if (this.overlay.overlayView.getParent() != null) {
            ((ViewGroup) this.overlay.overlayView.getParent()).removeView(this.overlay.overlayView);
        }
        layout.removeAllViews();
        layout.addView(this.overlay.overlayView);
        if (this.overlay.contentView != null && this.overlay.contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.overlay.contentView.getLayoutParams();
            // The content view's top margin comes from the caller and is separate from the
            // container offset set above.
            lp.setMargins(0, this.marginTop, 0, 0);
            this.overlay.contentView.setLayoutParams(lp);
        }
        // INVISIBLE views still take part in layout, so the posted task can read a real height
        // before choosing VISIBLE or GONE.
        layout.setVisibility(View.INVISIBLE);
        layout.post(new LayoutVisibilityTask(this, layout));
        if (layout.getVisibility() == View.VISIBLE) {
            ReaderStatUtils.reportNovelEvent("novel", "show", "thankful", "lastpage", "");
        }
    }
}
