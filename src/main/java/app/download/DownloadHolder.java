/*
 * Pairs a download listener with a tag. Both are final and set once in the constructor.
 */
package app.download;

public class DownloadHolder {


    public final DownloadMarker listener;


    public final String tag;

    public DownloadHolder(ConfigHolder config, DownloadMarker listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }



}
