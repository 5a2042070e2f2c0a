package com.baidu.searchbox.appframework;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.base.decor.ActionBarDecorator;
import app.navigation.DecorViewInitRunnable;
import app.core.base.framework.activity.theme.style.model.ToolBarStyle;
import app.navigation.toolbar.ContextProvider;
import app.navigation.toolbar.ToolBarProvider;
import app.navigation.toolbar.ToolBarStorage;

/**
 * Stand-in for the host app's base activity, which the SDK's screens extend: it keeps the window
 * settings the SDK hands it (immersive mode, translucent status bar, margins, insets, decorator,
 * tool bar style) and the tool bar stores, applies the status bar colour, and once the window is
 * up lays an immersive activity out under the status bar.
 */
public class BaseActivity extends FragmentActivity implements ToolBarProvider, ToolBarStorage, ContextProvider {
    protected static int insetLeft;
    protected static int insetTop;
    protected static int insetRight;
    protected static int insetBottom;

    protected boolean immersive;
    protected boolean translucentStatusBar;
    protected boolean shouldRefreshTheme;
    protected ActionBarDecorator decorator;
    protected ToolBarStyle toolBarStyle;
    protected int marginWidth;
    protected int marginHeight;
    protected int marginLeft;
    protected int marginRight;
    private Object storeHolder;
    private Object store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new DecorViewInitRunnable(this));
    }

    /** Lays an immersive activity's content out under the status bar, made clear if translucent. */
    public static void initDecorView(BaseActivity activity, View decorView) {
        if (activity.immersive) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (activity.translucentStatusBar) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersiveMode(boolean mode) {
        immersive = mode;
        if (decorator != null) {
            decorator.apply();
        }
    }

    public void setMargins(int w, int h, int l, int r) {
        marginWidth = w;
        marginHeight = h;
        marginLeft = l;
        marginRight = r;
    }

    public void setStatusBarTranslucent(boolean translucent) {
        translucentStatusBar = translucent;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Reapplies the decoration after a theme (day / night) change. */
    public void refreshTheme() {
        if (decorator != null) {
            decorator.refresh();
        }
    }

    public void onForegroundChanged() {
    }

    public void onLoadComplete() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Object attachStore(Object obj) {
        storeHolder = obj;
        return obj;
    }

    @Override
    public Object getStoreHolder() {
        return storeHolder;
    }

    @Override
    public Object setStore(Object o) {
        store = o;
        return o;
    }

    @Override
    public Object getStore() {
        return store;
    }
}
