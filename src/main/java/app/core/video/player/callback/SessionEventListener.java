/*
 * Lists what a player session calls on a listener: four event kinds, all carried as
 * LayerEventListener, plus each state change.
 */
package app.core.video.player.callback;

import app.core.video.player.event.LayerEventListener;
import kernel.media.player.session.state.PlaybackState;

/** What hears a player session's events (the layers): by kind, and the changes of its state. */
public interface SessionEventListener {
    void onSystemEvent(LayerEventListener event);

    void onControlEvent(LayerEventListener event);

    void onLayerEvent(LayerEventListener event);

    void onPlayerEvent(LayerEventListener event);

    /**
     * Receives both the old and the new playback state of each change.
     */
    void onPlayerStatusChanged(PlaybackState from, PlaybackState to);
}
