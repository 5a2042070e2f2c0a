/*
 * RelativeLayout that shows or hides itself and, when shown, loads a picture into a child image
 * view it creates on first use.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** The cover over the reader's horizontal-video ad card (shown while its video does not play): the ad's picture. */
public class NovelAdHvCoverView extends RelativeLayout {
    public NovelContainerImageView image;

    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture when the card has a cover, else hides the cover. */
    public void setCover(boolean enabled, String url) {
        // Visibility is set first, so a disabled cover is hidden whatever the URL.
        setVisibility(enabled ? VISIBLE : GONE);
        // A cover that is enabled with a null URL is shown with its last picture, or empty if it
        // never had one.
        if (enabled && url != null) {
            // The image view is created once, filling the cover, and reused by later calls.
            if (image == null) {
                image = new NovelContainerImageView(getContext(), null);
                addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            image.setImageURI(url);
        }
    }
}
