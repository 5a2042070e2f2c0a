/*
 * Ignores the clicked item, context and progress. Every click hands the manager and the reward
 * info given at construction to ReaderMenuManager.callHandleReward.
 */
package sdk.novel.reader.core;

import android.content.Context;

import app.reader.chapter.ReadProgress;
import app.reader.menu.ToolbarItem;
import app.toolbar.action.ToolbarItemHandler;
import novel.shelf.ReaderMenuManager;

/** The reader menu's reward item opens the book's pending reward (its scheme) through ReaderMenuManager. */
public class RewardClickListener implements ToolbarItemHandler {
    public final ReaderMenuManager manager;
    /**
     * Fixed at construction, so a different reward needs a new listener.
     */
    public final String rewardInfo;

    public RewardClickListener(ReaderMenuManager manager, String rewardInfo) {
        this.manager = manager;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void handle(ToolbarItem item, Context context, ReadProgress progress) {
        ReaderMenuManager.callHandleReward(manager, rewardInfo);
    }
}
