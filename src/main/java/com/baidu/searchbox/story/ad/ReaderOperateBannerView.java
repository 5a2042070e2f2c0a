/*
 * Builds its single child in code: one full-width image whose height wraps its content, tagged
 * with the ad_pirated_banner id so other code can find it.
 */
package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/** The reader's pirated-site banner: its picture (ad_pirated_banner) shows bannerUrl once PirateBannerTask runs. */
public class ReaderOperateBannerView extends FrameLayout {
    /**
     * Only stored here; nothing in this class loads it into the image.
     */
    public String bannerUrl;

    public ReaderOperateBannerView(Context context) {
        super(context);
        NovelContainerImageView image = new NovelContainerImageView(context, null);
        image.setId(R.id.ad_pirated_banner);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
