/*
 * A state-list drawable with transparent layers for the pressed and default states. It reports
 * presses and releases of its target view to a listener as the view's drawable state changes.
 */
package ui.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

import com.baidu.android.common.menu.MenuContentAdapter;

public class SelectorDrawable extends StateListDrawable {
    public StateChangeListener listener;
    public View targetView = null;

    public interface StateChangeListener {
    }

    public SelectorDrawable() {
        // Order matters: the first matching set wins and the empty set matches every state, so the
        // pressed entry must come first.
        addState(new int[]{16842919}, new ColorDrawable(0));
        addState(new int[0], new ColorDrawable(0));
    }

    @Override // android.graphics.drawable.StateListDrawable
    public boolean onStateChange(int[] iArr) {
        // Nothing is reported until both targetView and listener are set; the listener must be a
        // MenuContentAdapter.ItemPressHandler, or the cast throws.
        if (this.targetView != null && this.listener != null) {
            // Neither pressed nor disabled counts as released
            if (!StateSet.stateSetMatches(new int[]{16842919}, iArr) && !StateSet.stateSetMatches(new int[]{-16842910}, iArr)) {
                ((MenuContentAdapter.ItemPressHandler) this.listener).onReleased(this.targetView);
            } else {
                ((MenuContentAdapter.ItemPressHandler) this.listener).onPressed(this.targetView);
            }
        }
        // The superclass still switches layers and returns whether the drawable changed.
        return super.onStateChange(iArr);
    }
}
