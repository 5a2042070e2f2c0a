/*
 * Each method forwards its three strings to AdEventBus.logEvent under a fixed event name,
 * download_start or download_event, in the order given.
 */
package app.base.stats;

import pay.widget.purchase.AdEventBus;

/** The downloads' statistics, into the SDK's statistics log. */
public final class DownloadStats {
    private DownloadStats() {
    }

    public static void logDownloadStart(String fileName, String mimeType, String extraInfo) {
        AdEventBus.logEvent("download_start", fileName, mimeType, extraInfo);
    }

    public static void logDownloadEvent(String first, String second, String third) {
        AdEventBus.logEvent("download_event", first, second, third);
    }
}
