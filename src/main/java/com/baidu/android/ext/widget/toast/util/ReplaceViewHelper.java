/*
 * Swaps one view for another inside the target's parent; nothing happens if either view is null or
 * the target has no ViewGroup parent.
 */
package com.baidu.android.ext.widget.toast.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts one view in another's place: same parent, same index, same layout params.
 */
public class ReplaceViewHelper {
    public final Context context;

    public ReplaceViewHelper(Context context) {
        this.context = context;
    }

    public void replaceView(View target, View replacement) {
        if (target == null || replacement == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index must be read before the target is removed, because indexOfChild returns -1
        // once the target is gone.
        int index = parent.indexOfChild(target);
        // The replacement is detached from any old parent first, because addView throws for a view
        // that still has a parent.
        if (replacement.getParent() instanceof ViewGroup) {
            ((ViewGroup) replacement.getParent()).removeView(replacement);
        }
        parent.removeView(target);
        parent.addView(replacement, index, target.getLayoutParams());
    }
}
