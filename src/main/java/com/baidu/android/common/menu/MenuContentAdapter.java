/*
 * Holds only a nested listener type: a SelectorDrawable state listener that also gets separate
 * callbacks when an item view is pressed and when it is released.
 */
package com.baidu.android.common.menu;

import android.view.View;

import ui.view.SelectorDrawable;

/** The SDK menu's content; its items' press handler hears each item pressed and let go. */
public class MenuContentAdapter {

    public interface ItemPressHandler extends SelectorDrawable.StateChangeListener {
        void onPressed(View view);

        void onReleased(View view);
    }
}
