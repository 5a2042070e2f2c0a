/*
 * Wraps a layer event so its action name and parameters can be read, returning null for both when
 * no event is held. getArg passes the index straight to params.get, so an out-of-range index
 * behaves as that call does.
 */
package app.player.layer.wrap;

import app.core.video.player.event.LayerEventListener;

public class EventWrapper {
    public LayerEventListener event;

    public EventWrapper(LayerEventListener layerEventListener) {
        this.event = layerEventListener;
    }

    public Object getArg(int i2) {
        LayerEventListener layerEventListener = this.event;
        if (layerEventListener != null) {
            return layerEventListener.params.get(i2);
        }
        return null;
    }

    public String getEventName() {
        LayerEventListener layerEventListener = this.event;
        if (layerEventListener != null) {
            return layerEventListener.action;
        }
        return null;
    }
}
