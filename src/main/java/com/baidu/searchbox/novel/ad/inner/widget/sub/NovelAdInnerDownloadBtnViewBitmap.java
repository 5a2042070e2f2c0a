/*
 * TextView used for drawing. It holds the subtitle text, which setDownloadBtnSubTitle sets
 * directly, and a DownloadHelper reference that its owner sets.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import novel.ad.download.DownloadHelper;

/** The download button drawn into the ad page's picture (no taps): its subtitle. */
public class NovelAdInnerDownloadBtnViewBitmap extends TextView {
    public DownloadHelper helper;

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadBtnSubTitle(String subTitle) {
        setText(subTitle);
    }

    public void setNovelAdInnerDownloadHelper(DownloadHelper helper) {
        this.helper = helper;
    }
}
