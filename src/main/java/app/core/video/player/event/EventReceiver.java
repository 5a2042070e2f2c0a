/*
 * Relays kernel callbacks to every registered session channel: each method looks up the named
 * player event and fills arguments 1 to 3 (or width and height as 1 and 2) with the callback's
 * values. send then hands that same event object to each channel in turn, which delivers it at
 * once on the main thread or posts it there.
 */
package app.core.video.player.event;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.video.player.network.SessionListener;
import novel.core.lib.player.layer.EventNames;

/**
 * Turns what the player's kernel reports (prepared, info, buffering, errors, the end, the size of
 * the video, the player put on or taken off the screen) into player events for the session's
 * message channels.
 */
public class EventReceiver {
    /**
     * Copy-on-write, so channels can be added or removed while send iterates; an empty list means
     * the events go nowhere.
     */
    public final CopyOnWriteArrayList<SessionListener> listeners = new CopyOnWriteArrayList<>();

    public void onPrepared() {
        send(EventNames.lookup("player_event_on_prepared"));
    }

    public void onCompletion() {
        send(EventNames.lookup("player_event_on_complete"));
    }

    public void onError(int what, int code, Object extra) {
        send(EventNames.lookup("player_event_on_error").put(1, what).put(2, code).put(3, extra));
    }

    public void onInfo(int what, int code, Object extra) {
        send(EventNames.lookup("player_event_on_info").put(1, what).put(2, code).put(3, extra));
    }

    public void onBufferingUpdate(int what, int code, Object extra) {
        send(EventNames.lookup("player_event_on_buffer_update").put(1, what).put(2, code).put(3, extra));
    }

    public void onVideoSizeChanged(int width, int height) {
        send(EventNames.lookup("player_event_on_video_size_changed").put(1, width).put(2, height));
    }

    public void onAttach() {
        send(EventNames.lookup("player_event_attach"));
    }

    public void onDetach() {
        send(EventNames.lookup("player_event_detach"));
    }

    /**
     * Every channel gets the same instance, so a listener that changes its arguments changes them
     * for the channels after it.
     */
    private void send(LayerEventListener event) {
        for (SessionListener listener : listeners) {
            listener.dispatchEvent(event);
        }
    }
}
