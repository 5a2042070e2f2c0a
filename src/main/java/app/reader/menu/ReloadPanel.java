/*
 * Forwards every click, whatever view it comes from, to the one Listener given at construction;
 * the clicked view itself is never read.
 */
package app.reader.menu;

import android.view.View;

/** The failure page's retry: a tap tells the listener to load again. */
public class ReloadPanel implements View.OnClickListener {
    public interface Listener {
        void onReload();
    }

    public final Listener listener;

    public ReloadPanel(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onReload();
    }
}
