/*
 * Gives the video player one shared dispatcher that forwards every event to the SDK's event bus.
 */
package app.core.video.bus;

import pay.widget.purchase.AdEventBus;

/** The video player's event bus: posts on the SDK's event bus. */
public class EventDispatcher {
    public static final Companion Companion = new Companion();

    /** The one dispatcher. */
    public static final class Companion {
        /**
         * Created once with the companion, so getDefault always returns the same dispatcher.
         */
        private final EventDispatcher instance = new EventDispatcher();

        public EventDispatcher getDefault() {
            return instance;
        }
    }

    public void post(Object event) {
        // Posts the event as given, with no filtering or copying.
        AdEventBus.post(event);
    }
}
