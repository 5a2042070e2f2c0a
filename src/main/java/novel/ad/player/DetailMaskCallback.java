/*
 * Shows the manager's static cover view when playback stops and hides it once progress syncs with
 * a nonzero duration. Both apply only while the owning manager has coverEnabled set and a cover
 * view exists; otherwise the cover stays as it is.
 */
package novel.ad.player;

import android.view.View;

public class DetailMaskCallback implements AdVisibilityController.VisibilityListener {
    public final NovelAdPlayerManager owner;

    public DetailMaskCallback(NovelAdPlayerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStopped() {
        if (owner.coverEnabled && NovelAdPlayerManager.coverView != null) {
            NovelAdPlayerManager.coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressSynced() {
        if (owner.coverEnabled && NovelAdPlayerManager.coverView != null) {
            NovelAdPlayerManager.coverView.setVisibility(View.GONE);
        }
    }
}
