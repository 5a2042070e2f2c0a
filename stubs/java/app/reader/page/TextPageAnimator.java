package app.reader.page;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.pagination.model.PageData;
import app.pagination.state.BookContent;
import app.view.pages.Cursor2;
import app.view.pages.PageAnimator;
import novel.reader.app.state.AppState;

/**
 * Stand-in for the reading engine's text view (its page API, a PageAnimator): stands on a page of a
 * chapter (cursor: chapter and page index), turns to the next or previous page, past a chapter's
 * last page to the next chapter's first (its loading starts), before a chapter's first page to the
 * previous chapter's last; moveTo goes to a chapter at a place of its text ("paragraph:element:char").
 * paint draws a page's laid-out lines in the theme's text colour and the font size the settings give,
 * the chapter's title above them and the page number below.
 */
public class TextPageAnimator extends PageAnimator {
    /** The page index that stands for a chapter's last page until it is laid out. */
    public static final int LAST = -1;

    public final AppState state;
    /** The place to find once the chapter is laid out; null for the page index as it is. */
    public String pendingPlace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextPageAnimator(AppState state) {
        super(state);
        this.state = state;
    }

    private List<PageData> pages() {
        return state.getPages(cursor.chapterIndex);
    }

    /** The page stood on; null while its chapter is not loaded. */
    public PageData getCurrentPage() {
        List<PageData> pages = pages();
        if (pages == null || pages.isEmpty()) {
            return null;
        }
        return pages.get(Math.max(0, Math.min(cursor.pageIndex, pages.size() - 1)));
    }

    /** Goes to the chapter at the place (its first page without one) and shows it. */
    public void moveTo(int chapter, String place) {
        if (chapter < 0 || chapter >= state.getChapterCount()) {
            return;
        }
        cursor.chapterIndex = chapter;
        cursor.pageIndex = 0;
        pendingPlace = place;
        state.showChapter(chapter);
    }

    /** Settles the page index once the chapter is laid out (its last page, or the page of the pending place). */
    public void resolve() {
        List<PageData> pages = pages();
        if (pages == null || pages.isEmpty()) {
            return;
        }
        if (cursor.pageIndex == LAST || cursor.pageIndex >= pages.size()) {
            cursor.pageIndex = pages.size() - 1;
        }
        if (pendingPlace != null) {
            cursor.pageIndex = 0;
            for (int i = 0; i < pages.size(); i++) {
                String end = pages.get(i).endCursor.isAtEnd() ? "999999:0:0" : AppState.place(pages.get(i).endCursor);
                if (org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget.w(AppState.place(pages.get(i).startCursor), end, pendingPlace)) {
                    cursor.pageIndex = i;
                    break;
                }
            }
            pendingPlace = null;
        }
    }

    /** The size of the page is the widget's. */
    public void prepare(int width, int height) {
        state.setSize(width, height);
    }

    public void paint(Canvas canvas, PageData page) {
        if (page == null) {
            return;
        }
        float margin = state.getMargin();
        paint.setColor(state.getTheme().palette.getText().toArgb());
        paint.setTextSize(state.getTextSize() * 0.7f);
        canvas.drawText(page.title == null ? "" : page.title, margin, state.topMarginOption.getValue() * 0.7f, paint);
        List<PageData> pages = state.getPages(page.chapterIndex);
        String number = (page.pageIndex + 1) + "/" + (pages == null ? 1 : pages.size());
        canvas.drawText(number, canvas.getWidth() - margin - paint.measureText(number),
                canvas.getHeight() - state.bottomMarginOption.getValue() * 0.3f, paint);
        paint.setTextSize(state.getTextSize());
        float y = state.topMarginOption.getValue() + margin;
        for (LineInfo line : page.lines) {
            y += state.getLineHeight();
            canvas.drawText(line.getText(), margin, y, paint);
        }
    }

    @Override
    public BookContent.LoadResult loadPage(Cursor2 cursor2, PageTurnDirection direction) {
        BookContent.LoadResult result = new BookContent.LoadResult(null, 0, null);
        PageData page = getCurrentPage();
        result.setReady(page != null);
        if (page != null) {
            result.change = page.startCursor;
            result.count = page.lines.size();
            result.status = page.status;
        }
        return result;
    }

    @Override
    public BookContent.LoadResult loadPageModel(Cursor2 cursor2, PageData pageData) {
        return loadPage(cursor2, PageTurnDirection.current);
    }

    @Override
    public boolean isReady() {
        return getCurrentPage() != null;
    }

    @Override
    public boolean isPointOnPage(int x, int y) {
        return x >= 0 && y >= 0 && x < getPageWidth() && y < getPageHeight();
    }

    @Override
    public boolean handlePress(int x, int y, boolean flag) {
        return false;
    }

    @Override
    public boolean canNavigate(PageTurnDirection direction) {
        List<PageData> pages = pages();
        if (direction == PageTurnDirection.next || direction == PageTurnDirection.more_next) {
            return pages != null && (cursor.pageIndex + 1 < pages.size() || cursor.chapterIndex + 1 < state.getChapterCount());
        }
        if (direction == PageTurnDirection.previous || direction == PageTurnDirection.more_previous) {
            return cursor.pageIndex > 0 || cursor.chapterIndex > 0;
        }
        return true;
    }

    @Override
    public int getCharCount() {
        PageData page = getCurrentPage();
        int count = 0;
        for (int i = 0; page != null && i < page.lines.size(); i++) {
            count += page.lines.get(i).endIndex - page.lines.get(i).startIndex;
        }
        return count;
    }

    /** The chapter of the page in that direction. */
    @Override
    public int getPageIndex(PageTurnDirection direction) {
        List<PageData> pages = pages();
        if (direction == PageTurnDirection.next && pages != null && cursor.pageIndex + 1 >= pages.size()) {
            return cursor.chapterIndex + 1;
        }
        if (direction == PageTurnDirection.previous && cursor.pageIndex == 0) {
            return cursor.chapterIndex - 1;
        }
        return cursor.chapterIndex;
    }

    @Override
    public boolean isOverImage(int x, int y) {
        return false;
    }

    @Override
    public Selection getSelection() {
        return null;
    }

    @Override
    public void gotoPage(PageTurnDirection direction) {
        List<PageData> pages = pages();
        if (direction == PageTurnDirection.next) {
            if (pages != null && cursor.pageIndex + 1 < pages.size()) {
                cursor.pageIndex++;
                state.showChapter(cursor.chapterIndex);
            } else {
                moveTo(cursor.chapterIndex + 1, null);
            }
        } else if (direction == PageTurnDirection.previous) {
            if (cursor.pageIndex > 0) {
                cursor.pageIndex--;
                state.showChapter(cursor.chapterIndex);
            } else if (cursor.chapterIndex > 0) {
                cursor.chapterIndex--;
                cursor.pageIndex = LAST;
                pendingPlace = null;
                state.showChapter(cursor.chapterIndex);
            }
        }
    }

    @Override
    public boolean isInsideText(int x, int y) {
        return isPointOnPage(x, y);
    }

    @Override
    public int getVisibleLines() {
        PageData page = getCurrentPage();
        return page == null ? 0 : page.lines.size();
    }

    @Override
    public boolean isOnBookmark(int x, int y) {
        return state.isBookmarked();
    }

    @Override
    public int getCurrentIndex() {
        return cursor.chapterIndex;
    }

    @Override
    public boolean isLinkAt(int x, int y) {
        return false;
    }

    @Override
    public int getPageWidth() {
        return state.widget == null ? 0 : state.widget.getWidth();
    }

    @Override
    public int getPageHeight() {
        return state.widget == null ? 0 : state.widget.getHeight();
    }

    @Override
    public boolean hasSelection() {
        return false;
    }
}
