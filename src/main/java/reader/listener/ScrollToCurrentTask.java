/*
 * Runnable that scrolls the ChapterAdapter to the current index of its bottomLoadingItem; if that
 * item is absent, indexOf gives -1 to scrollToIndex.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;

public class ScrollToCurrentTask implements Runnable{
    public final ChapterAdapter chapterManager;

    public ScrollToCurrentTask(ChapterAdapter chapterManager) {
        this.chapterManager = chapterManager;
    }
    @Override
    public void run() {
        chapterManager.scrollToIndex(chapterManager.items.indexOf(chapterManager.bottomLoadingItem));
    }
}
