package app.novel.reader.feature.tts.ui.listener;

/** Gives a listening dialog (BaseTtsDialogFragment) its data of type T. */
public interface DialogDataProvider<T> {
}
