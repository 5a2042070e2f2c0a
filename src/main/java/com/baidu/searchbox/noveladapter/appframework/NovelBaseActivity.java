/*
 * Adapts the framework base activity for novel screens. It stores window insets, margins,
 * status-bar translucency and toolbar style into inherited state, and manages an
 * ActionBarDecorator. Theme refreshes on night-mode changes and decoration updates run only while
 * the activity is immersive. Other lifecycle callbacks defer to the parent.
 */
package com.baidu.searchbox.noveladapter.appframework;

import com.baidu.searchbox.appframework.BaseActivity;

import app.ui.actionbar.DialogController;
import app.core.base.decor.ActionBarDecorator;
import app.core.base.framework.activity.theme.style.model.ToolBarStyle;
import app.navigation.toolbar.ContextProvider;
import app.navigation.toolbar.ToolBarProvider;
import app.navigation.toolbar.ToolBarStorage;
import app.nightmode.listener.NightModeListener;

public class NovelBaseActivity extends BaseActivity implements NightModeListener, ToolBarProvider, ToolBarStorage, ContextProvider {

    /**
     * Static, so these inset values are shared by every instance instead of being set per
     * activity.
     */
    public static void setWindowInsets(int left, int top, int right, int bottom) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }


    @Override
    public void setMargins(int w, int h, int l, int r) {
        marginWidth = w;
        marginHeight = h;
        marginLeft = l;
        marginRight = r;
    }

    @Override
    public void onNightModeChanged(boolean mode) {
        // Night-mode switches are ignored unless immersive, so non-immersive screens keep their
        // current theme.
        if (immersive) {
            refreshTheme();
        }
    }

    @Override
    public void setStatusBarTranslucent(boolean translucent) {
        translucentStatusBar = translucent;
    }

    public void setToolBarController(DialogController controller) {
        // The new controller always replaces the decorator, but apply is called only when a
        // decorator was already present.
        ActionBarDecorator tmp = decorator;
        decorator = controller;
        if (tmp != null) {
            controller.apply();
        }
    }

    public void setThemeStyle(boolean transStatus, ToolBarStyle style) {
        translucentStatusBar = transStatus;
        toolBarStyle = style;
    }

    public void updateDecoration(int p) {
        if (immersive) {
            // Created on the first update and reused for later positions.
            if (decorator == null) {
                decorator = new ActionBarDecorator(this);
            }
            decorator.update(p);
        }
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
    }

    @Override
    public void onForegroundChanged() {
        super.onForegroundChanged();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
    }

    @Override
    public void setImmersiveMode(boolean mode) {
        super.setImmersiveMode(mode);
    }

}
