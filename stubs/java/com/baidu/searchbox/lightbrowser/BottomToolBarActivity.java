package com.baidu.searchbox.lightbrowser;

import android.os.Bundle;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;

import app.core.base.toolbar.ToolBarItemClickListener;
import app.nightmode.listener.NightModeListener;
import app.toolbar.ToolBarEvent;
import widget.core.base.toolbar.ToolBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's light browser activity with a bottom tool bar: it builds the tool bar
 * from getToolItems (a back item, id 1, by default) before the content is set, and a back click
 * that no listener handles finishes the activity.
 */
public class BottomToolBarActivity extends ActionBarBaseActivity implements NightModeListener {
    /** Position of each tool bar item in the bar, by item key. */
    public static final Map<String, Integer> itemPositions = new HashMap<>();

    protected ToolBarView toolBarView;
    protected ToolBarItemClickListener itemClickListener;
    protected boolean toolBarIconsSpecified;
    protected boolean redTipEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToolBar();
    }

    public List<ToolBarEvent> getToolItems() {
        List<ToolBarEvent> items = new ArrayList<>();
        items.add(new ToolBarEvent(1));
        return items;
    }

    public void resetToolBar() {
        toolBarView = new ToolBarView(this, getToolItems(), ToolBarView.ToolBarStyle.NORMAL);
        toolBarView.setItemClickListener((v, event) -> {
            if (itemClickListener != null && itemClickListener.onToolItemClick(v, event)) {
                return true;
            }
            if (event.id == 1) {
                onBackPressed();
            }
            return true;
        });
        onToolBarReset();
    }

    public void onToolBarReset() {
    }

    public void setToolBarHidden(boolean hidden, boolean animate) {
        if (toolBarView != null) {
            toolBarView.setVisibility(hidden ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    public String getTitleText() {
        return getTitle() != null ? getTitle().toString() : "";
    }

    public String getPageIdentifier() {
        return getClass().getName();
    }

    public String getLightBrowserTag() {
        return "light";
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        refreshTheme();
    }
}
