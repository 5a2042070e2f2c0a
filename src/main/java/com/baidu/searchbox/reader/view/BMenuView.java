/*
 * Lays a full-size layer over its parent with one panel at its top or bottom. show makes the layer
 * visible and brings it to the front, then runs a MenuAnimationListener's start and end at once in
 * place of a real animation. A tap on the layer goes to tapListener and then hides the layer; the
 * panel is clickable, so taps on it stay on the panel. hide returns the state to Hide and tells
 * visibilityListener, but only when the layer was visible, and the day or night mode is kept only
 * for callers to read.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.reader.menu.MenuAnimationListener;

/**
 * The base of the reader's menus: a layer over the page whose panel (contentView) shows (no
 * animation: MenuAnimationListener's start and end run at once) and hides again; a tap on the layer outside the
 * panel hides it. Its day or night look (AlphaMode) follows the reader's theme. Subclasses build
 * the panel and tell their listeners what is picked.
 */
public class BMenuView extends RelativeLayout {
    public enum AlphaMode {
        Day,
        Night
    }

    public enum MenuState {
        Hide,
        Animation,
        Show
    }

    /** A catalog or list entry is picked, by its position (a chapter index for the catalog). */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** A settings entry is picked, by its code (MenuActionListener tells them). */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int menu);
    }

    public interface OnTapListener {
        void onTap();
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface OnModeChangeListener {
        void onModeChanged(int type);
    }

    public interface OnSpeechMenuVisibilityListener {
        void onVisibilityChanged(boolean isShowing);
    }

    /**
     * The layer itself sets only Hide, in hide(); the other states come from elsewhere.
     */
    public MenuState menuState = MenuState.Hide;
    /** The panel that shows and hides. */
    public View contentView;
    /** The view played out when the menu hides. */
    public View animatedView;
    public OnVisibilityChangeListener visibilityListener;
    public OnTapListener tapListener;
    /**
     * Set by show() and setAnimating; this class never clears it.
     */
    private boolean animating;
    private AlphaMode alphaMode = AlphaMode.Day;

    public BMenuView(Context context) {
        super(context);
        setVisibility(GONE);
        // Taps land here only outside the panel, because setContentView makes the panel clickable
        // and it takes its own taps.
        setOnClickListener(v -> {
            if (tapListener != null) {
                tapListener.onTap();
            }
            hide();
        });
    }

    /** Puts the panel in; with bottom it sits at the layer's bottom, else at its top. */
    public void setContentView(View panel, boolean bottom) {
        contentView = panel;
        // The panel is both the shown view and the one played out on hide, until a caller sets
        // another animatedView.
        animatedView = panel;
        panel.setClickable(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // For example, a settings bar passed with true sits at the layer's bottom, while a title
        // bar passed with false sits at its top.
        params.addRule(bottom ? ALIGN_PARENT_BOTTOM : ALIGN_PARENT_TOP);
        addView(panel, params);
    }

    /**
     * Returns the value it sets.
     */
    public static boolean setAnimating(BMenuView view, boolean animating) {
        view.animating = animating;
        return animating;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // The layer is drawn above any siblings added after it.
        bringToFront();
        animating = true;
        // No animation: the show starts and ends at once.
        MenuAnimationListener listener = new MenuAnimationListener(this);
        // No animation object exists, so null is passed in place of one.
        listener.onAnimationStart(null);
        if (contentView != null) {
            // Without a panel only the start runs.
            listener.onAnimationEnd(null);
        }
    }

    /** Called once the menu is shown. */
    public void onShown() {
    }

    public void hide() {
        // A second hide, or a hide on a menu that was never shown, does nothing and does not
        // notify the listener again.
        if (!isShowing()) {
            return;
        }
        menuState = MenuState.Hide;
        setVisibility(GONE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    public AlphaMode getAlphaMode() {
        return alphaMode;
    }

    public void setAlphaMode(AlphaMode mode) {
        alphaMode = mode;
    }

    public void toggleAlphaMode() {
        // The mode flips between its two values.
        alphaMode = alphaMode == AlphaMode.Day ? AlphaMode.Night : AlphaMode.Day;
    }
}
