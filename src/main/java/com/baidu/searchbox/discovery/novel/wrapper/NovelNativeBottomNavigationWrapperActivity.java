/*
 * Base for bottom-navigation activities that adds two setup helpers. addStatusBarSpacer() moves
 * the title bar below the status bar and inserts a spacer view before it.
 * initTransparentTitleBar() installs a DialogController with two option sets as the native toolbar
 * controller. The spacer is kept in a field so onNightModeChanged() can recolor it after the
 * inherited night-mode handling.
 */
package com.baidu.searchbox.discovery.novel.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.noveladapter.appframework.lightbrowser.NovelNativeBottomNavigationActivity;
import com.example.novelaarmerge.R;

import app.ui.actionbar.DialogController;
import lib.screen.ScreenUtils;
import app.browser.sailor.adapter.ResourceUtils;

public abstract class NovelNativeBottomNavigationWrapperActivity extends NovelNativeBottomNavigationActivity {
    /**
     * Null until addStatusBarSpacer() runs with a title bar whose parent is a ViewGroup; repeated
     * calls add another spacer and keep only the newest one here.
     */
    public View statusBarSpacer;

    /**
     * Pushes the title bar below the status bar and inserts a spacer view of status bar height before it.
     */
    public void addStatusBarSpacer() {
        View titleBar = getTitleBarContainer();
        if (titleBar != null) {
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            // Reuses existing margin params, otherwise copies width and height into new ones, or
            // uses MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) when the bar has no
            // params.
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams
                    : (layoutParams != null) ? new ViewGroup.MarginLayoutParams(layoutParams) : new ViewGroup.MarginLayoutParams(-1, -2);
            marginLayoutParams.topMargin = ScreenUtils.getStatusBarHeight();
            titleBar.setLayoutParams(marginLayoutParams);

            ViewParent parentView = titleBar.getParent();
            if (parentView instanceof ViewGroup) {
                statusBarSpacer = new View(this);
                ViewPager.LayoutParams spacerLayoutParams = new ViewPager.LayoutParams();
                spacerLayoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
                spacerLayoutParams.height = ScreenUtils.getStatusBarHeight();
                ViewGroup parent = (ViewGroup) parentView;
                int titleBarIndex = parent.indexOfChild(titleBar);
                // Inserting at the title bar's own index puts the spacer directly before it.
                parent.addView(statusBarSpacer, titleBarIndex, spacerLayoutParams);
            }
        }
    }

    public void initTransparentTitleBar() {
        DialogController dialogController = new DialogController(this);

        DialogController.DialogOptions.DialogOptionsBuilder optionsBuilder = new DialogController.DialogOptions.DialogOptionsBuilder();
        optionsBuilder.setLimit(ResourceUtils.getColor(android.R.color.transparent));
        optionsBuilder.enableFirst(false);
        optionsBuilder.enableSecond(false);
        optionsBuilder.enableThird(true);
        DialogController.DialogOptions primaryOptions = optionsBuilder.build();
        dialogController.setPrimaryOptions(primaryOptions);

        // The secondary set is built from the same builder after the third option is turned off,
        // so it differs from the primary set only in that option.
        optionsBuilder.enableThird(false);
        DialogController.DialogOptions secondaryOptions = optionsBuilder.build();
        dialogController.setSecondaryOptions(secondaryOptions);

        setNativeToolBarController(dialogController);
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        // The guard is needed because the spacer exists only after addStatusBarSpacer() has run.
        if (statusBarSpacer != null) {
            statusBarSpacer.setBackgroundColor(ResourceUtils.getColor(R.color.GC9));
        }
    }
}
