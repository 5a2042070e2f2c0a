/*
 * Process-wide singleton whose public fields are shared state. The two sync methods parse text
 * sent by the host into numbers. computeIndex reads pages from the reader's AppState on every call
 * and stores nothing.
 */
package app.novel.reader.module.tts;

import java.util.List;

import app.novel.reader.module.tts.model.ChapterInfo;
import app.pagination.model.PageData;
import app.reader.menu.ReaderUtils;
import novel.reader.app.state.AppState;

/**
 * Where listening is in the paged reader: the chapter synced (currentChapter) and its page count
 * (computeIndex), the page the host asked to go to (targetPage), the word spoken, and whether the
 * page may be turned by hand while listening.
 */
public class ProgressTracker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();

    /**
     * Starts true, so turning by hand is allowed until something clears it.
     */
    public boolean turnPageEnabled = true;
    public long turnPageDisabledAt;
    public int lastIndex = -1;
    /**
     * Set once a page number parses; a later failed parse does not clear it.
     */
    public boolean synced;
    public ChapterInfo currentChapter;
    /** The page to read from next; -1 for none. */
    public int targetPage = -1;
    /** The index of the word spoken in the page. */
    public int wordIndex;

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    /** The host's page to read from (its seek bar's). */
    public void syncSpeechProgress(String page) {
        try {
            // "12" gives 12 and marks synced. "abc" gives -1 and leaves synced as it was.
            targetPage = Integer.parseInt(page);
            synced = true;
        } catch (NumberFormatException e) {
            targetPage = -1;
        }
    }

    public void syncWordIndex(String index) {
        try {
            // Text that is not a number keeps the previous word index.
            wordIndex = Integer.parseInt(index);
        } catch (NumberFormatException ignored) {
        }
    }

    /** The page count of the chapter synced (of the chapter shown without one); 0 while not laid out. */
    public int computeIndex() {
        AppState state = ReaderUtils.getAppState();
        if (state == null) {
            return 0;
        }
        // With a chapter synced, its catalog index picks the pages; otherwise the reader's current
        // chapter does.
        List<PageData> pages = state.getPages(currentChapter != null ? currentChapter.index : state.getCurrentChapterIndex());
        return pages == null ? 0 : pages.size();
    }
}
