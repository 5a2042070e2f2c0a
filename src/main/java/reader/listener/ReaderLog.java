/*
 * Static logging entry points that accept a message and do nothing with it; loading the class
 * reads readerCallback from NovelServiceLocator.
 */
package reader.listener;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;

public abstract class ReaderLog {
    static {
        ReaderCallback readerCallback = NovelServiceLocator.getInstance(null).readerCallback;
    }
    public static void logDebug(String message) {
    }

    public static void logError(String message) {
    }
}
