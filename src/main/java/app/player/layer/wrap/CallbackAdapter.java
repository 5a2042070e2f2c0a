/*
 * Exposes a NovelTarget as a Target by holding it in callback; the LayerWrapper argument is not
 * kept.
 */
package app.player.layer.wrap;

import app.core.common.target.Target;
import app.core.video.novel.adapter.NovelTarget;

public class CallbackAdapter implements Target {
    public final NovelTarget callback;

    public CallbackAdapter(LayerWrapper layerWrapper, NovelTarget novelTarget) {
        this.callback = novelTarget;
    }
}
