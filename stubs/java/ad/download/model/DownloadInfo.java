package ad.download.model;

import ad.download.state.DownloadState;

/** Stand-in for the ad SDK's app download library: the app downloaded, and its state. */
public class DownloadInfo {
    public String downloadUrl;
    public String appName;
    public String iconUrl;
    public String packageName;
    public String deeplink;
    public boolean noPackage;
    public DownloadState state;

    /** The download's key: its package, else its url. */
    public String getKey() {
        return packageName != null && !packageName.isEmpty() ? packageName : String.valueOf(downloadUrl);
    }
}
