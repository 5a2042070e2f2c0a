/*
 * An EventAction for TabRefreshEvent: every call makes the held bookshelf tab run refresh,
 * whatever the event holds. The tab is fixed when the handler is built.
 */
package reader.sdk.core.discovery.novel.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import reader.sdk.core.discovery.novel.tab.TabRefreshEvent;
import novel.core.lib.action.EventAction;

/** On a TabRefreshEvent the bookshelf tab loads its books again. */
public class ShelfRefreshHandler implements EventAction<TabRefreshEvent> {

    public final NovelBookShelfTab tab;

    public ShelfRefreshHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void call(TabRefreshEvent event) {
        tab.refresh();
    }
}
