/*
 * Creates one shared event centre through its holder on first request and forwards every posted
 * event unchanged to AdEventBus.
 */
package internal.core.novel.event;

import pay.widget.purchase.AdEventBus;

/** The video player's event centre: posts on the SDK's event bus. */
public class NovelEventCenter {
    /** The one centre, made at first use. */
    public static final Holder holder = new Holder();

    public static class Holder {
        private NovelEventCenter instance;

        /**
         * Synchronized, so two threads calling at once still end up sharing a single instance.
         */
        public synchronized NovelEventCenter get() {
            if (instance == null) {
                instance = new NovelEventCenter();
            }
            return instance;
        }
    }

    public void post(Object event) {
        AdEventBus.post(event);
    }
}
