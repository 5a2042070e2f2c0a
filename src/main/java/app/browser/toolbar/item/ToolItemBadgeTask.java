/*
 * Runnable posted by loadToolsFromJson that copies a tool's badge text onto the tool bar view, as
 * plain text and as a spannable, and sets item 10's visibility from the tool's visible flag.
 */
package app.browser.toolbar.item;

import android.text.SpannableString;

import app.core.modules.lightbrowser.model.ToolItemData;

public class ToolItemBadgeTask implements Runnable {
    public final ToolBarPresenter presenter;
    public final ToolItemData tool;
    public ToolItemBadgeTask(ToolBarPresenter presenter, ToolItemData tool) {
        this.presenter = presenter;
        this.tool = tool;
    }
    @Override
    public void run() {
        if (presenter.getToolbarView() == null || tool.extra == null) {
            return;
        }
        presenter.getToolbarView().setBadgeText(tool.extra.badgeText);
        presenter.getToolbarView().setBadgeSpannable(new SpannableString(tool.extra.badgeText));
        // 10 is the toolbar item id that carries the badge
        boolean visible = false;
        // "0" hides and "1" shows item 10; any other value, including null, leaves its visibility
        // unchanged.
        if ("0".equals(tool.visible)) {
            visible = false;
            presenter.getToolbarView().setItemVisible(10, visible);
        } else if ("1".equals(tool.visible)) {
            visible = true;
            presenter.getToolbarView().setItemVisible(10, visible);
        }
    }
}
