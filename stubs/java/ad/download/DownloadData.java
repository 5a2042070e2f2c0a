package ad.download;

import ad.download.model.DownloadInfo;
import ad.download.state.DownloadState;

/** Stand-in for the ad SDK's download framework: one download's data, its info and state. */
public class DownloadData {
    public DownloadInfo info = new DownloadInfo();

    public DownloadState getState() {
        return info == null ? null : info.state;
    }

    /** The state's percent, 0 without a state. */
    public int getProgress() {
        DownloadState state = getState();
        return state == null ? 0 : state.progress;
    }
}
