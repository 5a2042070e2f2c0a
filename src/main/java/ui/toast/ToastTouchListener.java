package ui.toast;

import android.view.MotionEvent;
import android.view.View;

public final class ToastTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Always returns false, so click handling still receives the events.
        int action = motionEvent.getAction();
        float f2;
        // Dims the view while pressed, restores it on any other action but move
        if (action != 0) {
            // A move (2) keeps the current alpha; down (0) dims the view to 0.2, and up, cancel
            // and any other action restore 1.0.
            if (action == 2) {
                return false;
            }
            f2 = 1.0f;
        } else {
            f2 = 0.2f;
        }
        view.setAlpha(f2);
        return false;
    }
}
