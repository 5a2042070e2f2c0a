/*
 * An EventAction for BookShelfEvent: every call makes the held bookshelf tab run refresh, whatever
 * the event holds. The tab is fixed when the handler is built.
 */
package reader.sdk.core.discovery.novel.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import novel.core.lib.action.EventAction;

/** On a BookShelfEvent the bookshelf tab loads its books again. */
public class BookShelfTabHandler implements EventAction<BookShelfEvent> {

    public final NovelBookShelfTab tab;

    public BookShelfTabHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void call(BookShelfEvent event) {
        tab.refresh();
    }
}
