package ad.download.state;

import android.content.Context;
import android.net.Uri;

import common.util.PackageUtils;

/** Stand-in for the ad SDK's app download library: a download's state, its file and progress. */
public class DownloadState {
    public enum Status {
        STATUS_NONE,
        STATUS_SUCCESS,
        STATUS_INSTALL_SUCCESS
    }

    /** Tells whether an app is installed. */
    public static class InstallChecker {
        public boolean isInstalled(Context context, String packageName) {
            return packageName != null && PackageUtils.isInstalled(context, packageName);
        }
    }

    public Status status = Status.STATUS_NONE;
    public Uri fileUri;
    public int progress;
    public long downloadedSize;
    public final InstallChecker installChecker = new InstallChecker();
}
