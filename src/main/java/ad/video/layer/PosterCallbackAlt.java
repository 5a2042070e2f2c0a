/*
 * Forwards poster show and hide calls to the shared static player as layer events when the manager
 * has posters enabled. startPlayer installs it when it refreshes the mask data off Wi-Fi, and it
 * needs that player to be non-null.
 */
package ad.video.layer;

import novel.core.lib.common.book.Logger;

public class PosterCallbackAlt implements MaskLayer.PosterListener {

    public final NovelAdPlayerManager manager;

    public PosterCallbackAlt(NovelAdPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPosterShow() {
        if (manager.posterEnabled) {
            NovelAdPlayerManager.player.sendEvent(Logger.createPlayerSource("layer_event_show_poster"));
        }
    }

    @Override
    public void onPosterHide() {
        if (manager.posterEnabled) {
            NovelAdPlayerManager.player.sendEvent(Logger.createPlayerSource("layer_event_hide_poster"));
        }
    }
}
