/*
 * Static flags switch the provider's logging; an instance carries one client's business name.
 */
package app.common.feature.download.core;

/**
 * The downloads' settings: the provider's log switches, and a download client's configuration
 * (the business that asks for its downloads).
 */
public class DownloadConfig {
    public static boolean debug = false;
    public static boolean verbose = false;

    /** The business a client's downloads are made for ("novel" for an ad's app). */
    public String business;

    /** A client's configuration with no business set. */
    public static DownloadConfig getDefault() {
        // A fresh object on each call, so setting business on it never affects other clients.
        return new DownloadConfig();
    }
}
