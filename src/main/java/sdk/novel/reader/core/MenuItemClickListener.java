package sdk.novel.reader.core;

import android.content.Context;

import app.reader.chapter.ReadProgress;
import app.reader.menu.ToolbarItem;
import app.toolbar.action.ToolbarItemHandler;
import novel.shelf.ReaderMenuManager;

/** The reader menu's items that the SDK adds (the comment item) go to ReaderMenuManager. */
public class MenuItemClickListener implements ToolbarItemHandler {
    public final ReaderMenuManager manager;

    public MenuItemClickListener(ReaderMenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void handle(ToolbarItem item, Context context, ReadProgress progress) {
        ReaderMenuManager.callOnCommentClick(manager, item, context, progress);
    }
}
