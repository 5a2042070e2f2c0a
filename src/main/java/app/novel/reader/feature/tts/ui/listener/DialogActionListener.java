/*
 * Callbacks for showing with data, closing, the two buttons, a checkbox change and dismissal.
 */
package app.novel.reader.feature.tts.ui.listener;

/** Hears what the user does in a listening dialog (TtsDialogFragment) holding data of type T. */
public interface DialogActionListener<T> {
    void onShow(T data);

    void onCloseClick();

    void onFirstButtonClick();

    void onSecondButtonClick();

    void onCheckedChanged(boolean checked);

    void onDismiss();
}
