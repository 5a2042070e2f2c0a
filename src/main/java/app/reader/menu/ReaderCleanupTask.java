/*
 * Clears the owner's entry list. When the owner has a reader, it calls reader.n() and then queues
 * a CleanupUiTask built from this object on the UI thread.
 */
package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderCleanupTask {
    
    public final ReaderPresenter owner;

    public void cleanup() {
        owner.entries = null;
        FBReader reader = owner.reader;
        if (reader != null) {
            reader.n();
            reader.runOnUiThread(new CleanupUiTask(this));
        }
    }

    public ReaderCleanupTask(ReaderPresenter f) {
        this.owner = f;
    }
}
