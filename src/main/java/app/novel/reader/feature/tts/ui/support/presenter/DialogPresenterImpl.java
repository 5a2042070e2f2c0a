/*
 * Keeps a showing flag that onShow sets, and holds the host it was given at construction.
 */
package app.novel.reader.feature.tts.ui.support.presenter;

import app.novel.reader.feature.tts.ui.control.DialogPresenter;

/** A listening dialog's presenter: whether its dialog shows, and its host, told when it goes. */
public class DialogPresenterImpl implements DialogPresenter {
    /** Who shows the dialog. */
    public interface Host {
        void onDialogDismissed();
    }

    public final Host host;
    /**
     * False until onShow is first called.
     */
    public boolean showing;

    public DialogPresenterImpl(Host host) {
        this.host = host;
    }

    @Override
    public void onShow() {
        showing = true;
    }
}
