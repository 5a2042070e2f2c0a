/*
 * Base class for player layers. It holds a context, the session channel the layer joined and its
 * container, with empty handlers for every ControlListener callback and every attach, detach and
 * release hook, so subclasses override only what they need. Joining goes through m, which
 * registers the layer for the kinds from getSubscribeEvent, and sendEvent uses the same channel.
 * getBindPlayer reaches the player through the container.
 */
package com.baidu.searchbox.player.layer;

import android.content.Context;
import android.view.View;

import app.core.video.player.control.ControlListener;
import app.core.video.player.event.LayerEventListener;
import app.core.video.player.network.SessionListener;
import app.player.BasePlayer;
import app.player.PlayerConfig;
import app.runtime.AppRuntime;
import kernel.media.player.session.state.PlaybackState;

/**
 * A layer of a video player: a view over the video in the player's LayerContainer that hears the
 * session's events of the kinds it subscribes to (1 system, 2 control, 3 layer, 4 player) and every
 * change of the playback state, and sends events to the others through the session's channel.
 */
public abstract class AbsLayer implements ControlListener {
    public Context context;
    public SessionListener courier;
    public LayerContainer layerContainer;

    public AbsLayer() {
        // Prefers PlayerConfig.appContext and falls back to AppRuntime's context while none is
        // set.
        this(PlayerConfig.appContext != null ? PlayerConfig.appContext : AppRuntime.getAppContext());
    }

    public AbsLayer(Context context) {
        this.context = context;
    }

    /** Joins the session's channel for the kinds of event the layer subscribes to. */
    public void m(SessionListener courier) {
        this.courier = courier;
        if (courier != null) {
            // getSubscribeEvent is read once, at join time, so a subclass's list must be ready
            // when m is called. m(null) clears the channel without registering anything.
            courier.register(this, getSubscribeEvent());
        }
    }

    public int[] getSubscribeEvent() {
        // An empty array subscribes to no kinds, so a layer that doesn't override this hears no
        // events.
        return new int[0];
    }

    public abstract View getContentView();

    public void sendEvent(LayerEventListener event) {
        // Events sent before m, or after m(null), are silently dropped.
        if (courier != null && event != null) {
            courier.dispatchEvent(event);
        }
    }

    public BasePlayer getBindPlayer() {
        // null until a LayerContainer adds the layer and sets layerContainer.
        return layerContainer == null ? null : layerContainer.getBindPlayer();
    }

    public Context getAppContext() {
        // Gives the application context of the layer's context rather than that context itself,
        // and AppRuntime's when the layer has none.
        return context == null ? AppRuntime.getAppContext() : context.getApplicationContext();
    }

    @Override
    public void onSystemEvent(LayerEventListener event) {
    }

    @Override
    public void onControlEvent(LayerEventListener event) {
    }

    @Override
    public void onLayerEvent(LayerEventListener event) {
    }

    @Override
    public void onPlayerEvent(LayerEventListener event) {
    }

    @Override
    public void onPlayerStatusChanged(PlaybackState from, PlaybackState to) {
    }

    public void onLayerAttach() {
    }

    public void onLayerDetach() {
    }

    public void onLayerRelease() {
    }
}
