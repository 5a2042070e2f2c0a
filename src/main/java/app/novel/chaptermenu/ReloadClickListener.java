/*
 * A tap asks the running reader, when one is held, to reload its page, then has the catalog
 * fragment refresh its selection.
 */
package app.novel.chaptermenu;

import android.view.View;

import app.reader.holder.ReaderHolder;
import novel.reader.app.state.AppState;

/** The catalog panel's retry: the chapter being read loads again, and the panel shows its state. */
public class ReloadClickListener implements View.OnClickListener {
    public final ChapterMenuFragment fragment;

    public ReloadClickListener(ChapterMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ReaderHolder.current is null while no reader runs; the reload is skipped then, but the
        // selection below still updates.
        AppState state = (AppState) ReaderHolder.current;
        if (state != null) {
            state.reloadPage();
        }
        fragment.updateSelection();
    }
}
