/*
 * Keeps a list of SessionListener couriers and forwards each event to all of them in list order.
 * The copy-on-write list lets broadcast iterate a snapshot while couriers are added or removed.
 */
package i.c.j.u.f;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.video.player.network.SessionListener;

/** The message channels of the player sessions in use (a player's session registers its channel). */
public class CourierRegistry {
    public final CopyOnWriteArrayList<SessionListener> couriers = new CopyOnWriteArrayList<>();

    /** Hands a system event to every session's channel. */
    public void broadcast(app.core.video.player.event.LayerEventListener event) {
        for (SessionListener courier : couriers) {
            courier.dispatchEvent(event);
        }
    }
}
