/*
 * Runnable scheduled by loadToolsFromJson that shows its id as the tool bar subtitle and turns the
 * tool on or off from the tool's enable flag.
 */
package app.browser.toolbar.item;

import android.text.TextUtils;

import app.core.modules.lightbrowser.model.ToolItemData;

public class ToolItemUpdateTask implements Runnable {
    public final ToolBarPresenter presenter;
    public final String toolId;
    public final ToolItemData tool;
    public ToolItemUpdateTask(ToolBarPresenter presenter, String toolId, ToolItemData tool) {
        this.presenter = presenter;
        this.toolId = toolId;
        this.tool = tool;
    }

    @Override
    public void run() {
        if (presenter.getToolbarView() == null) {
            return;
        }
        // An empty id is passed on as null, and a null id stays null.
        String sub = "".equals(toolId) ? null : toolId;
        presenter.getToolbarView().setSubtitle(sub);
        // "0" disables and "1" enables the tool; any other value leaves it as it was.
        if (TextUtils.equals("0", tool.enable)) {
            presenter.getToolbarView().disableTool();
        } else if (TextUtils.equals("1", tool.enable)) {
            presenter.getToolbarView().enableTool();
        }
    }
}
