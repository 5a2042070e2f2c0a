package com.baidu.searchbox.appframework;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.base.decor.ActionBarDecorator;
import app.navigation.DecorViewInitRunnable;
import app.navigation.SlidePanelListener;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import app.core.base.framework.activity.theme.style.model.ToolBarStyle;
import app.navigation.toolbar.ContextProvider;
import app.navigation.toolbar.ToolBarProvider;
import app.navigation.toolbar.ToolBarStorage;

/**
 * Stand-in for the host app's base activity, which the SDK's screens extend: it keeps the window
 * settings the SDK hands it (immersive mode, translucent status bar, margins, insets, decorator,
 * tool bar style) and the tool bar stores, applies the status bar colour, and once the window is
 * up lays an immersive activity out under the status bar. An activity that hands it a style gets
 * swipe-back: its window's content goes into a NovelSlidingPaneLayout, and sliding it out finishes
 * the activity (SlidePanelListener). It plays the opening and closing animations it is given.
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
    protected boolean needUpdateTheme;
    private Object storeHolder;
    private Object store;
    private int[] transitions;
    /** The swipe-back layout and its mask, once installed. */
    public final SlideHelper slideHelper = new SlideHelper();
    /** Optional listeners that hear the swipe-back slide too. */
    public NovelSlidingPaneLayout.PanelSlideListener slideListener;
    public NovelSlidingPaneLayout.PanelSlideListener extraSlideListener;
    /** Where the screen below stands while this one slides: -offset/4 at rest, 0 once slid out. */
    public float slideTranslation;

    public static final class SlideHelper {
        public View maskView;
        public NovelSlidingPaneLayout slidingLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new DecorViewInitRunnable(this));
        if (transitions != null) {
            overridePendingTransition(transitions[0], transitions[1]);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackEnabled() && slideHelper.slidingLayout == null) {
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            View content = decor.getChildAt(0);
            NovelSlidingPaneLayout layout = new NovelSlidingPaneLayout(this);
            decor.removeView(content);
            layout.addView(content);
            decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setShadowDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.TRANSPARENT, 0x40000000}));
            layout.setSlideCheck(toolBarStyle::isSlidable);
            layout.setPanelSlideListener(new SlidePanelListener(this, getResources().getDisplayMetrics().widthPixels));
            slideHelper.slidingLayout = layout;
        }
    }

    /** Animations: entering and leaving when this screen opens, then when it closes. */
    public void setPendingTransition(int openEnter, int openExit, int closeEnter, int closeExit) {
        transitions = new int[]{openEnter, openExit, closeEnter, closeExit};
    }

    @Override
    public void finish() {
        super.finish();
        if (transitions != null) {
            overridePendingTransition(transitions[2], transitions[3]);
        }
    }

    public boolean isSwipeBackEnabled() {
        return toolBarStyle != null;
    }

    public void setSlideTranslation(float translation) {
        slideTranslation = translation;
    }

    /** A see-through window shows the screen below while this one slides away. */
    public void setWindowTranslucent(boolean translucent) {
        setTranslucent(translucent);
    }

    /** On Android 8.0 a see-through window may not fix its orientation. */
    public void fixTranslucentOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void setImmersionEnabled(boolean enabled) {
        immersive = enabled;
    }

    public void updateTheme() {
        refreshTheme();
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
