/*
 * Abstract base for a page view that owns a replaceable cursor and the ReaderContext it was built
 * with. Subclasses supply page loading into LoadResult objects, navigation by PageTurnDirection,
 * touch hit tests by x and y, and size and count queries. The constructor starts the cursor as a
 * DefaultCursor. ScrollAxis marks each scroll direction as horizontal or vertical.
 */
package app.view.pages;

import app.pagination.model.PageData;

import app.pagination.state.BookContent;

import novel.reader.engine.core.application.ReaderContext;
import app.view.pages.Cursor2;
import engine.core.text.view.cursor.DefaultCursor;

public abstract class PageAnimator {
    public interface Listener {}

    public enum ScrollAxis {
        /**
         * leftToRight and rightToLeft are horizontal; up and down are not.
         */
        leftToRight(true),
        rightToLeft(true),
        up(false),
        down(false);

        public final boolean horizontal;

        ScrollAxis(boolean horizontal) {
            this.horizontal = horizontal;
        }
    }

    public interface Selection {}

    public enum PageTurnDirection {
        /**
         * Declared in order around current, so ordinal() rises from more_previous to more_next.
         */
        more_previous,
        previous,
        current,
        next,
        more_next
    }

    /**
     * Public and not final, so callers may swap it after construction.
     */
    public Cursor2 cursor;
    public final ReaderContext host;

    public PageAnimator(ReaderContext host) {
        this.cursor = new DefaultCursor();
        this.host = host;
    }

    public abstract BookContent.LoadResult loadPage(Cursor2 cursor2, PageTurnDirection direction);

    public abstract BookContent.LoadResult loadPageModel(Cursor2 cursor2, PageData pageData);

    public abstract boolean isReady();

    public abstract boolean isPointOnPage(int x, int y);

    public abstract boolean handlePress(int x, int y, boolean flag);

    public abstract boolean canNavigate(PageTurnDirection direction);

    public abstract int getCharCount();

    public abstract int getPageIndex(PageTurnDirection direction);

    public abstract boolean isOverImage(int x, int y);

    public abstract Selection getSelection();

    public abstract void gotoPage(PageTurnDirection direction);

    public abstract boolean isInsideText(int x, int y);

    public abstract int getVisibleLines();

    public abstract boolean isOnBookmark(int x, int y);

    public abstract int getCurrentIndex();

    public abstract boolean isLinkAt(int x, int y);

    public abstract int getPageWidth();

    public abstract int getPageHeight();

    public abstract boolean hasSelection();
}
