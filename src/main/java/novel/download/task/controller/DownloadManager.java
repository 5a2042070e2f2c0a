package novel.download.task.controller;

import java.util.ArrayList;
import java.util.List;

import ad.download.DownloadData;
import ad.download.DownloadHandler;
import ad.download.DownloadRequest;
import ad.download.phase.ActionStatus;

/**
 * The ad app's download: its request, its data and who hears it; updateStatus keeps the status its
 * button shows.
 */
public class DownloadManager {
    public final DownloadRequest request;
    public final DownloadData data;
    public final DownloadHandler handler;
    public final List<Object> observers = new ArrayList<>();
    public ActionStatus status = ActionStatus.STATUS_NONE;

    public DownloadManager(DownloadRequest request, DownloadData data, DownloadHandler.ResultListener listener) {
        this.request = request;
        this.data = data;
        this.handler = new DownloadHandler(listener);
    }

    public void register(Object observer) {
        observers.add(observer);
    }

    public void updateStatus(ActionStatus status) {
        this.status = status;
    }
}
