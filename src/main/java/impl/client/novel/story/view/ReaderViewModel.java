/*
 * Keeps the reader's current book and shelf row in volatile fields, so a write on one thread is
 * seen by reads on others. It also parks one request for a book's extra details, with its
 * callback, until something reads them. reset drops the details and the pending request but leaves
 * currentBook as it was.
 */
package impl.client.novel.story.view;

import core.model.BookData;

import app.reader.chapter.ReadProgress;
import impl.client.novel.api.reader.BookExtraCallback;

/**
 * What the running reader shows: its book (set when a reader is started for it) and that book's
 * shelf row. A reader started for another book first tells the running one to finish.
 */
public class ReaderViewModel {
    public volatile ReadProgress currentBook;
    public volatile BookData bookInfo;
    /** The pending request for a pirated book's extra details and where its answer goes. */
    public String[] extraQuery;
    public BookExtraCallback extraCallback;

    /** Forgets the shown book's details, before a reader starts. */
    public void reset() {
        bookInfo = null;
        extraQuery = null;
        extraCallback = null;
    }

    /** Asks for a pirated book's details (its site's name, author, cover, category and address). */
    public void requestExtra(String bookName, String author, String coverUrl, String category, String sourceSite,
                             BookExtraCallback callback) {
        // The order is fixed: name, author, cover, category, site. A later request replaces an
        // earlier one that was still waiting.
        extraQuery = new String[]{bookName, author, coverUrl, category, sourceSite};
        extraCallback = callback;
    }
}
