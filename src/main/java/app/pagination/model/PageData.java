/*
 * Mutable record for one laid-out page of a book: its lines, start and end cursors, load status,
 * place in a chapter and in a scrolled list, and collected hyperlinks. isBefore orders pages by
 * position first and then by end cursor. moveForward and moveBack walk the line list counting only
 * hidden lines, and set a caller's cursor from the line where the count runs out. reset clears the
 * cursors and lines for reuse, while status, indices and other metadata keep their values.
 */
package app.pagination.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.reader.page.LineInfo;
import app.reader.page.PageElements;
import app.reader.page.TextCursor;

import app.reader.catalog.CatalogHolder;

import org.geometerplus.fbreader.fbreader.HyperLinkTextManager;

public final class PageData {
    public int charCount;
    public boolean hasMore;
    public boolean isDirty;
    public boolean isLoaded;
    public String title;
    public final ArrayList<LineInfo> lines;
    public boolean locked;
    public int lastLine = 0;
    public String hint = CatalogHolder.buildKey(0, 0, 0);
    public final PageElements builder = new PageElements();
    public int offset;
    /**
     * Stays -1 until assigned; isBefore orders pages by this value first.
     */
    public int position = -1;
    public int retries = 0;
    /**
     * Set to Empty by the constructor; reset does not change it.
     */
    public PageStatus status;

    public enum PageStatus {
        UNKNOWN,
        Empty,
        Ready,
        Preparing,
        Failed_Data,
        Failed_Site,
        Failed_LastPage,
        Failed_Login,
        Failed_Pay,
        Failed_Introduce,
        AD,
        UNSHELVE,
        OPERATE_BANNER,
        BOOKS_RECOMMEND,
        CHAPTER_TITLE_HAS_FILTER,
        BOOK_TAIL_THANKS,
        LOADING_BOTTOM,
        LOADING_TOP,
        LOADING_BOTTOM_ERROR,
        LOADING_TOP_ERROR,
        CHAPTER_END_COMMENT
    }

    public int lineIndex;
    /** The chapter, its page within it, and the page's place in a scrolled list of pages. */
    public int chapterIndex;
    public int pageIndex;
    public int index;
    public int subIndex;
    public String key;
    public String recommendKey;
    public String bookId;
    public int height;
    /** The page is cut after its last line (a chapter's last page in a scrolled list). */
    public boolean clipSetting;
    public int endOffset;
    /** How far into its chapter the page starts, from 0 to 1. */
    public float progress;
    public final TextCursor startCursor = new TextCursor();
    public final TextCursor endCursor = new TextCursor();
    /**
     * Starts empty with room for five entries; reset does not clear it.
     */
    public List<HyperLinkTextManager.a_2> links = new ArrayList(5);

    public PageData() {
        this.status = PageStatus.Empty;
        this.lines = new ArrayList();
        this.locked = false;
    }

    /**
     * Example: positions 3 and 5 give true; equal positions give true whenever the two end cursors
     * differ; a null page gives false.
     */
    public boolean isBefore(PageData p) {
        if (p == null) {
            return false;
        }
        if (this.position < p.position) {
            return true;
        }
        if (this.position > p.position) {
            return false;
        }
        return !this.endCursor.isSameAs(p.endCursor);
    }

    // Places the cursor at the end of the linesCount-th hidden line, counted from the first line.
    public void moveForward(TextCursor cursor, int linesCount) {
        if (this.lines.isEmpty() || linesCount == 0) {
            cursor.reset();
            return;
        }
        LineInfo info = null;
        Iterator it = this.lines.iterator();
        // If there are fewer hidden lines than requested, the loop runs to the end and the last
        // line is used. Example: lines visible, hidden, hidden with a count of 2 stop at the third
        // line.
        while (it.hasNext()) {
            info = (LineInfo) it.next();
            if (info.hidden) {
                linesCount--;
                if (linesCount == 0) {
                    break;
                }
            }
        }
        // info is non-null here because the list was checked to be non-empty.
        cursor.setParagraph(info.paragraph);
        cursor.setPosition(info.endIndex, info.endOffset);
    }

    // Places the cursor at the start of the linesCount-th hidden line, counted from the last line.
    public void moveBack(TextCursor cursor, int linesCount) {
        if (this.lines.isEmpty() || linesCount == 0) {
            cursor.reset();
            return;
        }
        ArrayList<LineInfo> lines = this.lines;
        LineInfo info = null;
        // Same counting in reverse; if the count falls short, the first line is the one used.
        for (int i = lines.size() - 1; i >= 0; i--) {
            info = (LineInfo) lines.get(i);
            if (info.hidden) {
                linesCount--;
                if (linesCount == 0) {
                    break;
                }
            }
        }
        cursor.setParagraph(info.paragraph);
        cursor.setPosition(info.startIndex, info.startOffset);
    }

    public boolean isEndReached() {
        if (this.endCursor == null) {
            return false;
        }
        // Both must hold: the end cursor is at its end, and it is not a null cursor.
        return this.endCursor.isAtEnd() && !this.endCursor.isNull();
    }

    public boolean isAllVisible() {
        // An empty line list counts as all visible.
        Iterator it = this.lines.iterator();
        while (it.hasNext()) {
            if (((LineInfo) it.next()).hidden) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        this.startCursor.reset();
        this.endCursor.reset();
        this.lines.clear();
        this.lastLine = 0;
        this.locked = false;
    }
}
