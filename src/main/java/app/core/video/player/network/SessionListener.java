/*
 * Routes a session's events to its layers on the main thread: dispatchEvent delivers at once when
 * already there and otherwise posts to CourierHandler, which calls deliver. deliver sends
 * state-change events once to every registered listener and recycles them. For other events it
 * first updates the session's kernel state, then calls the matching hook on each listener
 * registered for the event's type. register builds the type-to-listeners map that both paths read.
 */
package app.core.video.player.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.video.player.callback.SessionEventListener;
import app.core.video.player.event.EventFactory;
import app.core.video.player.event.LayerEventListener;
import kernel.media.player.session.state.PlaybackState;
import player.session.VideoSession;

/**
 * A player session's message channel: its listeners (the layers) by the kinds of event they take,
 * and the delivery of each event on the main thread. The session's state follows the player and
 * control events first (VideoKernelState), then the listeners of the event's kind hear it; a change
 * of the state goes to every listener.
 */
public class SessionListener {
    /**
     * The only message code CourierHandler acts on; other codes are ignored.
     */
    public static final int MSG_EVENT = 153;

    public final VideoSession session;
    /**
     * Event type to listeners; a listener registered for several types sits in several lists.
     */
    public final HashMap<Integer, CopyOnWriteArrayList<SessionEventListener>> listenerMap = new HashMap<>();
    /** Kept for the session's release; the events are delivered on the main thread. */
    public HandlerThread handlerThread = new HandlerThread("VideoSessionCourier");
    public CourierHandler handler = new CourierHandler(this);
    public LayerEventListener eventListener;

    public SessionListener(VideoSession session) {
        this.session = session;
    }

    /** Delivers the events sent from other threads on the main thread. */
    public static class CourierHandler extends Handler {
        /**
         * Weak so a pending message does not keep the channel alive; once it is collected, queued
         * events are dropped.
         */
        public WeakReference<SessionListener> callbackRef;

        public CourierHandler(SessionListener courier) {
            super(Looper.getMainLooper());
            callbackRef = new WeakReference<>(courier);
        }

        @Override
        public void handleMessage(Message msg) {
            SessionListener courier = callbackRef == null ? null : callbackRef.get();
            if (msg.what == MSG_EVENT && courier != null) {
                courier.deliver((LayerEventListener) msg.obj);
            }
        }
    }

    public void setEventListener(LayerEventListener listener) {
        eventListener = listener;
    }

    /** The listener hears the events of the given kinds. */
    public void register(SessionEventListener listener, int[] types) {
        // A null type array registers nothing, and a listener already in a type's list is not
        // added again, so repeated registration does not double delivery.
        if (types == null) {
            return;
        }
        for (int type : types) {
            CopyOnWriteArrayList<SessionEventListener> list = listenerMap.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listenerMap.put(type, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void dispatchEvent(LayerEventListener event) {
        // On the main thread the event is handled before this returns; from other threads it is
        // handled later, in the order the events were posted.
        if (Looper.myLooper() == Looper.getMainLooper() || handler == null) {
            deliver(event);
        } else {
            handler.obtainMessage(MSG_EVENT, event).sendToTarget();
        }
    }

    public void deliver(LayerEventListener event) {
        if (event.eventType == LayerEventListener.TYPE_STATUS) {
            PlaybackState from = (PlaybackState) event.params.get(1);
            PlaybackState to = (PlaybackState) event.params.get(2);
            // Removes duplicates across the per-type lists: a listener registered for types 2 and
            // 4 is found twice, but put returns null only the first time, so it hears the change
            // once.
            HashMap<SessionEventListener, Boolean> told = new HashMap<>();
            for (CopyOnWriteArrayList<SessionEventListener> list : listenerMap.values()) {
                for (SessionEventListener listener : list) {
                    if (told.put(listener, true) == null) {
                        listener.onPlayerStatusChanged(from, to);
                    }
                }
            }
            // The event goes back to EventFactory's pool, so no listener may keep it after
            // onPlayerStatusChanged returns.
            EventFactory.recycle(event);
            return;
        }
        // The control actions set the state before kernelState sees the event, and both run before
        // any listener, so listeners read the updated state.
        if (session != null && session.kernelState != null) {
            followControls(event);
            session.kernelState.onPlayerEvent(event);
        }
        // With no listener for this type the event simply ends here.
        CopyOnWriteArrayList<SessionEventListener> list = listenerMap.get(event.eventType);
        if (list == null) {
            return;
        }
        for (SessionEventListener listener : list) {
            switch (event.eventType) {
                case LayerEventListener.TYPE_SYSTEM:
                    listener.onSystemEvent(event);
                    break;
                case LayerEventListener.TYPE_CONTROL:
                    listener.onControlEvent(event);
                    break;
                case LayerEventListener.TYPE_PLAYER:
                    listener.onPlayerEvent(event);
                    break;
                // TYPE_LAYER and any unknown type reach onLayerEvent.
                default:
                    listener.onLayerEvent(event);
                    break;
            }
        }
    }

    /** The controls move the session's state: start prepares, pause, resume plays, stop. */
    private void followControls(LayerEventListener event) {
        // Only these four actions move the state; other control events leave it to
        // kernelState.onPlayerEvent.
        if ("control_event_start".equals(event.action)) {
            session.kernelState.setState(PlaybackState.PREPARING);
        } else if ("control_event_pause".equals(event.action)) {
            session.kernelState.setState(PlaybackState.PAUSE);
        } else if ("control_event_resume".equals(event.action)) {
            session.kernelState.setState(PlaybackState.PLAYING);
        } else if ("control_event_stop".equals(event.action)) {
            session.kernelState.setState(PlaybackState.STOP);
        }
    }
}
