package app.novel.reader;

import novel.core.lib.common.book.Logger;

public class ReaderListenerHolder {

    /**
     * Stores the listener in a static field; a later call replaces it and null clears it.
     */
    public static void setListener(ReaderEventListener readerEventListener) {
        Logger.readerListener = readerEventListener;
    }
}
