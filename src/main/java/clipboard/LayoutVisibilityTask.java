/*
 * Runs after the container's layout pass and uses its measured height to decide whether the
 * overlay fits the page. If canShow rejects it, the overlay view and snapshot are dropped and the
 * container is emptied and hidden. Otherwise the container is shown only when showThanks and the
 * holder's visible flag are both set, and a snapshot is captured.
 */
package clipboard;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutVisibilityTask implements Runnable {

    public final LayoutAttachTask parentTask;
    public final RelativeLayout layout;

    public LayoutVisibilityTask(LayoutAttachTask parentTask, RelativeLayout layout) {
        this.parentTask = parentTask;
        this.layout = layout;
    }

    @Override
    public void run() {
        ReaderOverlayHolder holder = this.parentTask.overlay;
        final int pageNo = this.parentTask.pageNo;
        final int layoutHeight = this.layout.getHeight();
        boolean visible;

        if (!ReaderOverlayHolder.canShow(holder, pageNo, layoutHeight)) {
            visible = false;
        } else {
            visible = true;
        }
        if (!visible) {
            this.parentTask.overlay.overlayView = null;
            this.layout.removeAllViews();
            this.layout.setVisibility(View.GONE);
            this.parentTask.overlay.snapshot = null;
        } else {
            this.layout.setVisibility(this.parentTask.showThanks && this.parentTask.overlay.visible ? View.VISIBLE : View.GONE);
            this.parentTask.overlay.captureSnapshot(0);
        }
    }
}
