/*
 * Runnable that calls i1 on the reader it was given, and does nothing when that reference is null.
 */
package app.ui.pages;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderRefreshTask implements Runnable {
    public final FBReader reader;

    public ReaderRefreshTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        FBReader reader = this.reader;
        if (reader != null) {
            reader.i1();
        }
    }
}
