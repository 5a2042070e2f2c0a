package novel.reader.app.state;

import app.reader.page.NovelPageView;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/** The running paged reader's engine state; [paged-reader] gives it the book, pages and actions. */
public class AppState {
    public VoicePlayManager voicePlayManager;
    /** The book being read and the view its pages are laid out in. */
    public Book currentBook;
    public NovelPageView pageView;
    /** A chapter's text is on the page (not a loading or error page). */
    public volatile boolean reading;

    /** The id of the chapter being read; "" without a book. */
    public String getChapterId() {
        return currentBook == null || currentBook.getChapterId() == null ? "" : currentBook.getChapterId();
    }
}
