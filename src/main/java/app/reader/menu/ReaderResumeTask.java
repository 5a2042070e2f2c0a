/*
 * Runnable that calls E1 and then D1 on the reader, in that order, but only when the reader exists
 * and its f2 call returns true.
 */
package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderResumeTask implements Runnable {
    
    public final FBReader reader;

    public ReaderResumeTask(FBReader r) {
        this.reader = r;
    }

    @Override
    public void run() {
        if (reader != null) {
            if (reader.f2()) {
                reader.E1();
                reader.D1();
            }
        }
    }
}
