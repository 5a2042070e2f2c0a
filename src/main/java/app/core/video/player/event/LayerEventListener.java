/*
 * Carries one player event between the layers: the action string names it, eventType picks which
 * listener hook the session channel calls, and params holds its arguments by number. The pool
 * hooks clear the arguments on acquire and release, so a reused event carries nothing from its
 * last use.
 */
package app.core.video.player.event;

import java.util.HashMap;
import java.util.Map;

import player.pool.Poolable;

/**
 * An event of the video player's layers: its action, its kind (system, control, layer, player, or
 * a change of the playback state; the action's prefix tells the kind) and its arguments by key.
 * Pooled events (EventFactory) are reused once handled.
 */
public class LayerEventListener implements Poolable {
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_CONTROL = 2;
    public static final int TYPE_LAYER = 3;
    public static final int TYPE_PLAYER = 4;
    public static final int TYPE_STATUS = 5;

    public String action;
    public int eventType;
    public final Map<Integer, Object> params = new HashMap<>();

    public LayerEventListener() {
    }

    /**
     * Classifies by prefix, e.g. "control_event_pause" gives TYPE_CONTROL and anything unmatched
     * gives TYPE_LAYER; TYPE_STATUS is never chosen here, only EventFactory.obtain sets it, and a
     * null action throws NullPointerException.
     */
    public LayerEventListener(String action) {
        this.action = action;
        if (action.startsWith("system_event_")) {
            eventType = TYPE_SYSTEM;
        } else if (action.startsWith("control_event_")) {
            eventType = TYPE_CONTROL;
        } else if (action.startsWith("player_event_")) {
            eventType = TYPE_PLAYER;
        } else {
            eventType = TYPE_LAYER;
        }
    }

    /** Sets an argument; the event, for chaining. */
    public LayerEventListener put(int key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public boolean matches(String pid) {
        return false;
    }

    @Override
    public void onAcquire() {
        params.clear();
    }

    @Override
    public void onRelease() {
        action = null;
        params.clear();
    }
}
