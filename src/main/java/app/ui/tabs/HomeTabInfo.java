/*
 * A mutable field bag with no logic. Unset fields keep Java defaults: 0 for resource ids and
 * colours, false for the flags, and null for the drawables and fragment.
 */
package app.ui.tabs;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * One tab of a home tab bar: its title, its icons and text colours (resource ids for a default tab,
 * drawables and colours for an operation tab) and the fragment it shows.
 */
public class HomeTabInfo {
    public String tag;
    public String title;
    public boolean checked;
    public Fragment fragment;

    public int normalIconRes;
    public int selectedIconRes;
    public int normalTextColorRes;
    public int checkedTextColorRes;

    public boolean isOperation;
    public Drawable normalIcon;
    public Drawable selectedIcon;
    /**
     * Night variants sit beside the day ones for both the drawable icons and the text colours.
     */
    public Drawable normalNightIcon;
    public Drawable selectedNightIcon;
    public int textNormalColor;
    public int textHighLightColor;
    public int textNormalNightColor;
    public int textHighLightNightColor;
}
