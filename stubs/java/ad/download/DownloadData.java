package ad.download;

import ad.download.model.DownloadInfo;
import ad.download.state.DownloadState;

/**
 * Stand-in for the ad SDK's app download library (not rebuilt; no file is fetched): one app's
 * download, its app and its state.
 */
public class DownloadData {
    public DownloadInfo info = new DownloadInfo();

    public DownloadState getState() {
        return info == null ? null : info.state;
    }

    /** Percent done, 0 without a state. */
    public int getProgress() {
        DownloadState state = getState();
        return state == null ? 0 : state.progress;
    }
}
