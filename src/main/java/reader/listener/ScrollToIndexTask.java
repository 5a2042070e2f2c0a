package reader.listener;

import app.reader.chapters.ChapterAdapter;

/**
 * Runnable that scrolls the ChapterAdapter to the current index of its bottomLoadingItem; if that
 * item is absent, indexOf gives -1 to scrollToIndex.
 */
public class ScrollToIndexTask implements Runnable{
    public final ChapterAdapter chapterManager;

    public ScrollToIndexTask(ChapterAdapter chapterManager) {
        this.chapterManager = chapterManager;
    }

    @Override
    public void run() {
        chapterManager.scrollToIndex(chapterManager.items.indexOf(chapterManager.bottomLoadingItem));
    }
}
