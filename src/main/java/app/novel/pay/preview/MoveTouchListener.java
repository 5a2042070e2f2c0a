/*
 * A touch listener that consumes move events and leaves every other action to the view; the panel
 * passed in is not kept.
 */
package app.novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewPanel;

public class MoveTouchListener implements View.OnTouchListener {
    public MoveTouchListener(PayPreviewPanel payPreviewPanel) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 2 is ACTION_MOVE: move events are consumed
        return motionEvent.getAction() == 2;
    }
}
