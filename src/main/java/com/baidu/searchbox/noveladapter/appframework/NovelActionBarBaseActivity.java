/*
 * Adapts the framework action-bar activity for novel screens. It translates the novel-side title
 * template into the action bar's own template type and exposes the bar through an
 * ActionBarWrapper. The remaining lifecycle and styling calls go straight to the parent. Calls
 * that touch actionBar or actionBarContainer skip their work while those are null.
 */
package com.baidu.searchbox.noveladapter.appframework;

import android.view.View;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;
import com.baidu.searchbox.ui.BdActionBar;

import app.ui.actionbar.ActionBarWrapper;

public abstract class NovelActionBarBaseActivity extends ActionBarBaseActivity {

    @Override
    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setBarBackgroundColor(int id) {
        if (actionBarContainer != null) {
            actionBarContainer.setBackgroundColor(getResources().getColor(id));
        }
    }

    public void setTitleTemplate(int id, NovelActionBar.TitleTemplate titleTemplate) {
        // Any value other than WHITE_TITLE_TEMPLATE, including null, maps to BALCK_TITLE_TEMPLATE.
        BdActionBar.ActionBarTemplate template = titleTemplate == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (actionBar != null) {
            setActionBarBackground(id);
            actionBar.setTemplate(template);
        }
    }

    public enum ActionBarPosition {
        TOP,
        HOVER
    }


    /**
     * Builds a new wrapper on every call, and returns null until the action bar exists.
     */
    public ActionBarWrapper getActionBarHelper() {
        if (actionBar != null) {
            return new ActionBarWrapper(actionBar);
        }
        return null;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public View getCustomTitleView() {
        return null;
    }

    /**
     * Does nothing, so the custom title flag has no effect here.
     */
    @Override
    public void setCustomTitleEnabled(boolean b) {
    }

    @Override
    public void onActionBarInit() {
        super.onActionBarInit();
    }

    @Override
    public void setTitleBarShown(boolean show) {
        super.setTitleBarShown(show);
    }

    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
    }
}
