/*
 * Infers when the soft keyboard is shown or hidden from changes in a window's visible height, and
 * reports this through the activity's onKeyboardVisibilityChanged. On every global layout it
 * measures the visible display frame into a Rect kept on the activity, then compares its height
 * with lastVisibleHeight from the previous pass.
 */
package app.navigation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;

import app.util.KeyboardUtils;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener  {
    public final ActionBarBaseActivity activity;
    public final View rootView;

    public KeyboardVisibilityListener(ActionBarBaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        if(activity.visibleFrame==null) {
            activity.visibleFrame = new Rect();
        }
        rootView.getWindowVisibleDisplayFrame(activity.visibleFrame);
        int currentHeight = activity.visibleFrame.height();
        int previousHeight = activity.lastVisibleHeight;

        // A height change larger than the threshold means the soft keyboard was hidden or shown
        if (previousHeight > 0 && currentHeight != previousHeight) {
            if (currentHeight > previousHeight && currentHeight - previousHeight > KeyboardUtils.getKeyboardHeightThreshold()) {
                activity.onKeyboardVisibilityChanged(false);
            } else if(currentHeight < previousHeight && previousHeight - currentHeight > KeyboardUtils.getKeyboardHeightThreshold()) {
                activity.onKeyboardVisibilityChanged(true);
            }
        }
        activity.lastVisibleHeight = currentHeight;
    }
}
