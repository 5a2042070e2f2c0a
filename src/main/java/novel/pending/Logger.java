package novel.pending;

import sdk.novel.host.stats.StatsClient;

/**
 * The SDK's helpers under novel.core.lib.common.book.Logger ([reader-content] brings that class
 * in): the statistics client and the processing of a server's link. This is the plain form the
 * build's callers need of a first-commit class still out of the build; it goes when that class
 * comes in (its importers' lines then name it again). No link processor is in the build: a link
 * stays as the server gave it.
 */
public final class Logger {
    private static StatsClient pluginHelper;

    private Logger() {
    }

    public static synchronized StatsClient getPluginHelperInstance() {
        if (pluginHelper == null) {
            pluginHelper = new StatsClient();
        }
        return pluginHelper;
    }

    public static String processUrl(String url) {
        return url;
    }
}
