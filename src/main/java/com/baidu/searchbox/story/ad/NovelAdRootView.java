/*
 * Only stores what it is given: setAdViewProcessor replaces the held processor, and the only
 * constructor is the one used for XML inflation.
 */
package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import novel.sdk.core.host.ad.AdViewProcessor;

/** The root of an inner ad page's layout; it keeps the ad view (AdViewProcessor) that fills it. */
public class NovelAdRootView extends RelativeLayout {
    /**
     * Null until setAdViewProcessor is called.
     */
    public AdViewProcessor adViewProcessor;

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdViewProcessor(AdViewProcessor processor) {
        this.adViewProcessor = processor;
    }
}
