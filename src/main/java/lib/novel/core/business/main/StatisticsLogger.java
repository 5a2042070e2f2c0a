/*
 * Each method forwards to the event bus with fixed page or category names.
 */
package lib.novel.core.business.main;

import pay.widget.purchase.AdEventBus;

/**
 * The SDK's statistics: the novel home's tabs (which tab was shown or tapped, from where it was
 * opened), other entries' clicks and the other screens' events (the event's fields in order).
 */
public final class StatisticsLogger {

    private StatisticsLogger() {
    }

    public static void logTabShow(String fromAction, int tabId) {
        // Tab events always carry the page "novel_home".
        AdEventBus.logTabEvent("novel_home", "show", fromAction, tabId);
    }

    public static void logTabClick(String fromAction, int tabId) {
        AdEventBus.logTabEvent("novel_home", "click", fromAction, tabId);
    }

    /** A click of the page's entry (the whole-book download's confirm button). */
    public static void logEvent(String page, String tag) {
        // A call with exactly two String arguments always resolves to this overload rather than
        // the Object varargs one, so such an event goes to reportUbc, not to logEvent.
        AdEventBus.reportUbc("novel", "click", page, tag);
    }

    /**
     * The fields reach the bus as one array, in call order.
     */
    public static void logEvent(Object... fields) {
        AdEventBus.logEvent(fields);
    }
}
