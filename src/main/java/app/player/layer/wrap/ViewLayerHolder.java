/*
 * Holds a SimpleLayer cast from an untyped object; a wrong type throws ClassCastException.
 */
package app.player.layer.wrap;

import app.core.video.player.layer.SimpleLayer;

public class ViewLayerHolder {
    public SimpleLayer layer;

    public ViewLayerHolder(Object obj) {
        this.layer = (SimpleLayer) obj;
    }
}
