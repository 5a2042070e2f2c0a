/*
 * Adapts a layer to the player's layer framework by sending each hook either to layerImpl or to
 * AbstractLayer. Show, attach, content view, size, muting, putExtra and putString go to layerImpl.
 * Hide, detach, release, the other setters and all five event hooks go to the superclass. Each
 * event hook wraps the incoming listener in an EventWrapper and reads it back before passing it
 * up. Status changes are not forwarded at all: both states are converted and reported instead.
 */
package app.player.layer.netTip;

import android.os.Message;
import android.view.View;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.player.layer.wrap.EventWrapper;
import app.player.BasePlayer;
import app.core.video.player.event.LayerEventListener;
import app.core.video.player.layer.AbstractLayer;
import kernel.media.player.session.state.PlaybackState;
import lib.media.video.status.convert.PlayerStatus;

import java.util.HashMap;

/**
 * Layer that forwards most calls to layerImpl or to the superclass.
 */
public class PlayerLayer extends AbstractLayer {

    public PlayerLayer(String str) {
        super(str);
    }

    @Override
    public int getType() {
        // Returns the fixed layer type 2 to the framework, whereas getLayerLevel defers to the
        // superclass.
        return 2;
    }

    @Override
    public void initLayer() {
    }

    @Override
    public void resetLayer() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onLayerShow() {
        // Showing goes to layerImpl without calling super, while hiding below runs only the
        // superclass version, so any superclass show logic is skipped.
        layerImpl.show();
    }

    @Override
    public void onLayerHide() {
        super.onLayerHide();
    }

    @Override
    public void putExtra(String str, Object obj) {
        layerImpl.putExtra(str, obj);
    }

    @Override
    public void putExtras(HashMap hashMap) {
        super.putExtras(hashMap);
    }

    @Override
    public void setVideoUrl(String str) {
        super.setVideoUrl(str);
    }

    @Override
    public void putString(String str, String str2) {
        layerImpl.putString(str, str2);
    }

    @Override
    public void setVideoTitle(String str) {
        super.setVideoTitle(str);
    }

    @Override
    public void setPosterUrl(String str) {
        super.setPosterUrl(str);
    }

    @Override
    public void setMuted(boolean z) {
        layerImpl.setMuted(z);
    }

    @Override
    public void setVideoId(String str) {
        super.setVideoId(str);
    }

    @Override
    public void setLooping(boolean z) {
        super.setLooping(z);
    }

    @Override
    public void setPosition(int i2) {
        super.setPosition(i2);
    }

    @Override
    public void setDuration(int i2) {
        super.setDuration(i2);
    }

    @Override
    public void onSystemEvent(LayerEventListener layerEventListener) {
        // The wrap-and-unwrap step hands super the very same listener object, since EventWrapper
        // only stores the reference; a null listener is passed up as null. The same pattern
        // repeats in the custom, layer, control and player event hooks.
        EventWrapper eventWrapper;
        LayerEventListener layerEventListener2 = null;
        if (layerEventListener != null) {
            eventWrapper = new EventWrapper(layerEventListener);
        } else {
            eventWrapper = null;
        }
        if (eventWrapper != null) {
            layerEventListener2 = eventWrapper.event;
        }
        super.onSystemEvent(layerEventListener2);
    }

    @Override
    public void onCustomEvent(LayerEventListener layerEventListener) {
        // Like the other event hooks, a custom event is unwrapped and forwarded to the superclass.
        EventWrapper eventWrapper;
        LayerEventListener layerEventListener2 = null;
        if (layerEventListener != null) {
            eventWrapper = new EventWrapper(layerEventListener);
        } else {
            eventWrapper = null;
        }
        if (eventWrapper != null) {
            layerEventListener2 = eventWrapper.event;
        }
        super.onCustomEvent(layerEventListener2);
    }

    @Override
    public void onLayerEvent(LayerEventListener layerEventListener) {
        EventWrapper eventWrapper;
        LayerEventListener layerEventListener2 = null;
        if (layerEventListener != null) {
            eventWrapper = new EventWrapper(layerEventListener);
        } else {
            eventWrapper = null;
        }
        if (eventWrapper != null) {
            layerEventListener2 = eventWrapper.event;
        }
        super.onLayerEvent(layerEventListener2);
    }

    @Override
    public void onControlEvent(LayerEventListener layerEventListener) {
        EventWrapper eventWrapper;
        LayerEventListener layerEventListener2 = null;
        if (layerEventListener != null) {
            eventWrapper = new EventWrapper(layerEventListener);
        } else {
            eventWrapper = null;
        }
        if (eventWrapper != null) {
            layerEventListener2 = eventWrapper.event;
        }
        super.onControlEvent(layerEventListener2);
    }

    @Override
    public void onPlayerStatusChanged(PlaybackState playbackState, PlaybackState playbackState2) {
        // Neither state reaches super.onPlayerStatusChanged; both are converted to PlayerStatus
        // and reported, the first one before the second.
        PlayerStatus status = PlayerStatus.convert(playbackState);
        PlayerStatus status2 = PlayerStatus.convert(playbackState2);
        PlayerStatus.report(status);
        PlayerStatus.report(status2);
    }

    @Override
    public void onPlayerEvent(LayerEventListener layerEventListener) {
        EventWrapper eventWrapper;
        LayerEventListener layerEventListener2 = null;
        if (layerEventListener != null) {
            eventWrapper = new EventWrapper(layerEventListener);
        } else {
            eventWrapper = null;
        }
        if (eventWrapper != null) {
            layerEventListener2 = eventWrapper.event;
        }
        super.onPlayerEvent(layerEventListener2);
    }

    @Override
    public BasePlayer getVideoPlayer() {
        // The player bound to the layer container must be a NovelBaseVideoPlayer, or the cast
        // throws ClassCastException.
        return (NovelBaseVideoPlayer) layerContainer.getBindPlayer();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }

    @Override
    public View getContentView() {
        // The content view, width and height all come from layerImpl, so layout follows that
        // implementation.
        return layerImpl.getContentView();
    }

    @Override
    public void onLayerRelease() {
        super.onLayerRelease();
    }

    @Override
    public int[] getSubscribeEvent() {
        return super.getSubscribeEvent();
    }

    @Override
    public int getLayerLevel() {
        return super.getLayerLevel();
    }

    @Override
    public int getLayerWidth() {
        return layerImpl.getWidth();
    }

    @Override
    public int getLayerHeight() {
        return layerImpl.getHeight();
    }

    @Override
    public void onLayerAttach() {
        // Attach goes only to layerImpl while detach goes only to the superclass, so the two sides
        // of the lifecycle are handled by different objects.
        layerImpl.onAttach();
    }

    @Override
    public void onLayerDetach() {
        super.onLayerDetach();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }
}
