/*
 * Hands out and takes back the events that report a change of playback state, all from one shared
 * pool: obtain stamps each acquired event with the status action and type, and
 * SessionListener.deliver recycles it once every listener has heard it.
 */
package app.core.video.player.event;

import player.pool.AbstractPool;

/** Hands out the pooled events that tell the layers of a change of the playback state. */
public final class EventFactory {
    private static final AbstractPool POOL = new AbstractPool(10) {
    };

    private EventFactory() {
    }

    /** A state-change event (its arguments 1 and 2: the state left and the state entered). */
    public static LayerEventListener obtain() {
        LayerEventListener event = (LayerEventListener) POOL.acquire();
        event.action = "status_event_changed";
        event.eventType = LayerEventListener.TYPE_STATUS;
        return event;
    }

    /** Gives a handled state-change event back to the pool. */
    public static void recycle(LayerEventListener event) {
        POOL.release(event);
    }
}
