package ad.download.center;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.download.state.DownloadState;

/** Stand-in for the ad SDK's app download library: the states of the apps' downloads, by their key. */
public final class DownloadCenter {
    public static final Map<String, DownloadState> statusCache = new ConcurrentHashMap<>();

    private DownloadCenter() {
    }
}
