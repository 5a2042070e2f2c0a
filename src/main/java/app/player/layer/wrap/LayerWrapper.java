/*
 * Lets a NovelTarget be attached to a layer's implementation by wrapping it in a CallbackAdapter.
 * attachTarget returns false without a layer and passes a null target through as null. Otherwise
 * it returns whatever layerImpl.attachTarget reports.
 */
package app.player.layer.wrap;

import app.core.video.novel.adapter.NovelTarget;
import app.core.video.player.layer.AbstractLayer;

public class LayerWrapper {
    public AbstractLayer layer;

    public LayerWrapper(AbstractLayer abstractLayer) {
        this.layer = abstractLayer;
    }

    public boolean attachTarget(NovelTarget novelTarget, float f2) {
        AbstractLayer abstractLayer = this.layer;
        if (abstractLayer == null) {
            return false;
        }
        if (novelTarget != null) {
            return abstractLayer.layerImpl.attachTarget(new CallbackAdapter(this, novelTarget), f2);
        }
        return abstractLayer.layerImpl.attachTarget(null, f2);
    }
}
