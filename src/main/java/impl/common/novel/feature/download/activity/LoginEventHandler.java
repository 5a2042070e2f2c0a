/*
 * When a LoginEvent arrives, forgets the chapter ids last priced, then hands the adapter's picks
 * to onListChanged. The same picks therefore count as new and are priced again for the changed
 * account.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import impl.common.novel.feature.event.LoginEvent;
import novel.core.lib.action.EventAction;

/** What may be bought changed (LoginEvent): the picked chapters' price is asked again. */
public class LoginEventHandler implements EventAction<LoginEvent> {
    public final NovelDownloadListActivity activity;

    public LoginEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(LoginEvent event) {
        activity.lastChapterIds = null;
        activity.onListChanged(activity.adapter.getItems());
    }
}
