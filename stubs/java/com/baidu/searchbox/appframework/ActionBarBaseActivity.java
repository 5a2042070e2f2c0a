package com.baidu.searchbox.appframework;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.navigation.KeyboardVisibilityListener;

/**
 * Stand-in for the host app's base activity with an action bar: each content view is set below
 * (TOP) or under (HOVER) a {@link BdActionBar} in its container; the soft keyboard's showing and
 * hiding is told to onKeyboardVisibilityChanged.
 */
public class ActionBarBaseActivity extends BaseActivity {
    public enum ActionBarMode {
        TOP,
        HOVER
    }

    protected BdActionBar actionBar;
    protected View actionBarContainer;
    protected ActionBarMode actionBarMode = ActionBarMode.TOP;
    public Rect visibleFrame;
    public int lastVisibleHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, decor));
    }

    /** Told when the soft keyboard shows or hides. */
    public void onKeyboardVisibilityChanged(boolean visible) {
    }

    public void initActionBar() {
        if (actionBar == null) {
            actionBar = new BdActionBar(this);
            actionBar.getLeftFirstView().setOnClickListener(v -> onBackPressed());
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.title_bar_container);
            container.addView(actionBar);
            actionBarContainer = container;
            onActionBarInit();
        }
    }

    public void onActionBarInit() {
    }

    public View getCustomTitleView() {
        return null;
    }

    public void setCustomTitleEnabled(boolean b) {
    }

    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setBarBackgroundColor(int id) {
        setActionBarBackground(id);
    }

    public void setActionBarBackground(int colorId) {
        if (actionBarContainer != null) {
            actionBarContainer.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    public void setTitleBarShown(boolean show) {
        if (actionBarContainer != null) {
            actionBarContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrap(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        super.setContentView(wrap(view));
    }

    private View wrap(View content) {
        initActionBar();
        ViewGroup bars = actionBarMode == ActionBarMode.HOVER ? new FrameLayout(this) : new LinearLayout(this);
        if (bars instanceof LinearLayout) {
            ((LinearLayout) bars).setOrientation(LinearLayout.VERTICAL);
            bars.addView(actionBarContainer, new LinearLayout.LayoutParams(-1, -2));
            bars.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        } else {
            bars.addView(content, new FrameLayout.LayoutParams(-1, -1));
            bars.addView(actionBarContainer, new FrameLayout.LayoutParams(-1, -2));
        }
        bars.setId(R.id.actionbar_root_frame_layout);
        return bars;
    }
}
