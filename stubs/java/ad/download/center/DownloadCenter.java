package ad.download.center;

import ad.download.state.DownloadState;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's download framework: the states of the downloads asked for, by key. */
public final class DownloadCenter {
    public static final Map<String, DownloadState> statusCache = Collections.synchronizedMap(new HashMap<>());

    private DownloadCenter() {
    }
}
