package ad.download.model;

/** Stand-in for the ad SDK's app download library: a download's settings (the business asking). */
public class DownloadConfig {
    public String business;
}
