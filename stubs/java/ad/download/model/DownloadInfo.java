package ad.download.model;

import ad.download.state.DownloadState;

/** Stand-in for the ad SDK's download framework: the app to download and its state. */
public class DownloadInfo {
    public String downloadUrl;
    public String appName;
    public String iconUrl;
    public String packageName;
    public String deeplink;
    public boolean noPackage;
    public DownloadState state;

    /** The key of the download centre's states: the file's address. */
    public String getKey() {
        return downloadUrl;
    }
}
