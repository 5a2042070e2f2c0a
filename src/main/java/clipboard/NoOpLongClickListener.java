/*
 * Long-click listener that ignores its holder and returns false, leaving the event unconsumed.
 */
package clipboard;

import android.view.View;

public class NoOpLongClickListener implements View.OnLongClickListener {

    public NoOpLongClickListener(ReaderOverlayHolder ignored) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
