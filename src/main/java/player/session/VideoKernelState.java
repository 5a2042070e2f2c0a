/*
 * Tracks one playback state, starting at IDLE, and turns incoming player events into state
 * changes. onPlayerEvent maps prepared, error, complete and selected info events to a target state
 * and hands it to setState, which ignores repeats and otherwise dispatches a transition event
 * through the SessionListener before storing the new state. The remaining methods are read-only
 * checks of the stored state.
 */
package player.session;

import app.core.video.player.event.EventFactory;
import app.core.video.player.event.LayerEventListener;
import app.core.video.player.network.SessionListener;
import kernel.media.player.session.state.PlaybackState;

/**
 * 会话状态转换类
 *
 */
public class VideoKernelState {

    public SessionListener courier;
    public PlaybackState state;

    public VideoKernelState(SessionListener courier) {
        this.courier = courier;
        this.state = PlaybackState.IDLE;
    }

    /**
     * 设置播放器状态，状态变化时派发事件
     */
    public void setState(PlaybackState nextState) {
        if (nextState == state) {
            return;
        }
        // The state field is assigned only after dispatchEvent returns, so the old value is still
        // stored while dispatch runs.
        LayerEventListener event = EventFactory.obtain();
        event.params.put(1, state); // cur state
        event.params.put(2, nextState); // dst state
        courier.dispatchEvent(event);
        state = nextState;
    }

    /**
     * 根据播放器事件更新状态
     */
    public void onPlayerEvent(LayerEventListener layerEvent) {
        // Only event types 4 and 2 are considered; all others leave the state unchanged.
        if (layerEvent.eventType != 4 && layerEvent.eventType != 2) {
            return;
        }
        String eventName = layerEvent.action;
        boolean handled = true;
        PlaybackState nextState = null;
        // A null action makes this String switch throw NullPointerException.
        switch(eventName) {
            case "player_event_on_prepared":
                nextState = PlaybackState.PREPARED;
                break;
            case "player_event_on_error":
                nextState = PlaybackState.ERROR;
                break;
            case "player_event_on_complete":
                nextState = PlaybackState.COMPLETE;
                break;
            case "player_event_on_info":
                // Param key 1 must hold an Integer, since a missing value fails on unboxing. Only
                // codes 904 and 956 move the state to PLAYING, and the method returns here either
                // way.
                int type = (Integer) layerEvent.params.get(1);
                handled = 904 == type || 956 == type;
                if (handled) {
                    setState(PlaybackState.PLAYING);
                }
                return;
            default:
                handled = false;
                break;
        }

        if (handled) {
            setState(nextState);
        }

    }

    /**
     * 状态：未准备好
     */
    public boolean isIdle() {
        return state == PlaybackState.IDLE;
    }

    /**
     * 状态：已准备好
     */
    public boolean isPrepared() {
        return state == PlaybackState.PREPARED;
    }

    /**
     * 状态：播放中
     */
    public boolean isPlaying() {
        return state == PlaybackState.PLAYING;
    }

    /**
     * 状态：暂停
     */
    public boolean isPaused() {
        return state == PlaybackState.PAUSE;
    }

    /**
     * 状态：播放完毕
     */
    public boolean isComplete() {
        return state == PlaybackState.COMPLETE;
    }

    /**
     * 状态：播放中，可以暂停或停止
     */
    public boolean canPlay() {
        // Same test as isPlaying.
        return state == PlaybackState.PLAYING;
    }
}
