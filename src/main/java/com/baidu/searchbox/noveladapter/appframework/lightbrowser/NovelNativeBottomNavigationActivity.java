/*
 * Builds on the novel bottom-toolbar activity for native pages. It hides the title bar on
 * creation, stacks the page content above the toolbar in a vertical layout, and lets callers swap
 * the decorator or choose a top or hovering action bar. Every setContentView overload passes
 * through wrapWithToolBar, so the toolbar is attached however the content is set.
 */
package com.baidu.searchbox.noveladapter.appframework.lightbrowser;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;
import com.baidu.searchbox.noveladapter.appframework.NovelActionBarBaseActivity;
import com.example.novelaarmerge.R;

import app.ui.actionbar.DialogController;
import app.core.base.decor.ActionBarDecorator;

public abstract class NovelNativeBottomNavigationActivity extends NovelBottomToolBarActivity {


    public View getTitleBarContainer() {
        return findViewById(R.id.title_bar_container);
    }

    public View getActionBarRootLayout() {
        return findViewById(R.id.actionbar_root_frame_layout);
    }

    public void setNativeToolBarController(DialogController controller) {
        // The decorator is always replaced, but apply runs only when one was already set.
        ActionBarDecorator tmp = decorator;
        decorator = controller;
        if (tmp != null) {
            controller.apply();
        }
    }

    @Override
    public String getLightBrowserTag() {
        return "light_na";
    }

    public void setBarPosition(NovelActionBarBaseActivity.ActionBarPosition position) {
        // Defaults to TOP, which stays in place for any position that matches neither case.
        ActionBarBaseActivity.ActionBarMode barPosition = ActionBarBaseActivity.ActionBarMode.TOP;
        switch (position) {
            case TOP:
                barPosition = ActionBarBaseActivity.ActionBarMode.TOP;
                break;
            case HOVER:
                barPosition = ActionBarBaseActivity.ActionBarMode.HOVER;
                break;
        }
        actionBarMode = barPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after the parent's onCreate, so these pages start with the title bar hidden.
        setTitleBarShown(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent view and hands the result to the View overload, which adds the
        // toolbar wrapping.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithToolBar(view));
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapWithToolBar(view), params);
    }

    public View wrapWithToolBar(View view) {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A weight of 1 with full height lets the content take all space left over by the
        // wrap-content toolbar below it.
        lp.weight = 1;
        rootView.addView(view, lp);
        // If the toolbar does not exist yet, the content is wrapped alone and this method adds no
        // toolbar.
        if (toolBarView != null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(toolBarView, lp);
        }
        return rootView;
    }

}
