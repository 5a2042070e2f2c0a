/*
 * For every PayEvent, the remembered chapter ids are dropped first and the adapter's current picks
 * are then handed to onListChanged. Even an unchanged selection gets a fresh price.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import impl.common.novel.feature.event.PayEvent;
import novel.core.lib.action.EventAction;

/** What may be bought changed (PayEvent): the picked chapters' price is asked again. */
public class PayEventHandler implements EventAction<PayEvent> {
    public final NovelDownloadListActivity activity;

    public PayEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(PayEvent event) {
        activity.lastChapterIds = null;
        activity.onListChanged(activity.adapter.getItems());
    }
}
