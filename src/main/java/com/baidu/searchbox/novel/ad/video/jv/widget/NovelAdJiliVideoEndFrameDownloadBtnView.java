/*
 * The base action button with an icon at the start of its inner text and a stored progress value.
 * setPackageState overwrites the package name kept by bindDownload.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The end card's action button: the reward video's button with an icon before its text and the app's download progress. */
public class NovelAdJiliVideoEndFrameDownloadBtnView extends NovelAdJiliVideoDownloadBtnView {
    public int progress;

    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context) {
        super(context);
    }

    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the icon before the text, or none. */
    public void setIcon(boolean show, int iconRes) {
        // 0 means no drawable, so show false removes the icon whatever iconRes is.
        textView.setCompoundDrawablesWithIntrinsicBounds(show ? iconRes : 0, 0, 0, 0);
    }

    /** The app the button offers and how far its download went (percent). */
    public void setPackageState(String packageName, int progress) {
        this.packageName = packageName;
        this.progress = progress;
    }
}
