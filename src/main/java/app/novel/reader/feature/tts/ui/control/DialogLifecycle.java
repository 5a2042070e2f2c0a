/*
 * Two callbacks: one when the dialog appears and one when it is dismissed.
 */
package app.novel.reader.feature.tts.ui.control;

/** Hears a listening dialog show and go. */
public interface DialogLifecycle {
    void onShow();

    void onDismiss();
}
