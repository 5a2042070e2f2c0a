/*
 * Serializable book id and name; each construction initializes DownloadHelperHolder.get() with the
 * application context.
 */
package download.model;

import app.common.feature.download.manager.DownloadHelper;
import lib.base.novel.app.AppHolder;

import java.io.Serializable;

public class DownloadRecord implements Serializable {
    public long bookId;
    public String bookName;
    public DownloadRecord(){
        DownloadHelper.DownloadHelperHolder.get().init(AppHolder.appContext);
    }
}
