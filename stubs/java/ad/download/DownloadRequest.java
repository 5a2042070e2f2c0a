package ad.download;

import ad.download.model.DownloadConfig;

/** Stand-in for the ad SDK's download framework: a download's request, its config. */
public class DownloadRequest {
    public DownloadConfig config;

    public DownloadRequest(DownloadConfig config) {
        this.config = config;
    }
}
