/*
 * Wraps one app download described by a DetailModel and keeps a task-level state in step with the
 * download layer. The constructor builds request and data from the model, reusing a cached
 * DownloadState when DownloadCenter has one, and creates the DownloadManager controller.
 * refreshStatus derives a DownloadPhase from the controller's data and maps it to a TaskState;
 * setState stores it and posts a NotifyListenersTask for the listeners. notifyStatus goes the
 * other way, pushing the current TaskState into the controller as an ActionStatus.
 */
package novel.download.task;

import android.net.Uri;
import android.text.TextUtils;

import ad.download.DownloadData;
import ad.download.DownloadHandler;
import ad.download.DownloadRequest;
import ad.download.center.DownloadCenter;
import ad.download.model.DownloadConfig;
import ad.download.model.DownloadInfo;
import ad.download.phase.ActionStatus;
import ad.download.phase.DownloadPhase;
import ad.download.state.DownloadState;
import ad.download.status.DownloadStatus;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.stat.event.NovelVideoSource;
import ad.task.TaskListener;
import ad.task.TaskListener.TaskState;

import app.runtime.AppRuntime;

import common.util.PackageUtils;

import novel.download.task.controller.DownloadManager;
import novel.download.task.model.DetailModel;

import pay.widget.purchase.AdEventBus;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

    public DetailModel model;
    public DownloadManager controller;
    /**
     * Holds the model's package name, not a download address; refreshStatus uses it to check
     * whether the app is installed.
     */
    public String url;
    /**
     * Kept in registration order; a listener added twice is notified twice.
     */
    public List<TaskListener> listeners;
    /**
     * Last state given to setState, null until then; notifyStatus treats null as STATE_NONE.
     */
    public TaskState state;


    /**
     * A null model leaves url and controller null with only an empty listener list, so
     * refreshStatus and notifyStatus return early.
     */
    public DownloadTask(DetailModel model) {
        this.model = model;
        if (model != null) {
            this.url = model.packageName;
        }
        listeners = new ArrayList<>();
        if (model != null && controller == null) {
            String downloadUrl = model.downloadUrl;
            String appName = model.appName;
            String iconUrl = model.iconUrl;
            String packageName = model.packageName;
            String source = TextUtils.isEmpty(model.source) ? NovelVideoSource.NOVELDETAIL.type : model.source;
            String extra = model.extra;
            String deeplink = model.deeplink;
            Uri fileUri = model.fileUri;
            TaskCallbackAdapter callback = new TaskCallbackAdapter(this);
            DownloadRequest request = new DownloadRequest(new DownloadConfig());
            DownloadConfig config = request.config;
            if (config != null) {
                config.business = "novel";
            }
            DownloadData data = new DownloadData();
            DownloadInfo info = data.info;
            if (info != null) {
                info.downloadUrl = downloadUrl;
                info.appName = appName;
                info.iconUrl = iconUrl;
                info.packageName = packageName;
                info.deeplink = deeplink;
                // 优先复用下载中心里已有的状态
                DownloadState downloadState = DownloadCenter.statusCache.get(info.getKey());
                // Without a cached state, an installed package starts as STATUS_INSTALL_SUCCESS;
                // otherwise a state already reading install success falls back to STATUS_SUCCESS
                // with a file Uri and STATUS_NONE without one.
                if (downloadState == null) {
                    downloadState = new DownloadState();
                    if (downloadState.installChecker.isInstalled(AppRuntime.getInstance().getContext(), info.packageName)) {
                        downloadState.status = DownloadState.Status.STATUS_INSTALL_SUCCESS;
                    } else if (downloadState.status == DownloadState.Status.STATUS_INSTALL_SUCCESS) {
                        downloadState.status = downloadState.fileUri != null
                                ? DownloadState.Status.STATUS_SUCCESS : DownloadState.Status.STATUS_NONE;
                    }
                }
                info.state = downloadState;
            }
            boolean noPackage = TextUtils.isEmpty(packageName);
            DownloadInfo current = data.info;
            if (current != null) {
                current.noPackage = noPackage;
            }
            // A model's file Uri is written onto whichever state info now holds; without one, that
            // state's Uri is left as it was.
            if (fileUri != null && current != null) {
                DownloadState currentState = current.state;
                if (currentState != null) {
                    currentState.fileUri = fileUri;
                }
            }
            controller = new DownloadManager(request, data, callback);

            controller.register(new TaskObserver(this));
        }
    }

    public DownloadTask addListener(TaskListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
        return this;
    }

    /*
     * 刷新下载状态，并通知所有 Listener
     */
    public void refreshStatus() {
        // An installed package short-circuits everything: the task becomes STATE_OPEN_APK at 100
        // whatever the download data says.
        if (!TextUtils.isEmpty(url) && PackageUtils.isInstalled(AdSdkManager.getContext(), url)) {
            setState(TaskState.STATE_OPEN_APK,100);
            return;
        }
        DownloadManager manager = controller;
        if (manager == null) {
            return;
        }
        DownloadData data = manager.data;
        DownloadPhase phase;
        if (data != null && data.getState() != null) {
            DownloadInfo info = manager.data.info;
            Uri fileUri = info != null && info.state != null ? info.state.fileUri : null;
            // Without a downloaded file the phase is NOT_START, and the state's progress and
            // downloaded size are zeroed.
            if (fileUri == null) {
                if (info != null && info.state != null) {
                    info.state.progress = 0;
                    info.state.downloadedSize = 0;
                }
                phase = DownloadPhase.NOT_START;
            } else {
                DownloadHandler handler = manager.handler;
                if (info != null && info.state != null) {
                    Uri currentUri = info.state.fileUri;
                }
                // The stored status is consulted only when the handler has a listener; otherwise
                // the phase stays NOT_START.
                if (handler.listener != null) {
                    // The stored state's status, as the DownloadStatus of the same place (none,
                    // downloading, paused, success, failed); any other counts as not started.
                    DownloadState.Status stored = info != null && info.state != null ? info.state.status : null;
                    DownloadStatus status = stored != null && stored.ordinal() < DownloadStatus.values().length
                            ? DownloadStatus.values()[stored.ordinal()] : DownloadStatus.NOT_START;
                    phase = DownloadPhase.NOT_START;
                    // Example: a stored status at ordinal 2 becomes the DownloadStatus at ordinal
                    // 2 and, through case 2, DOWNLOAD_PAUSED; ordinal 0 or above 4 keeps
                    // NOT_START.
                    switch (status.ordinal()) {
                        case 1:
                            phase = DownloadPhase.DOWNLOADING;
                            break;
                        case 2:
                            phase = DownloadPhase.DOWNLOAD_PAUSED;
                            break;
                        case 3:
                            phase = DownloadPhase.DOWNLOADED;
                            break;
                        case 4:
                            phase = DownloadPhase.DOWNLOAD_FAILED;
                            break;
                        default:
                            break;
                    }
                } else {
                    phase = DownloadPhase.NOT_START;
                }
                if (phase != null) {
                    // Ending at NOT_START here also zeroes progress and downloaded size, as the
                    // no-file branch does.
                    if (phase == DownloadPhase.NOT_START) {
                        DownloadInfo current = manager.data.info;
                        if (current != null && current.state != null) {
                            current.state.progress = 0;
                            current.state.downloadedSize = 0;
                        }
                    }
                } else {
                    phase = DownloadPhase.NOT_START;
                }
            }
        } else {
            phase = DownloadPhase.NOT_START;
        }
        // 同步下载状态和Task状态
        switch ((phase == null ? DownloadPhase.NOT_START : phase).ordinal()) {
            // Downloading reports the data's progress, but when the data or its state is missing
            // no state is set and no listener is notified.
            case 1: {
                DownloadData current = controller.data;
                if (current != null && current.getState() != null) {
                    setState(TaskState.STATE_DOWNLOADING, controller.data.getProgress());
                }
                break;
            }
            case 2: {
                DownloadData current = controller.data;
                int progress = current != null && current.getState() != null ? controller.data.getProgress() : 0;
                setState(TaskState.STATE_PAUSE, progress);
                break;
            }
            case 3:
                setState(TaskState.STATE_COMPLETED, 100);
                break;
            case 4:
                setState(TaskState.STATE_FAILED, 0);
                break;
            default:
                setState(TaskState.STATE_NONE, 0);
                break;
        }
    }

    /**
     * Listeners are not called here: a NotifyListenersTask with this state and progress is posted
     * to AdEventBus, so a later setState cannot change what an earlier posted task reports.
     */
    public final void setState(TaskState state, int progress) {
        this.state = state;
        AdEventBus.post(new NotifyListenersTask(this, state, progress));
    }

    /**
     * A null state is stored as STATE_NONE before the controller check, so it stays so even
     * without a controller.
     */
    public void notifyStatus() {
        if (state == null) {
            state = TaskState.STATE_NONE;
        }
        if (controller == null) {
            return;
        }
        // 按 TaskState 的序号同步控制器状态
        switch (state.ordinal()) {
            case 0:
                controller.updateStatus(ActionStatus.STATUS_NONE);
                break;
            case 1:
                controller.updateStatus(ActionStatus.STATUS_DOWNLOADING);
                break;
            case 2:
                controller.updateStatus(ActionStatus.STATUS_PAUSED);
                break;
            case 4:
                controller.updateStatus(ActionStatus.STATUS_SUCCESS);
                break;
            case 7:
                controller.updateStatus(ActionStatus.STATUS_FAILED_RETRY);
                break;
            case 8:
            case 9:
                controller.updateStatus(ActionStatus.STATUS_INSTALL_SUCCESS);
                break;
            case 10:
                controller.updateStatus(ActionStatus.STATUS_DOWNLOADING);
                break;
            default:
                break;
        }
    }

}
