package reader.listener;

import android.view.MotionEvent;

/**
 * Passes the recycler view's measured height and a touch event to the reader view, then stores the height.
 */
public class ScrollToHeightTask implements Runnable {
    public final ReaderTouchListener gestureView;
    public final MotionEvent event;

    public ScrollToHeightTask(ReaderTouchListener gestureView, MotionEvent event) {
        this.gestureView = gestureView;
        this.event = event;
    }

    /**
     * heightHolder is written after onHeightChanged, so during that call it still holds the
     * earlier height.
     */
    @Override
    public void run() {
        gestureView.view.handleTap(gestureView.view.recyclerView.getMeasuredHeight(), event);
        gestureView.view.heightHolder.value = gestureView.view.recyclerView.getMeasuredHeight();
    }

}
