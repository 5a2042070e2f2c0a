/*
 * Click listener that does nothing and ignores the holder it is given.
 */
package clipboard;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(ReaderOverlayHolder ignored) {
    }

    @Override
    public void onClick(View v) {
    }
}
