package sdk.novel.data;

import novel.download.DownloadEntry;

/**
 * The reader's data about the book being opened: the shelf sets the book before the reader starts,
 * and the content service reads it.
 */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    /** The book last opened from the shelf, with what the shelf knows of it. */
    public volatile DownloadEntry currentBook;

    public static DataManager getInstance() {
        return INSTANCE;
    }
}
