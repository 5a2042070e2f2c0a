/*
 * An EventAction for ReadFlowEvent: every call makes the held bookshelf tab run refresh. The tab
 * is fixed when the handler is built.
 */
package reader.sdk.core.discovery.novel.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import novel.core.lib.action.EventAction;

/** On a ReadFlowEvent the bookshelf tab loads its books again. */
public class ReadFlowHandler implements EventAction<ReadFlowEvent> {

    public final NovelBookShelfTab tab;

    public ReadFlowHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void call(ReadFlowEvent event) {
        tab.refresh();
    }
}
