/*
 * Receives voice events as a numeric code or a request path, each with book, content and playback
 * listener.
 */
package app.tts.callback;

import app.pagination.state.BookContent;

import org.geometerplus.fbreader.book.Book;

public interface VoiceEventListener {
    void onVoiceCode(int code, BookContent catalogRepository, Book book, PlaybackListener playbackListener);

    void onVoiceRequest(String path, Book book, BookContent catalogRepository, PlaybackListener playbackListener);
}
