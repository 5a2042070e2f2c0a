/*
 * When a NetworkEvent arrives, clears lastChapterIds before passing the adapter's picks to
 * onListChanged. An unchanged selection is thereby priced again, for example once the connection
 * is back.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import impl.common.novel.feature.event.NetworkEvent;
import novel.core.lib.action.EventAction;

/** What may be bought changed (NetworkEvent): the picked chapters' price is asked again. */
public class NetworkEventHandler implements EventAction<NetworkEvent> {
    public final NovelDownloadListActivity activity;

    public NetworkEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(NetworkEvent event) {
        activity.lastChapterIds = null;
        activity.onListChanged(activity.adapter.getItems());
    }
}
