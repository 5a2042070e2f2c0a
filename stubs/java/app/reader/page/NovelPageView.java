package app.reader.page;

import app.pagination.model.PageData;
import reader.engine.core.task.draw.DrawInfo;

/**
 * Stand-in for the reading engine's page view: lays a chapter's text out into a page's lines,
 * charsPerLine chars a line, until the page holds linesPerPage lines or the chapter ends (fillPage).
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
            int stop = Math.min(paragraph.elements.size(), element + drawInfo.charsPerLine);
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
}
