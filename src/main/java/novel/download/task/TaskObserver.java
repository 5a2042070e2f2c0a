/*
 * Observer registered on DownloadManager; it holds no state and no task reference.
 */
package novel.download.task;

public class TaskObserver {

    public TaskObserver(DownloadTask task) {
    }

}
