/*
 * Hides the shared cover view when the player reports progress synced and shows it again when
 * playback stops, but only for a manager built with the cover enabled.
 */
package novel.ad.player;

import android.view.View;

/**
 * 封面的可见监听
 */
public class CoverVisibilityListener implements AdVisibilityController.VisibilityListener {
    public final NovelAdPlayerManager host;

    @Override
    public void onProgressSynced() {
        // coverView is static, so the cover toggled is the one from the latest bindAdViews call,
        // whichever manager this listener holds.
        if (host.coverEnabled && NovelAdPlayerManager.coverView != null) {
            NovelAdPlayerManager.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopped() {
        if (host.coverEnabled && NovelAdPlayerManager.coverView != null) {
            NovelAdPlayerManager.coverView.setVisibility(View.VISIBLE);
        }
    }

    public CoverVisibilityListener(NovelAdPlayerManager host) {
        this.host = host;
    }
}
