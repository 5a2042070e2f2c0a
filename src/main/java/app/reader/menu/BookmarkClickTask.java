/*
 * Runnable that reports a bookmark click, with the bookmark id, to the stat callback if one was
 * given, then dismisses the menu of the owning view.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.reader.core.chapter.voice.VoiceEvent;
import novel.reader.listener.StatCallback;

public class BookmarkClickTask implements Runnable {
    
    public final ReaderMarkMoreView outer;
    public final StatCallback listener;
    public final String bookmarkId;

    @Override
    public void run() {
        if (listener != null) {
            listener.report(VoiceEvent.EVENT_CLICK_BOOKMARK, bookmarkId);
        }
        // The menu is dismissed even when listener is null.
        outer.dismissMenu(true);
    }

    public BookmarkClickTask(ReaderMarkMoreView o, StatCallback l, String bookmarkId) {
        this.outer = o;
        this.listener = l;
        this.bookmarkId = bookmarkId;
    }
}
