/*
 * Connects an ad download task to two stores. The downloads provider gets one row on the first
 * downloading request that has a URL. The download centre's status cache is rewritten on every
 * updateStatus call. Callers build it with the request, its data and a result listener, then call
 * updateStatus as the task moves.
 */
package novel.download.task.controller;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import ad.download.DownloadData;
import ad.download.DownloadHandler;
import ad.download.DownloadRequest;
import ad.download.center.DownloadCenter;
import ad.download.model.DownloadInfo;
import ad.download.phase.ActionStatus;
import ad.download.state.DownloadState;
import app.common.feature.download.core.DownloadContract;
import app.runtime.AppRuntime;
import novel.download.task.TaskObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one ad app's download for its task: a task asking for STATUS_DOWNLOADING hands the app's
 * file to the downloads provider (a row, once; the downloads service fetches it), and the state the
 * task asks for is kept in the download centre.
 */
public class DownloadManager {
    public final DownloadRequest request;
    public final DownloadData data;
    public final DownloadHandler handler = new DownloadHandler();
    public final List<TaskObserver> observers = new ArrayList<>();
    /** The provider's row of this download, or -1 before it is asked for. */
    public long downloadId = -1;

    public DownloadManager(DownloadRequest request, DownloadData data, DownloadHandler.ResultListener callback) {
        this.request = request;
        this.data = data;
        // The result listener is attached to this instance's own handler.
        handler.listener = callback;
    }

    public void register(TaskObserver observer) {
        observers.add(observer);
    }

    public void updateStatus(ActionStatus status) {
        DownloadInfo info = data == null ? null : data.info;
        // With null data or null info the call does nothing: no row is inserted and no state is
        // cached.
        if (info == null) {
            return;
        }
        // The state is created here when missing, so the switch below can always write its status.
        if (info.state == null) {
            info.state = new DownloadState();
        }
        // Inserts only while downloadId is negative. A successful insert sets it, which stops
        // repeats; a null row leaves -1, so the next downloading call tries again.
        if (status == ActionStatus.STATUS_DOWNLOADING && downloadId < 0 && !TextUtils.isEmpty(info.downloadUrl)) {
            ContentValues values = new ContentValues();
            values.put("uri", info.downloadUrl);
            values.put("title", info.appName);
            // For example, appName Reader gives Reader.apk, and an empty name gives app.apk.
            values.put("hint", (TextUtils.isEmpty(info.appName) ? "app" : info.appName) + ".apk");
            values.put("mimetype", "application/vnd.android.package-archive");
            values.put("destination", 1);
            Uri row = AppRuntime.getInstance().getContext().getContentResolver()
                    .insert(DownloadContract.Downloads.CONTENT_URI, values);
            if (row != null) {
                downloadId = ContentUris.parseId(row);
            }
        }
        // Each action status maps to the state status of the same name, except
        // STATUS_FAILED_RETRY, which becomes STATUS_FAILED; any other value becomes STATUS_NONE.
        switch (status) {
            case STATUS_DOWNLOADING:
                info.state.status = DownloadState.Status.STATUS_DOWNLOADING;
                break;
            case STATUS_PAUSED:
                info.state.status = DownloadState.Status.STATUS_PAUSED;
                break;
            case STATUS_SUCCESS:
                info.state.status = DownloadState.Status.STATUS_SUCCESS;
                break;
            case STATUS_FAILED_RETRY:
                info.state.status = DownloadState.Status.STATUS_FAILED;
                break;
            case STATUS_INSTALL_SUCCESS:
                info.state.status = DownloadState.Status.STATUS_INSTALL_SUCCESS;
                break;
            default:
                info.state.status = DownloadState.Status.STATUS_NONE;
                break;
        }
        // The state is cached under info.getKey() on every call, including repeated calls and
        // calls whose insert failed.
        DownloadCenter.statusCache.put(info.getKey(), info.state);
    }
}
