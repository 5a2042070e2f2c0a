/*
 * Reuses the large end frame wholesale: the small style differs only in its type, so layouts can
 * name it apart while it shares every part and click handler.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;

/** The small style's end frame of a vertical-video ad: the large one's parts and clicks. */
public class NovelAdVvEndFrameLayerViewSmall extends NovelAdVvEndFrameLayerViewLarge {
    public NovelAdVvEndFrameLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
