/*
 * Container image view whose setImageUrl passes the URL string straight to setImageURI, so loading
 * and caching are left to the base class.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** The background of the horizontal-video ad card: the ad's picture (its drawable backs the card). */
public class NovelAdHvBlurBgView extends NovelContainerImageView {
    public NovelAdHvBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageURI(url);
    }
}
