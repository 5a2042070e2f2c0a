/*
 * TextView holding a label that its owner sets. The static refresh puts the label back as the
 * text, and RefreshCallback only holds the view that a later refresh is meant for.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The detail button under a vertical-video ad; refresh shows its label again. */
public class NovelAdVvBottomDetailBtnView extends TextView {
    /** A refresh of the button waiting to run. */
    public static class RefreshCallback {
        public NovelAdVvBottomDetailBtnView view;

        public RefreshCallback(NovelAdVvBottomDetailBtnView view) {
            this.view = view;
        }
    }

    public CharSequence label;

    public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void refresh(NovelAdVvBottomDetailBtnView view) {
        // A null view or a null label leaves the text as it is.
        if (view != null && view.label != null) {
            view.setText(view.label);
        }
    }
}
