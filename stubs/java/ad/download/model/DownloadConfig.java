package ad.download.model;

/** Stand-in for the ad SDK's download framework: a download's config, the business that asks. */
public class DownloadConfig {
    public String business;
}
