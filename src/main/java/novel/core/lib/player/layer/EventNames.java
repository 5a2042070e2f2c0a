/*
 * lookup makes a new LayerEventListener on every call, so two lookups of the same name give
 * distinct objects; nothing is cached.
 */
package novel.core.lib.player.layer;

import app.core.video.player.event.LayerEventListener;

/** The video player's layer events by name. */
public final class EventNames {
    private EventNames() {
    }

    /** A new event of the action. */
    public static LayerEventListener lookup(String name) {
        return new LayerEventListener(name);
    }
}
