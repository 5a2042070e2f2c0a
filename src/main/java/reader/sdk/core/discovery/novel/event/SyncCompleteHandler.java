/*
 * An EventAction for SyncCompleteEvent: every call makes the held bookshelf tab run refresh. The
 * tab is fixed when the handler is built.
 */
package reader.sdk.core.discovery.novel.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import novel.core.lib.action.EventAction;

/** On a SyncCompleteEvent the bookshelf tab loads its books again. */
public class SyncCompleteHandler implements EventAction<SyncCompleteEvent> {

    public final NovelBookShelfTab tab;

    public SyncCompleteHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void call(SyncCompleteEvent event) {
        tab.refresh();
    }
}
