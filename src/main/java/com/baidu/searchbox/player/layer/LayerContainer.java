/*
 * A FrameLayout where h puts the media source's view at index 0 and e appends each layer's view
 * above it, both filling the container. c removes a layer, and g tells every listed layer it was
 * detached. Each view is first taken off any former parent, since Android throws when a view with
 * a parent is added again. layers keeps layers in the order added; h never adds the media source
 * to it. tipShowing and tipLayer are only stored here.
 */
package com.baidu.searchbox.player.layer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.video.player.layer.AbstractLayer;
import app.player.BasePlayer;

/**
 * The view a video player shows: its media source's picture at the bottom and its layers' views
 * above, in the order added; it knows the player it is bound to.
 */
public class LayerContainer extends FrameLayout {
    public BasePlayer bindPlayer;
    public final List<AbsLayer> layers = new ArrayList<>();
    public boolean tipShowing;
    public AbsLayer tipLayer;

    public LayerContainer(Context context) {
        super(context);
    }

    /** Binds the container to its player. */
    public void b(BasePlayer player) {
        bindPlayer = player;
    }

    public BasePlayer getBindPlayer() {
        return bindPlayer;
    }

    /** Puts the media source's picture under the layers. */
    public void h(AbstractLayer source) {
        source.layerContainer = this;
        View view = source.getContentView();
        if (view != null) {
            detach(view);
            // Index 0 keeps the picture under every layer view, whether those layers were added
            // before or after it.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Adds a layer's view on top. */
    public void e(AbsLayer layer) {
        layer.layerContainer = this;
        layers.add(layer);
        View view = layer.getContentView();
        if (view != null) {
            // Appended last, so each new layer draws above the earlier ones.
            detach(view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // onLayerAttach runs after the view is added, so the layer already sits in the container
        // when it is told.
        layer.onLayerAttach();
    }

    /** Takes a layer (or the media source) off. */
    public void c(AbsLayer layer) {
        // Removing a layer that is not listed does nothing here. Its view is removed only if this
        // container is the view's parent, so a view already moved elsewhere stays where it is.
        layers.remove(layer);
        View view = layer.getContentView();
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
        layer.onLayerDetach();
    }

    /** The player left the screen: each layer is told. */
    public void g() {
        // Only the hook runs; the views and the list stay in place.
        for (AbsLayer layer : layers) {
            layer.onLayerDetach();
        }
    }

    public void setTipShowing(boolean showing) {
        tipShowing = showing;
    }

    public void setTipLayer(AbsLayer layer) {
        tipLayer = layer;
    }

    private static void detach(View view) {
        // A view's parent need not be a ViewGroup, hence the instanceof check before removing.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
