/*
 * Result listener given to DownloadManager; it keeps no reference to the task.
 */
package novel.download.task;

import ad.download.DownloadHandler;

public class TaskCallbackAdapter implements DownloadHandler.ResultListener {

    public TaskCallbackAdapter(DownloadTask task) {
    }

}
