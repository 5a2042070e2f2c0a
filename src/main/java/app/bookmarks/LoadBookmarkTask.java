/*
 * Reads the saved bookmark list on the worker thread started by the manager's constructor and
 * turns it into the manager's builder.
 */
package app.bookmarks;

import data.bookmarks.Bookmarks;

import com.google.protobuf.AbstractParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 加载书签列表
 */
public class LoadBookmarkTask implements Runnable {
    public final BookmarkManager manager;
    public final File file;

    public LoadBookmarkTask(BookmarkManager manager, File f) {
        this.manager = manager;
        this.file = f;
    }

    @Override
    public void run() {
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // A read or parse error lands in the catch, where an empty builder is used instead, so
            // a damaged file yields an empty list that the next add or remove writes over.
            manager.bookmarks = (Bookmarks) ((AbstractParser) Bookmarks.PARSER).parseFrom(is);
            manager.builder = manager.bookmarks.toBuilder();
            if(manager.listener != null) {
            }
        } catch(IOException ex) {
            // start from an empty list so later add and remove still work
            manager.builder = Bookmarks.newBuilder();
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
            }catch(IOException e) {
                // ignore
            }

            // Message 1 clears the lock set in the constructor, whether the load worked or not.
            manager.handler.obtainMessage(1).sendToTarget();
        }
    }


}
