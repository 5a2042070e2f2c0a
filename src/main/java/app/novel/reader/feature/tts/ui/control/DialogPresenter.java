/*
 * A single callback for the moment the dialog appears.
 */
package app.novel.reader.feature.tts.ui.control;

/** The presenter of a listening dialog (BaseTtsDialogFragment's): told when the dialog shows. */
public interface DialogPresenter {
    void onShow();
}
