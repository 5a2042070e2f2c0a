/*
 * Stateless: both methods read the reader's AppState at call time and give an empty list or null
 * when no paged reader runs.
 */
package app.novel.reader.module.tts.menu;

import java.util.ArrayList;
import java.util.List;

import app.reader.chapter.ChapterEntry;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.menu.ReaderUtils;
import infra.content.data.value.ContentItem;
import novel.reader.app.state.AppState;

/** The reader's catalog as the listening player lists it, and the chapters it must sell first. */
public class ChapterMenu {
    /** The chapters of the paged reader's book: title, cid and whether free. */
    public List<ContentItem> getChapterCatalogs() {
        List<ContentItem> items = new ArrayList<>();
        AppState state = ReaderUtils.getAppState();
        ChapterCatalog catalog = state == null ? null : state.getCatalog();
        // Catalog order is kept, so list positions match chapter indexes.
        for (int i = 0; catalog != null && i < catalog.chapters.size(); i++) {
            ChapterCatalog.ChapterItem chapter = catalog.getItem(i);
            // The trailing 0 is passed as it stands; only free is copied in after the
            // constructor's fields.
            ContentItem item = new ContentItem(chapter.chapterId, chapter.title, chapter.url, 0);
            item.free = chapter.free;
            items.add(item);
        }
        return items;
    }

    /** The chapter at the index when it is paid and not bought (the reader's pay panel holds it); else null. */
    public ChapterEntry getPayPreview(int chapter) {
        AppState state = ReaderUtils.getAppState();
        // The chapter index is used directly as the key into content.blocked.
        return state == null ? null : state.content.blocked.get(chapter);
    }
}
