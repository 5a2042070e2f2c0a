/*
 * Holds one process-wide ReaderEventListener; each set replaces the previous one.
 */
package app.novel.reader;

public class ReaderListenerHolder {

    public static ReaderEventListener listener;

    public static void setListener(ReaderEventListener readerEventListener) {
        listener = readerEventListener;
    }
}
