/*
 * Sets the shared last-page index on NovelServiceLocator to -1 and its page id to an empty string,
 * so the next book opens with neither carried over from the last one.
 */
package impl.client.novel.story.request;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;

/**
 * Clears the reader's cached pages of a book when another book opens: the page the reader was at is
 * forgotten.
 */
public final class ReaderCacheCleaner {
    private ReaderCacheCleaner() {
    }

    public static void clear(ReadProgress progress) {
        NovelServiceLocator.sLastPageIndex = -1;
        NovelServiceLocator.sLastPageId = "";
    }
}
