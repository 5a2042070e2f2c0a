/*
 * TextView that passes taps to a ClickListener and can put back a stored label through the static
 * refresh. RefreshCallback only holds the view that a later refresh is meant for.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The download button under a vertical-video ad: a tap goes to its ClickListener; refresh shows the
 * button's label again (after the download's state changed).
 */
public class NovelAdVvBottomDownloadBtnView extends TextView {
    /** What the button's owner is told of it. */
    public interface Callback {
    }

    public interface ClickListener {
        void onClick();
    }

    /** A refresh of the button waiting to run. */
    public static class RefreshCallback {
        public NovelAdVvBottomDownloadBtnView view;

        public RefreshCallback(NovelAdVvBottomDownloadBtnView view) {
            this.view = view;
        }
    }

    public ClickListener clickListener;
    public CharSequence label;

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap with no listener set does nothing.
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    public static void refresh(NovelAdVvBottomDownloadBtnView view) {
        // A null view or a null label leaves the text as it is, so any text shown since stays.
        if (view != null && view.label != null) {
            view.setText(view.label);
        }
    }
}
