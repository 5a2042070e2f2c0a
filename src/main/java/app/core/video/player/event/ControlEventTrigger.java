/*
 * Turns each control call into a named event, adds its numbered arguments and sends it to every
 * registered session listener in order. Listeners are added to and removed from the public list
 * directly.
 */
package app.core.video.player.event;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.video.player.network.SessionListener;
import novel.core.lib.player.layer.EventNames;

/**
 * Turns the player's controls (start, pause, resume, stop, the progress ticks) into control events
 * for the session's message channels.
 */
public class ControlEventTrigger {
    /**
     * Copy-on-write, so listeners may be added or removed while send is iterating, and each send
     * sees a snapshot.
     */
    public final CopyOnWriteArrayList<SessionListener> listeners = new CopyOnWriteArrayList<>();

    public void start() {
        send(EventNames.lookup("control_event_start"));
    }

    public void pause() {
        send(EventNames.lookup("control_event_pause"));
    }

    public void resume() {
        send(EventNames.lookup("control_event_resume"));
    }

    public void stop(int reason) {
        // The stop reason goes in as argument 1.
        send(EventNames.lookup("control_event_stop").put(1, reason));
    }

    /** Where playback stands: position, duration and what is buffered, in seconds. */
    public void syncProgress(int position, int duration, int buffered) {
        // E.g. 30 s played of 120 with 45 buffered sends arguments 1 = 30, 2 = 120 and 3 = 45.
        send(EventNames.lookup("control_event_sync_progress").put(1, position).put(2, duration).put(3, buffered));
    }

    private void send(LayerEventListener event) {
        // With no listeners the event is built and dropped.
        for (SessionListener listener : listeners) {
            listener.dispatchEvent(event);
        }
    }
}
