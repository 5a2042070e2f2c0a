/*
 * A reusable pooled session tying a player to a SessionListener, a VideoKernelState and two event
 * triggers that both forward to that listener. initComponents builds this wiring on construction
 * and again on every onAcquire, while onRelease tears the listener down and empties both triggers
 * so a released session keeps no callbacks.
 */
package player.session;

import app.player.BasePlayer;
import app.player.PlayerConfig;
import app.core.video.player.callback.SessionEventListener;
import app.core.video.player.control.ControlListener;
import app.core.video.player.event.ControlEventTrigger;
import app.core.video.player.event.EventReceiver;
import app.core.video.player.network.NetworkMonitor;
import app.core.video.player.network.SessionListener;
import player.pool.Poolable;
import kernel.media.player.session.state.PlaybackState;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话实体，管理播放器状态
 *
 */

public final class VideoSession implements Poolable {

    public BasePlayer targetPlayer;

    public SessionListener courier; // sessionListener

    public VideoKernelState kernelState;

    //播放器一些状态的接收者
    public EventReceiver playerEventTrigger;

    public ControlEventTrigger controlEventTrigger;

    public StringBuilder logBuilder;

    public VideoSession() {
        initComponents();
    }

    @Override
    public boolean matches(String pid) {
        // Returns false for every pid, so a matches-based lookup never selects a session.
        return false;
    }

    @Override
    public void onAcquire() {
        initComponents();
    }

    @Override
    public void onRelease() {
        targetPlayer = null;
        if (courier != null) {
            courier.listenerMap.clear();
            // Stops the listener's handler thread, then clears the handler's callback reference
            // and its pending messages with code 153 before dropping both references; kernelState
            // keeps pointing at the old listener until the next initComponents.
            courier.handlerThread.quit();
            if (courier.handler != null) {
                if (courier.handler.callbackRef != null) {
                    courier.handler.callbackRef.clear();
                }
                courier.handler.removeMessages(153);
            }
            courier.handler = null;
            courier = null;
        }
        // Both triggers are set in the constructor, so these clears never hit null.
        playerEventTrigger.listeners.clear();
        controlEventTrigger.listeners.clear();
    }

    /**
     * session可进行控制
     */
    public final void initComponents() {
        // The network monitor is created lazily and shared through PlayerConfig by all sessions.
        if (PlayerConfig.networkMonitor == null) {
            PlayerConfig.networkMonitor = new NetworkMonitor();
        }
        courier = PlayerConfig.networkMonitor.createListener(this);
        // The listener is made first because the kernel state and both triggers send through it.
        kernelState = new VideoKernelState(courier);
        playerEventTrigger = new EventReceiver();
        playerEventTrigger.listeners.add(courier);
        controlEventTrigger = new ControlEventTrigger();
        controlEventTrigger.listeners.add(courier);
    }

    public void removeListener(ControlListener listener) {
        if (this.courier != null) {
            // Removes the listener from every event list in the map; after onRelease courier is
            // null and nothing happens.
            for (CopyOnWriteArrayList<SessionEventListener> list : this.courier.listenerMap.values()) {
                list.remove(listener);
            }
        }
    }

    /**
     * 当前播放状态
     */
    public PlaybackState getCurrentState() {
        return kernelState.state;
    }

    /**
     * player当前状态是否有异常
     */
    public boolean isError() {
        return kernelState.state == PlaybackState.ERROR;
    }

    public boolean isStopped() {
        return kernelState.state == PlaybackState.STOP;
    }

    @Override
    public String toString() {
        // In debug mode the builder is reused and emptied on each call; otherwise Object's default
        // string is returned.
        if (PlayerConfig.debugEnabled) {
            if (null == logBuilder) {
                logBuilder = new StringBuilder();
            } else if (logBuilder.length() > 0) {
                logBuilder.delete(0, logBuilder.length());
            }
            return logBuilder.append("VideoSession【TargetPlayer :").append(this.targetPlayer)
                    .append("，Courier :").append(this.courier)
                    .append("，VideoKernelState :").append(this.kernelState)
                    .append("，PlayerEventTrigger :").append(this.playerEventTrigger)
                    .append("，ControlEventTrigger :").append(this.controlEventTrigger)
                    .append("，hash :").append(this.hashCode())
                    .append("】").toString();
        }
        return super.toString();
    }
}
