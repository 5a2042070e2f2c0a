/*
 * Forwards the mask layer's poster show and hide calls to the shared static player as layer
 * events, but only when the manager has posters enabled. It is used when a stopped player is
 * restarted on Wi-Fi, and it needs that player to be non-null.
 */
package ad.video.layer;

import novel.core.lib.common.book.Logger;

public class PosterCallback implements MaskLayer.PosterListener {

    public final NovelAdPlayerManager manager;

    public PosterCallback(NovelAdPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPosterShow() {
        if (this.manager.posterEnabled) {
            NovelAdPlayerManager.player.sendEvent(Logger.createPlayerSource("layer_event_show_poster"));
        }
    }

    @Override
    public void onPosterHide() {
        if (this.manager.posterEnabled) {
            NovelAdPlayerManager.player.sendEvent(Logger.createPlayerSource("layer_event_hide_poster"));
        }
    }
}
