/*
 * Hands out one StatsClient, made when the class loads; the private constructor prevents
 * instances.
 */
package sdk.novel.host.runtime;

import sdk.novel.host.stats.StatsClient;

/** Where the SDK's code finds its statistics client. */
public final class EventStats {
    private static final StatsClient CLIENT = new StatsClient();

    private EventStats() {
    }

    public static StatsClient getStatsClient() {
        return CLIENT;
    }
}
