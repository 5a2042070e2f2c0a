/*
 * Shows AdViewHolder's shared cover mask when playback stops and hides it when progress syncs with
 * a nonzero duration. Both apply only for a holder created in landscape mode and only while the
 * mask exists.
 */
package novel.ad.player;

import android.view.View;

public class PlayerMaskCallback implements AdVisibilityController.VisibilityListener {
    public final AdViewHolder owner;

    public PlayerMaskCallback(AdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onStopped() {
        if (owner.landscape && AdViewHolder.maskContainer != null) {
            AdViewHolder.maskContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressSynced() {
        if (owner.landscape && AdViewHolder.maskContainer != null) {
            AdViewHolder.maskContainer.setVisibility(View.GONE);
        }
    }
}
