package ad.download.state;

import android.content.Context;
import android.net.Uri;

import common.util.PackageUtils;

/** Stand-in for the ad SDK's download framework: where an app's download stands. */
public class DownloadState {
    public enum Status {
        STATUS_NONE,
        STATUS_DOWNLOADING,
        STATUS_PAUSED,
        STATUS_SUCCESS,
        STATUS_FAILED,
        STATUS_INSTALL_SUCCESS
    }

    /** Tells whether an app is installed. */
    public static class InstallChecker {
        public boolean isInstalled(Context context, String packageName) {
            return PackageUtils.isInstalled(context, packageName);
        }
    }

    public final InstallChecker installChecker = new InstallChecker();
    public Status status = Status.STATUS_NONE;
    public Uri fileUri;
    public int progress;
    public long downloadedSize;
}
