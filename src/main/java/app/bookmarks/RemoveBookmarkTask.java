/*
 * Writes the list left after a removal over the bookmark file on a worker thread; it matches
 * AddBookmarkTask except for its completion code.
 */
package app.bookmarks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RemoveBookmarkTask implements Runnable {
    public final BookmarkManager manager;

    public RemoveBookmarkTask(BookmarkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileOutputStream os = null;
        try {
            final File f = new File(manager.path);
            os = new FileOutputStream(f);
            byte[] bytes = manager.builder.build().toByteArray();
            os.write(bytes);
            os.flush();
        } catch(IOException ex) {
            // ignore
        } finally {
            try {
                if(os != null) {
                    os.close();
                }
            }catch(IOException e) {
                // ignore
            }

            // Posted from finally, so a failed write still unlocks the manager and lets the next
            // queued task start.
            manager.handler.obtainMessage(3).sendToTarget();
        }
    }

}
