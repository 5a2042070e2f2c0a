/*
 * A singleton that passes a reader's close to the host's ReaderCallback, which it finds through
 * the service locator for that reader's context. With no callback registered, the close is
 * dropped.
 */
package reader;

import android.content.Context;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;

/** The reader manager, one for the app: it tells the host's reader callback that a reader has closed. */
public class ReaderManager {
    private static final ReaderManager INSTANCE = new ReaderManager();

    public static ReaderManager getInstance() {
        return INSTANCE;
    }

    public void onReaderClosed(Context reader) {
        ReaderCallback callback = NovelServiceLocator.getInstance(reader).readerCallback;
        if (callback != null) {
            callback.onReaderDestroy(reader);
        }
    }
}
