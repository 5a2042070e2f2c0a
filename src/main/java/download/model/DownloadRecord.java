package download.model;

import org.novel.reader.downloader.core.DownloadHelper;

import java.io.Serializable;

/**
 * A book entry that can be serialized.
 */
public class DownloadRecord implements Serializable {
    public long bookId;
    public String bookName;
    public DownloadRecord(){
        // Every new instance calls init on the shared DownloadHelper.
        DownloadHelper.Holder.instance().init();
    }
}
