package novel.download.task.model;

import android.net.Uri;

/** The app an ad offers for download: its package, file, name, icon, where it is shown and its deep link. */
public class DetailModel {
    public String packageName;
    public String downloadUrl;
    public String appName;
    public String iconUrl;
    public String source;
    public String extra;
    public String deeplink;
    public Uri fileUri;
}
