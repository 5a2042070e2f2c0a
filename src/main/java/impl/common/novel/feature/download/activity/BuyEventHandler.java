/*
 * On each BuyEvent, clears the screen's remembered chapter ids first. The adapter's current picks,
 * handed to onListChanged, then get priced again even if they did not change.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import impl.common.novel.feature.event.BuyEvent;
import novel.core.lib.action.EventAction;

/** What may be bought changed (BuyEvent): the picked chapters' price is asked again. */
public class BuyEventHandler implements EventAction<BuyEvent> {
    public final NovelDownloadListActivity activity;

    public BuyEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(BuyEvent event) {
        activity.lastChapterIds = null;
        activity.onListChanged(activity.adapter.getItems());
    }
}
