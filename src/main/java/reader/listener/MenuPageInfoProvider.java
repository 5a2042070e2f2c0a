/*
 * Supplies the menu with details about the page being read. The book id comes from the catalog
 * entry of the first available text page's chapter, and only when the read progress has
 * pirateReadExp set. In every other case, or when a lookup returns null, an empty string is
 * returned. The chapter name is looked up by the current text page's chapter index in the
 * session's book content.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import app.reader.menu.ReaderUtils;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import app.pagination.state.BookContent;
import app.pagination.model.PageData;
import reader.session.NovelSession;

public class MenuPageInfoProvider implements NADefaultMenuView.PageInfoProvider {

    public final LiteReaderActivity activity;

    public MenuPageInfoProvider(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getFirstPageBookId() {
        PageData dataItem = activity.readerView.getFirstAvilableTextPage();
        String bookId = "";
        // With no available text page, the empty id is returned.
        if (dataItem == null) {
            return bookId;
        }
        if (activity.readProgress.pirateReadExp) {
            ChapterCatalog catalog = ReaderUtils.getChapterCatalog();
            if (catalog != null) {
                ChapterCatalog.ChapterItem
                        item = catalog.getItem(dataItem.chapterIndex);
                if (item != null) {
                    bookId = item.id;
                }
            }
        }
        return bookId;
    }

    @Override
    public String getCurrentPageChapterName() {
        String chapterName = "";
        if (activity.readerView != null) {
            PageData currentPage = activity.readerView.getCurrentTextPage();
            if (currentPage != null) {
                int currentChapterIndex = currentPage.chapterIndex;
                BookContent bookContent = NovelSession.getInstance().content;
                if (bookContent != null) {
                    // The session content must be a CatalogHolder; any other type makes this cast
                    // throw ClassCastException.
                    chapterName = ((CatalogHolder) bookContent).getChapterName(currentChapterIndex);
                }
            }
        }
        return chapterName;
    }
}
