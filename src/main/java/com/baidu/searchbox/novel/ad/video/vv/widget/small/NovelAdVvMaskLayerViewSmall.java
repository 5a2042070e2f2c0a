/*
 * An empty FrameLayout typing the small style's mask; it adds no children or binding and only
 * forwards context and attributes.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The small style's mask over a vertical-video ad: shown, with nothing bound to it. */
public class NovelAdVvMaskLayerViewSmall extends FrameLayout {
    public NovelAdVvMaskLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
