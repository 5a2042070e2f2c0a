/*
 * Routes the SDK's reader menu items to their actions. Item id 5 opens the download list for the
 * book in progress, tagged "reader". Every other id goes, with its context and progress, to
 * ReaderMenuManager's comment handler; the early return keeps item 5 away from that handler.
 */
package sdk.novel.reader.core;

import android.content.Context;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.reader.chapter.ReadProgress;
import app.reader.menu.ToolbarItem;
import app.toolbar.action.ToolbarItemHandler;
import novel.shelf.ReaderMenuManager;

/** The reader menu's items that the SDK adds: the download list opens, the comment item goes to ReaderMenuManager. */
public class MenuItemClickListener implements ToolbarItemHandler {
    public final ReaderMenuManager manager;

    public MenuItemClickListener(ReaderMenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void handle(ToolbarItem item, Context context, ReadProgress progress) {
        if (item.id == 5) {
            NovelDownloadListActivity.prepareDownload(context, progress.bookId, "reader");
            return;
        }
        ReaderMenuManager.callOnCommentClick(manager, item, context, progress);
    }
}
