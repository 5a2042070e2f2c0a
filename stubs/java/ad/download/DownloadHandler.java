package ad.download;

/** Stand-in for the ad SDK's app download library: who hears a download's result. */
public class DownloadHandler {
    /** Hears a download's result. */
    public interface ResultListener {
    }

    public ResultListener listener;

    public DownloadHandler(ResultListener listener) {
        this.listener = listener;
    }
}
