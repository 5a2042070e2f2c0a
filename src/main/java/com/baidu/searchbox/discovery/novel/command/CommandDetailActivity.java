/*
 * Detail variant of the command screen, with the same page setup in onCreate and the same
 * attach-time script request. It also has helpers that let content run under a transparent status
 * bar. insertStatusBarPlaceholder pushes the title bar down and puts a spacer view above it.
 * setupTransparentStatusBar installs the toolbar options, and onNightModeChanged recolors the
 * spacer whenever the mode flips.
 */
package com.baidu.searchbox.discovery.novel.command;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.noveladapter.appframework.lightbrowser.NovelNativeBottomNavigationActivity;
import com.example.novelaarmerge.R;

import app.ui.actionbar.DialogController;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.core.feature.command.helper.PageHelper;
import lib.screen.ScreenUtils;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

public class CommandDetailActivity extends NovelNativeBottomNavigationActivity {
    public static final boolean DEBUG = AdSdkManager.DEBUG;
    /**
     * Null until insertStatusBarPlaceholder succeeds; it stays null if there is no title bar or
     * its parent is not a ViewGroup.
     */
    public View statusBarView;

    public int getNavigationMode() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommandWebViewClient.showCommandPage(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d("CommandActivity", NovelNavigator.formatTag(getClass().getSimpleName()));
        }
        PageHelper.getPageScript(this, 2);
    }

    @Override
    public void onPointerCaptureChanged(boolean z) {
    }

    @Override
    public String getLightBrowserTag() {
        return null;
    }

    // Moves the title bar below the status bar and fills the gap above it with a view.
    public void insertStatusBarPlaceholder() {
        View actionBar = getTitleBarContainer();
        if (actionBar != null) {
            ViewGroup.LayoutParams lp = actionBar.getLayoutParams();
            // Keeps the existing margin params if present, otherwise copies plain params into
            // margin params. With no params at all it builds new ones with width -1 (match parent)
            // and height -2 (wrap content).
            ViewGroup.MarginLayoutParams marginLayoutParams = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : lp == null ? new ViewGroup.MarginLayoutParams(-1, -2) : new ViewGroup.MarginLayoutParams(lp);
            // A top margin equal to the status bar height shifts the title bar below the status
            // bar.
            marginLayoutParams.topMargin = ScreenUtils.getStatusBarHeight();
            actionBar.setLayoutParams(marginLayoutParams);
            ViewParent parent = actionBar.getParent();
            if (parent instanceof ViewGroup) {
                this.statusBarView = new View(this);
                ViewPager.LayoutParams lp2 = new ViewPager.LayoutParams();
                lp2.width = -1;
                lp2.height = ScreenUtils.getStatusBarHeight();
                ViewGroup p = (ViewGroup) parent;
                // Inserting at the title bar's current index places the spacer just before it and
                // moves the title bar one index later. The spacer is full width and exactly one
                // status bar tall.
                p.addView(this.statusBarView, p.indexOfChild(actionBar), lp2);
            }
        }
    }

    /**
     * Builds two option sets from one builder, so the second build keeps the transparent limit and
     * the disabled first and second flags. The two sets differ only in enableThird, which is true
     * for the primary options and false for the secondary ones.
     */
    public void setupTransparentStatusBar() {
        DialogController controller = new DialogController(this);
        DialogController.DialogOptions.DialogOptionsBuilder builder = new DialogController.DialogOptions.DialogOptionsBuilder();
        builder.setLimit(ResourceUtils.getColor(android.R.color.transparent));
        builder.enableFirst(false);
        builder.enableSecond(false);
        builder.enableThird(true);
        controller.setPrimaryOptions(builder.build());
        builder.enableThird(false);
        controller.setSecondaryOptions(builder.build());
        setNativeToolBarController(controller);
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        View statusBarView = this.statusBarView;
        if (statusBarView != null) {
            // The GC9 color is looked up again on every change. This class sets no spacer
            // background anywhere else.
            statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.GC9));
        }
    }
}
