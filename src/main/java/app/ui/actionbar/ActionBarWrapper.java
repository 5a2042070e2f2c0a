/*
 * Wraps an optional BdActionBar behind methods that each check the bar for null before delegating.
 * A wrapper built without a bar silently ignores every setter and returns null from both lookups.
 * Each setter passes its argument unchanged to one BdActionBar method, covering the left zone, the
 * title, the background and the first right text zone.
 */
package app.ui.actionbar;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

public class ActionBarWrapper {

    /**
     * Public and mutable; every method reads it at call time, so assigning a bar later makes the
     * wrapper start delegating.
     */
    public BdActionBar actionBar;

    /**
     * A null host leaves actionBar null, which sends every method below into its no-op or null
     * branch.
     */
    public ActionBarWrapper(BdActionBar host) {
        if (host != null) {
            actionBar = host;
        }
    }

    public View getLeftFirstView() {
        return actionBar != null
            ? actionBar.getLeftFirstView()
            : null;
    }

    public void setLeftFirstVisibility(int visibility) {
        if (actionBar != null) {
            actionBar.setLeftFirstViewVisibility(visibility);
        }
    }

    public void setLeftSecondVisibility(int visibility) {
        if (actionBar != null) {
            actionBar.setLeftSecondViewVisibility(visibility);
        }
    }

    public void setLeftImageSrc(int resId) {
        if (actionBar != null) {
            actionBar.setLeftZoneImageSrc(resId);
        }
    }

    public void setTitle(String text) {
        if (actionBar != null) {
            actionBar.setTitle(text);
        }
    }

    public void setTitleColor(int color) {
        if (actionBar != null) {
            actionBar.setTitleColor(color);
        }
    }

    public void setBackgroundColor(int color) {
        if (actionBar != null) {
            actionBar.setBackgroundColor(color);
        }
    }

    /**
     * All four right-text methods address only text zone 1 of the bar.
     */
    public void setRightTextVisibility(int visibility) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1Visibility(visibility);
        }
    }

    public void setRightTextClickable(boolean clickable) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1Clickable(clickable);
        }
    }

    public void setRightTextColor(int color) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1TextColor(color);
        }
    }

    public void setRightText(CharSequence text) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1Text(text);
        }
    }

    public void removeActionView(View view) {
        if (actionBar != null) {
            actionBar.removeView(view);
        }
    }

    /**
     * The caller picks T by the type it assigns the result to; with no bar this returns null
     * rather than throwing.
     */
    public final <T extends View> T findActionView(int id) {
        return actionBar != null
            ? actionBar.findViewById(id)
            : null;
    }

    // Listeners

    public interface ActionBarCallback {
    }

}
