/*
 * Holds the host's toolbar items and two handlers: itemClickListener for taps on the items and
 * rewardListener for the reward entry. Each handler is also exposed through a getter under another
 * name. MainMenuView reads items and itemClickListener directly when it builds its buttons.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.reader.menu.ToolbarItem;
import app.runtime.AppRuntime;
import app.toolbar.action.ToolbarItemHandler;

/**
 * The items the host adds to the reader's menu and what their taps do (MainMenuView shows them in
 * the menu's tool bar): each item has a title and a day and a night icon.
 */
public class ReaderMenu {
    public final Context context;
    public final List<ToolbarItem> items = new ArrayList<>();
    public ToolbarItemHandler itemClickListener;
    public ToolbarItemHandler rewardListener;

    public ReaderMenu(Context context) {
        this.context = context;
    }

    /** Adds an item; its icon follows the night mode. */
    public ToolbarItem addItem(int id, int titleRes, int dayIconRes, int nightIconRes) {
        ToolbarItem item = new ToolbarItem(context, id, context.getString(titleRes),
                context.getDrawable(AppRuntime.isNightMode() ? nightIconRes : dayIconRes), null);
        items.add(item);
        return item;
    }

    public void setItemClickListener(ToolbarItemHandler listener) {
        itemClickListener = listener;
    }

    public void setRewardListener(ToolbarItemHandler listener) {
        rewardListener = listener;
    }

    /** What the menu's reward entry does. */
    public ToolbarItemHandler getItemHandler() {
        return rewardListener;
    }

    /** What the host's items do (the comment item's page). */
    public ToolbarItemHandler getDispatcher() {
        return itemClickListener;
    }
}
