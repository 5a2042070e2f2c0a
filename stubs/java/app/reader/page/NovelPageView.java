package app.reader.page;

import java.util.ArrayList;
import java.util.List;

import app.pagination.model.PageData;
import app.reader.catalog.CatalogHolder;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import reader.engine.core.task.draw.DrawInfo;

/**
 * Stand-in for the reading engine's page view: lays a chapter's text out into a page's lines,
 * charsPerLine chars a line (or, with drawInfo's paint, as many as its measured width allows),
 * until the page holds linesPerPage lines or the chapter ends (fillPage); buildPages lays a whole
 * chapter out page by page.
 */
public class NovelPageView {
    public DrawInfo drawInfo = new DrawInfo();
    /** The page the reader shows; null before one is shown. */
    public PageData currentPage;

    /** Clears what the page showed before it is filled again. */
    public void updateCursors(PageData page) {
        page.lines.clear();
        page.endCursor.reset();
    }

    public void fillPage(PageData page, TextCursor start, TextCursor end) {
        TextParagraph paragraph = start.paragraph;
        int element = start.elementIndex;
        while (paragraph != null && page.lines.size() < drawInfo.linesPerPage) {
            if (element >= paragraph.elements.size()) {
                TextParagraph next = paragraph.model.getParagraph(paragraph.index + 1);
                if (next == null) {
                    break;
                }
                paragraph = next;
                element = 0;
                continue;
            }
            int stop = lineEnd(paragraph, element);
            LineInfo line = new LineInfo(paragraph, element, stop);
            line.startOffset = 0;
            line.endOffset = 0;
            page.lines.add(line);
            element = stop;
        }
        end.setParagraph(paragraph);
        end.setPosition(element, 0);
    }

    /** The book's content the pages are laid out from (the paged reader's). */
    public app.pagination.state.BookContent pageModel;
    /** Where the line starting at the element ends: charsPerLine on, or as far as the paint's measure fits the width (one char at least). */
    public int lineEnd(TextParagraph paragraph, int element) {
        int size = paragraph.elements.size();
        if (drawInfo.paint == null || drawInfo.width <= 0) {
            return Math.min(size, element + drawInfo.charsPerLine);
        }
        StringBuilder text = new StringBuilder();
        int stop = element;
        while (stop < size) {
            text.append(((TextWordElement) paragraph.elements.get(stop)).text);
            if (stop > element && drawInfo.paint.measureText(text.toString()) > drawInfo.width) {
                break;
            }
            stop++;
        }
        return stop;
    }

    /**
     * The chapter's pages from its text model: each drawInfo.pageHeight high and keyed by where it
     * starts (CatalogHolder.buildKey of chapter, paragraph, element); the last one is clipped to its
     * lines (clipSetting). No page for a model without text.
     */
    public List<PageData> buildPages(ZLTextModel model, int chapterIndex) {
        List<PageData> pages = new ArrayList<>();
        TextCursor start = new TextCursor();
        start.setParagraph(model.getParagraph(0));
        while (start.paragraph != null) {
            PageData page = new PageData();
            page.startCursor.setFrom(start);
            fillPage(page, start, page.endCursor);
            if (page.lines.isEmpty()) {
                break;
            }
            page.chapterIndex = chapterIndex;
            page.pageIndex = pages.size();
            page.position = chapterIndex * 100000 + page.pageIndex;
            page.key = CatalogHolder.buildKey(chapterIndex, start.paragraph.index, start.elementIndex);
            page.height = drawInfo.pageHeight;
            page.status = PageData.PageStatus.Ready;
            page.isLoaded = true;
            page.progress = (float) start.paragraph.index / Math.max(1, model.getParagraphsNumber());
            pages.add(page);
            start = new TextCursor();
            start.setFrom(page.endCursor);
            if (page.endCursor.isAtEnd()) {
                break;
            }
        }
        if (!pages.isEmpty()) {
            pages.get(pages.size() - 1).clipSetting = true;
        }
        return pages;
    }

    public PageData getCurrentPage() {
        return currentPage;
    }

    /** The cursor is past the last element of its chapter's text. */
    public boolean isAtModelEnd2(TextCursor cursor) {
        return cursor != null && cursor.isAtEnd();
    }
}
