/*
 * Writes the manager's whole current list, built from its builder, over the bookmark file on a
 * worker thread, then reports completion to the manager's handler.
 */
package app.bookmarks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddBookmarkTask implements Runnable {
    public final BookmarkManager manager;

    public AddBookmarkTask(BookmarkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        File f = new File(manager.path);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(f);
            byte[] bytes = manager.builder.build().toByteArray();
            os.write(bytes);
            os.flush();
        } catch(IOException ex) {
            // ignore
        } finally {
            try {
                os.close();
            }catch(Exception e) {
                // ignore
            }

            // Sent from finally, so the handler unlocks the manager and advances the queue even
            // when the write failed.
            manager.handler.obtainMessage(2).sendToTarget();
        }
    }
}
