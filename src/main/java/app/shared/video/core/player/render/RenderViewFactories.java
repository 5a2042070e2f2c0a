/*
 * A holder that cannot be instantiated, whose only method hands back the library's TextureView
 * factory, so every player makes the same choice of render view.
 */
package app.shared.video.core.player.render;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/**
 * The render views the players draw into.
 */
public final class RenderViewFactories {

    private RenderViewFactories() {
    }

    /**
     * A TextureView render, which can be moved and scaled with its parent.
     */
    public static RenderViewFactory create() {
        return TextureRenderViewFactory.create();
    }
}
