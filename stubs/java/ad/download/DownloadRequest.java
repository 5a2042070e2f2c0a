package ad.download;

import ad.download.model.DownloadConfig;

/** Stand-in for the ad SDK's app download library: a download asked for, with its settings. */
public class DownloadRequest {
    public DownloadConfig config;

    public DownloadRequest(DownloadConfig config) {
        this.config = config;
    }
}
