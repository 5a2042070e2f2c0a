/*
 * Touch listener that keeps gesture state on the LiteReaderView: current and last action, the down
 * point, the move count and distances. On release it uses that state to choose between a tap and
 * an edge check. It returns false for every event, so the RecyclerView still receives the events
 * and scrolls.
 */
package reader.listener;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.util.IntHolder;

public class ReaderTouchListener implements View.OnTouchListener {
    public final LiteReaderView view;

    public ReaderTouchListener(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any exception thrown while handling the event is caught and ignored, and false is still
        // returned.
        try {
            String brs = "onTouch: three things" + motionEvent.getAction();
            this.view.currentAction = motionEvent.getAction();
            if (this.view.currentAction == MotionEvent.ACTION_DOWN) {
                this.view.downX = motionEvent.getX();
                this.view.downY = motionEvent.getY();
            }
            if (this.view.currentAction == MotionEvent.ACTION_MOVE) {
                // Distances are absolute and measured from the down point, not from the previous
                // move, so direction is not kept.
                this.view.moveCount++;
                this.view.distanceX = Math.abs(motionEvent.getX() - this.view.downX);
                this.view.distanceY = Math.abs(motionEvent.getY() - this.view.downY);
            }

            // 移动次数少且列表静止时按点击处理；高度未知时先测量
            if (this.view.currentAction == MotionEvent.ACTION_UP && this.view.moveCount <= 7 && this.view.recyclerView.getScrollState() == 0) {
                // The tap needs the view height; if unknown, a holder is created and measurement
                // is posted with a copy of this event.
                if (this.view.heightHolder != null && this.view.heightHolder.value != 0) {
                    if (this.view.heightHolder.value != 0) {
                        this.view.handleTap(this.view.heightHolder.value, motionEvent);
                    }
                } else {
                    this.view.heightHolder = new IntHolder();
                    // MotionEvent.obtain makes a copy because the framework recycles the original
                    // event after dispatch, and the posted task runs later.
                    this.view.recyclerView.post(new ScrollToHeightTask(this, MotionEvent.obtain(motionEvent)));
                }
            }

            if (this.view.currentAction == MotionEvent.ACTION_UP) {
                // The move count is reset on every release, after the tap check above has read it.
                this.view.moveCount = 0;
                // Example: a drag ending 30 px sideways and 250 px vertically from its start
                // schedules the edge check; 250 px sideways and 250 px vertically does not.
                if (this.view.distanceX < 200.0F && this.view.distanceY > 200.0F) {
                    this.view.recyclerView.postDelayed(new ScrollStateTask(this), 50L);
                }
            }
            // lastAction keeps this event's action so the next call can see the previous one.
            this.view.lastAction = this.view.currentAction;
        } catch (Exception e) {
        }
        return false;
    }
}
