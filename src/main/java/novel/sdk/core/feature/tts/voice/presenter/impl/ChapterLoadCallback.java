/*
 * Applies a looked-up shelf row to the presenter's current screen.
 */
package novel.sdk.core.feature.tts.voice.presenter.impl;

import android.text.TextUtils;

import app.common.model.BookDetail;
import novel.tts.view.ReaderView;

/** The book's shelf row, for the player screen: whether it is on the shelf, and its cover. */
public class ChapterLoadCallback {
    public final VoicePresenterImpl presenter;

    public ChapterLoadCallback(VoicePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /** The row (null: not on the shelf). */
    public void onBookInfo(BookDetail book) {
        ReaderView view = presenter.readerView;
        // The screen may be gone by the time the row arrives; if so, nothing is changed.
        if (view == null) {
            return;
        }
        view.setBookshelfState(book != null);
        // Only a shelved book with a non-empty cover link changes the cover and the background.
        // Otherwise the screen keeps what it already shows.
        if (book != null && !TextUtils.isEmpty(book.coverUrl)) {
            view.setBookCover(book.coverUrl);
            view.setBlurBackground(book.coverUrl);
        }
    }
}
