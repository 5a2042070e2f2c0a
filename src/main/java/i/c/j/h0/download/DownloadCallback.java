/*
 * Carries one story download's details from DownloadManagerImpl.startStoryDownload to
 * DownloadThread, which calls notifyResult with the chapter download result when it ends.
 */
package i.c.j.h0.download;

import lib.base.novel.app.AppHolder;
import lib.base.novel.task.story.StoryDownloadManager;

public class DownloadCallback {

    public final long downloadId;
    public final String url;
    public final String name;
    public final String path;
    public final int category;
    public final String extra;
    public void notifyResult(int code) {
        // Only a positive result is reported to StoryDownloadManager as a success; zero and
        // negative codes report nothing from here.
        if (code > 0) {
            StoryDownloadManager.getInstance(AppHolder.appContext).notifyDownloadSuccess(this.downloadId, this.url, this.name, this.path, this.category, this.extra);
        }
    }

    public DownloadCallback(DownloadManagerImpl downloadManagerImpl, long downloadId, String url, String name, String path, int category, String extra) {
        this.downloadId = downloadId;
        this.url = url;
        this.name = name;
        this.path = path;
        this.category = category;
        this.extra = extra;
    }

}
