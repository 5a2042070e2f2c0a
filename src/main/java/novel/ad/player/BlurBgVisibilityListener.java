package novel.ad.player;

import android.view.View;

/**
 * 背景模糊的可见监听
 */
public class BlurBgVisibilityListener implements AdVisibilityController.VisibilityListener {
    public final AdViewHolder host;

    @Override
    public void onProgressSynced() {
        // The blur background is toggled only for a landscape holder, and only once
        // it is set.
        if (host.landscape && AdViewHolder.blurBg != null) {
            AdViewHolder.blurBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopped() {
        if (host.landscape && AdViewHolder.blurBg != null) {
            AdViewHolder.blurBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host is kept only to read its landscape flag when visibility changes.
     */
    public BlurBgVisibilityListener(AdViewHolder host) {
        this.host = host;
    }
}
