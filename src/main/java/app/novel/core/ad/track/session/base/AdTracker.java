/*
 * Gives video ad code its download event names and two static calls: report hands its fields
 * unchanged to AdEventBus, and reportUrl sends one address through the action launcher.
 */
package app.novel.core.ad.track.session.base;

import pay.widget.purchase.AdEventBus;

/**
 * The tracking of a video ad: the session handed to its detail views with the ad (the views send
 * their statistics themselves), the events a video ad's download reports, and the ad's own show and
 * click addresses, which are called as they are given.
 */
public class AdTracker {
    /** What an ad's app download did. */
    public enum TrackEvent {
        SHOW,
        DOWNLOAD_START,
        DOWNLOAD_PAUSE,
        DOWNLOAD_CONTINUE,
        DOWNLOAD_COMPLETE,
        DOWNLOAD_INSTALL,
        DOWNLOAD_RETRY,
        DOWNLOAD_FAILED,
        INSTALL_COMPLETE
    }

    /** A statistics event of the ad. */
    public static void report(Object... fields) {
        AdEventBus.report(fields);
    }

    /** Calls an ad's show or click address. */
    public static void reportUrl(String url) {
        // The single address is wrapped in a one-element list because sendTrackers takes a list.
        novel.ad.action.ActionLauncher.sendTrackers(java.util.Collections.singletonList(url));
    }
}
