package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import app.pagination.state.BookContent;
import app.reader.core.api.task.TaskListener;
import app.reader.load.BookTtsTask;
import app.tts.callback.PlaybackListener;
import app.tts.callback.VoiceEventListener;
import app.tts.callback.impl.PlaybackListenerAdapter;

/**
 * Stand-in for the reading engine's listening book repository: a request loads the book's
 * information for listening (BookTtsTask on the engine's task runner), its outcome going to the
 * playback listener; a code goes to the listener as its state.
 */
public class VoiceBookRepositoryImpl implements VoiceEventListener {
    public final Context context;
    private TaskListener runner;

    public VoiceBookRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onVoiceCode(int code, BookContent content, Book book, PlaybackListener listener) {
        if (listener != null) {
            listener.onStateChanged(code);
        }
    }

    @Override
    public void onVoiceRequest(String path, Book book, BookContent content, PlaybackListener listener) {
        if (runner == null) {
            runner = new TaskListener();
            runner.start();
        }
        runner.submit(new BookTtsTask(context, path, book, content, new PlaybackListenerAdapter(this, listener)));
    }
}
