package ad.download;

/** Stand-in for the ad SDK's download framework: who hears a download's result. */
public class DownloadHandler {
    /** Hears a download's result. */
    public interface ResultListener {
    }

    public ResultListener listener;
}
