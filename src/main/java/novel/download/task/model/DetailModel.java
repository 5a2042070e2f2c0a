/*
 * Plain mutable holder with no behaviour; every field may be null, and none is checked.
 */
package novel.download.task.model;

import android.net.Uri;

/** The app an ad offers for download: where its file is, its name, icon and package. */
public class DetailModel {
    public String downloadUrl;
    public String appName;
    public String iconUrl;
    public String packageName;
    public String source;
    public String extra;
    public String deeplink;
    public Uri fileUri;
}
