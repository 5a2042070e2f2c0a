/*
 * Extends the light-browser bottom toolbar activity for novel screens, converting between the
 * framework's toolbar types and the novel-side ActionBarListener, ViewHolder and ActionBarWrapper
 * types. Toolbar items flow from the parent's getToolItems through getWrappedToolItems, which
 * wraps each event in a ViewHolder, and back out through the overridden getToolItems, which
 * unwraps them. The visibility, red-tip and night-mode methods work on the inherited toolBarView
 * and do nothing while it is null.
 */
package com.baidu.searchbox.noveladapter.appframework.lightbrowser;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.lightbrowser.BottomToolBarActivity;
import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.ui.actionbar.ActionBarListener;
import app.ui.actionbar.ActionBarWrapper;
import app.ui.actionbar.ViewHolder;
import app.core.base.framework.activity.theme.style.model.ToolBarStyle;
import app.runtime.AppRuntime;
import app.toolbar.ToolBarEvent;
import app.core.base.toolbar.ToolBarItemClickListener;
import widget.core.base.toolbar.ToolBarView;

import java.util.ArrayList;
import java.util.List;

public abstract class NovelBottomToolBarActivity extends BottomToolBarActivity {

    public void applyTitleTemplate(int statusBarColor, NovelActionBar.TitleTemplate titleTemplate) {
        // Anything other than WHITE_TITLE_TEMPLATE falls back to BALCK_TITLE_TEMPLATE. The
        // background is set before the template, and both steps are skipped when no action bar
        // exists.
        BdActionBar.ActionBarTemplate template = titleTemplate == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (actionBar != null) {
            setActionBarBackground(statusBarColor);
            actionBar.setTemplate(template);
        }
    }

    public void setItemClickListener(ActionBarListener listener) {
        // Replaces any previous item listener. Returning false reports every click as not
        // consumed, and a null listener makes clicks do nothing here.
        itemClickListener = new ToolBarItemClickListener() {

            @Override
            public boolean onToolItemClick(View v, ToolBarEvent event) {
                if (listener != null) {
                    listener.onItemClick(v, new ViewHolder(event));
                }
                return false;
            }
        };
    }

    public void setStyleFlags(boolean statusBarTranslucent, ToolBarStyle style) {
        translucentStatusBar = statusBarTranslucent;
        toolBarStyle = style;
    }

    public void hideToolBar() {
        if (toolBarView != null) {
            toolBarView.setVisibility(View.GONE);
        }
    }


    public ActionBarWrapper getActionBarWrapper() {
        if (actionBar != null) {
            return new ActionBarWrapper(actionBar);
        }
        return null;
    }

    /**
     * 读取 intent 中的工具栏参数
     */
    public void parseToolBarIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("toolbaricons")) {
                // Only the extra's presence is checked; its icon value is not read here.
                toolBarIconsSpecified = true;
            }

            if (intent.hasExtra("menumode")) {
                String categoryString = intent.getStringExtra("menumode");
            }
        }
    }

    public void updateRedTip() {
        if (redTipEnabled) {
            // Looks up the toolbar slot stored under key "8". The red tip is shown only when that
            // key has a position and the toolbar view exists.
            Integer position = BottomToolBarActivity.itemPositions.get("8");
            ToolBarView tmp = toolBarView;
            if (tmp != null && position != null) {
                tmp.setRedTipVisible(position, true);
            }
        }

    }

    @Override
    public void setToolBarHidden(boolean show, boolean animate) {
        super.setToolBarHidden(show, animate);
    }

    public void showToolBar() {
        if (toolBarView != null) {
            toolBarView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void resetToolBar() {
        super.resetToolBar();
    }

    @Override
    public String getTitleText() {
        return super.getTitleText();
    }


    @Override
    public String getPageIdentifier() {
        // The parent's result is discarded, so this always returns an empty string.
        super.getPageIdentifier();
        return "";
    }

    @Override
    public void onToolBarReset() {
        super.onToolBarReset();
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        if (toolBarView != null) {
            // Resources come from the application context rather than from this activity.
            Resources res = AppRuntime.getAppContext().getResources();
            toolBarView.setBackground(res.getDrawable(R.drawable.toolbar_bg));
            // Only item index 1 has its redtip_icon image reset to the back icon, and only when
            // that child is an ImageView.
            View view = toolBarView.getItemView(1);
            if (view != null) {
                view = view.findViewById(R.id.redtip_icon);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(res.getDrawable(R.drawable.toolbar_back_icon));
                }
            }
        }
    }


    @Override
    public List<ToolBarEvent> getToolItems() {
        // Unwraps each ViewHolder back to its event, so three parent events come back as the same
        // three events in the same order.
        List<ViewHolder> wrapperItems = getWrappedToolItems();
        if (wrapperItems != null) {
            List<ToolBarEvent> rstItems = new ArrayList<>();
            for (ViewHolder item : wrapperItems) {
                rstItems.add(item.wrapper);
            }
            return rstItems;
        }
        return null;
    }

    public List<ViewHolder> getWrappedToolItems() {
        // Each event gets a new ViewHolder, so repeated calls return distinct holder objects
        // around the same events.
        List<ToolBarEvent> baseItems = super.getToolItems();
        List<ViewHolder> rstItems = new ArrayList<>();
        for (ToolBarEvent event : baseItems) {
            rstItems.add(new ViewHolder(event));
        }
        return rstItems;
    }


}
