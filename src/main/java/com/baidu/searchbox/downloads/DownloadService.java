/*
 * Mirrors the rows of the download content provider into an in-memory map of DownloadInfo objects
 * and acts on them from one background thread. onCreate, onStart and every provider change call
 * startUpdateThread, which sets a request flag and starts an UpdateThread only if none is running.
 * The thread re-reads the whole table on each pass: it adds new rows, updates known ones, deletes
 * ids that vanished, starts media scans, refreshes notifications, then exits once no new request
 * came in, stopping the service or setting a wake-up alarm. The service monitor guards
 * updateThread, updateRequested, mediaScannerService and waitingForScanner, which the scanner
 * callbacks and scanFile share.
 */
package com.baidu.searchbox.downloads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.OpenDownloadReceiver;
import com.baidu.searchbox.download.component.DownloadReceiver;
import com.baidu.searchbox.download.component.RealSystemFacade;

import app.base.support.log.LogHelper;
import app.config2.ConfigStore;
import app.common.feature.download.core.DownloadConfig;
import app.common.feature.download.core.DownloadContract;
import app.common.feature.download.core.DownloadInfo;
import app.common.feature.download.manager.DownloadHelper;
import app.common.feature.download.system.SystemFacade;
import app.common.feature.download.util.DownloadFileUtils;
import app.common.feature.download.util.MediaStoreUpdater;
import app.common.feature.notification.DownloadNotifier;
import app.common.feature.notification.DownloadObserver;
import common.core.runtime.error.DebugException;
import support.ui.anim.util.InterpolatorFactory;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadService extends Service {
    /**
     * Read once when the class loads, so later changes to ConfigStore.debugEnabled do not affect
     * it.
     */
    public static final boolean DEBUG = ConfigStore.debugEnabled;
    public DownloadObserver observer;
    public DownloadNotifier notifier;
    /**
     * Non-null only while a pass loop is running; it is set and cleared only under the service
     * monitor.
     */
    public UpdateThread updateThread;
    /**
     * Set by every startUpdateThread call and cleared at the start of each pass, so requests made
     * during a pass cause one more pass.
     */
    public boolean updateRequested;
    public ScanClient scanClient;
    public ScannerConnection scanner;
    /**
     * Holds the ScannerConnection itself once connected and is null otherwise; scanFile refuses to
     * scan while it is null.
     */
    public Object mediaScannerService;
    /**
     * True between connectScanner and the connect or disconnect callback; scanFile waits on the
     * service monitor while it is set.
     */
    public boolean waitingForScanner;
    /**
     * Set by the stop-notification broadcast; while true the update thread skips notifier updates.
     */
    public boolean notificationsStopped;
    public BroadcastReceiver notificationReceiver;
    public SystemFacade systemFacade;
    /**
     * Keyed by the row _id; the map is locked on itself for puts, removals and snapshots.
     */
    public Map<Long, DownloadInfo> downloads = new HashMap();

    /**
     * Callback for a single scanned path, registered in ScanClient before the scan is requested.
     */
    public interface ScanListener {
        void onFileScanned(String path, Uri uri);
    }

    /**
     * Wraps the media scanner connection and reports its state changes into the service fields,
     * waking any thread blocked in scanFile.
     */
    public class ScannerConnection extends MediaScannerConnection {
        public ScannerConnection(Context context, MediaScannerConnection.MediaScannerConnectionClient mediaScannerConnectionClient) {
            super(context, mediaScannerConnectionClient);
        }

        @Override // android.media.MediaScannerConnection, android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            super.onServiceConnected(componentName, iBinder);
            if (DownloadConfig.debug) {
                Log.v("DownloadManager", "Connected to Media Scanner");
            }
            // Marking the scanner as connected and rerunning a pass lets the scans that failed
            // earlier for lack of a connection be issued; notifyAll releases threads waiting in
            // scanFile.
            synchronized (DownloadService.this) {
                try {
                    DownloadService.this.waitingForScanner = false;
                    DownloadService.this.mediaScannerService = this;
                    if (DownloadService.this.mediaScannerService != null) {
                        DownloadService.this.startUpdateThread();
                    }
                } finally {
                    DownloadService.this.notifyAll();
                }
            }
        }

        @Override // android.media.MediaScannerConnection, android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            // The state is cleared and waiters woken whether or not the logging throws; scanFile
            // callers then see a null service and return false.
            super.onServiceDisconnected(componentName);
            try {
                if (DownloadConfig.debug) {
                    Log.v("DownloadManager", "Disconnected from Media Scanner");
                }
            } catch (Throwable throwable) {
                synchronized (DownloadService.this) {
                    DownloadService.this.mediaScannerService = null;
                    DownloadService.this.waitingForScanner = false;
                    DownloadService.this.notifyAll();
                    throw throwable;
                }
            }
            synchronized (DownloadService.this) {
                DownloadService.this.mediaScannerService = null;
                DownloadService.this.waitingForScanner = false;
                DownloadService.this.notifyAll();
            }
        }

        /**
         * Clears waitingForScanner in every case, so waiting scanFile calls stop blocking; the
         * connection is only unbound if one is recorded, and an IllegalArgumentException from
         * unbinding is only logged.
         */
        public void disconnectScanner() {
            synchronized (DownloadService.this) {
                DownloadService.this.waitingForScanner = false;
                if (DownloadService.this.mediaScannerService != null) {
                    DownloadService.this.mediaScannerService = null;
                    if (DownloadConfig.debug) {
                        Log.v("DownloadManager", "Disconnecting from Media Scanner");
                    }
                    try {
                        try {
                            disconnect();
                        } catch (IllegalArgumentException e) {
                            Log.w("DownloadManager", "unbindService failed: " + e);
                        }
                    } finally {
                        DownloadService.this.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Routes each scan completion to the listener registered for its path; the map is synchronized
     * because puts come from the update thread and completions from the scanner callback.
     */
    public static class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public final Map<String, ScanListener> listeners = Collections.synchronizedMap(new HashMap<String, ScanListener>());

        @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
        public void onMediaScannerConnected() {
        }

        @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
        public void onScanCompleted(String path, Uri uri) {
            // Removing the entry makes each listener fire at most once; a second completion for
            // the same path finds nothing. Two downloads with the same filename share one slot,
            // and the later put replaces the earlier listener.
            ScanListener scanListener = this.listeners.remove(path);
            if (scanListener != null) {
                scanListener.onFileScanned(path, uri);
            }
        }
    }

    public DownloadService() {
        // The stop action sets notificationsStopped and cancels the notification of each known
        // download whose status is not 200; the start action only clears the flag.
        this.notificationReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.baidu.searchbox.download.STOP_NOTIFICATION")) {
                    DownloadService.this.notificationsStopped = true;
                    // The facade is created here if the receiver runs while it is still null.
                    if (DownloadService.this.systemFacade == null) {
                        DownloadService.this.systemFacade = new RealSystemFacade(context);
                    }
                    DownloadInfo[] downloadInfoArr;
                    // The values are copied to an array under the map lock so the cancel calls run
                    // without holding it.
                    synchronized (DownloadService.this.downloads) {
                        Collection<DownloadInfo> values = DownloadService.this.downloads.values();
                        downloadInfoArr = (DownloadInfo[]) values.toArray(new DownloadInfo[values.size()]);
                    }
                    for (DownloadInfo downloadInfo : downloadInfoArr) {
                        if (downloadInfo != null && downloadInfo.status != 200) {
                            DownloadService.this.systemFacade.cancelNotification(downloadInfo.id);
                        }
                    }
                    return;
                }
                if (action.equals("com.baidu.searchbox.download.STATRT_NOTIFICATION")) {
                    DownloadService.this.notificationsStopped = false;
                }
            }
        };
    }

    /**
     * Builds a DownloadInfo from the reader's current cursor row, stores it under its id, and
     * returns it so the update loop can check scanning and retry timing on it. Rows with status
     * 192 and a non-empty localPath are handed to the download helper for removal and marked
     * deleted; every other row is refreshed with the pass time.
     */
    public final DownloadInfo addDownload(DownloadInfo.DownloadInfoReader downloadInfoReader, long now) {
        DownloadInfo createInfo = downloadInfoReader.createInfo(this, this.systemFacade);
        synchronized (this.downloads) {
            this.downloads.put(Long.valueOf(createInfo.id), createInfo);
        }
        if (DownloadConfig.debug) {
            Log.v("DownloadManager", "Service adding new entry");
            Log.v("DownloadManager", "ID      : " + createInfo.id);
            Log.v("DownloadManager", LogHelper.appendAndLog(new StringBuilder().append("URI     : "), createInfo.uri,
                    "DownloadManager", "NO_INTEG: ").append(createInfo.noIntegrity).toString());
            Log.v("DownloadManager", LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(
                    new StringBuilder().append("HINT    : "), createInfo.hint, "DownloadManager", "FILENAME: "),
                    createInfo.filename, "DownloadManager", "MIMETYPE: "), createInfo.mimeType, "DownloadManager",
                    "DESTINAT: ").append(createInfo.destination).toString());
            Log.v("DownloadManager", "VISIBILI: " + createInfo.visibility);
            Log.v("DownloadManager", "CONTROL : " + createInfo.control);
            Log.v("DownloadManager", "STATUS  : " + createInfo.status);
            Log.v("DownloadManager", "FAILED_C: " + createInfo.failedCount);
            Log.v("DownloadManager", "RETRY_AF: " + createInfo.retryAfter);
            Log.v("DownloadManager", "REDIRECT: " + createInfo.redirectCount);
            Log.v("DownloadManager", "LAST_MOD: " + createInfo.lastMod);
            Log.v("DownloadManager", LogHelper.appendAndLog(LogHelper.appendAndLog(LogHelper.appendAndLog(
                    LogHelper.appendAndLog(LogHelper.appendAndLog(new StringBuilder().append("PACKAGE : "),
                    createInfo.packageName, "DownloadManager", "CLASS   : "), createInfo.className, "DownloadManager",
                    "COOKIES : "), createInfo.cookies, "DownloadManager", "AGENT   : "), createInfo.userAgent,
                    "DownloadManager", "REFERER : "), createInfo.referer, "DownloadManager", "TOTAL   : ")
                    .append(createInfo.totalBytes).toString());
            Log.v("DownloadManager", "CURRENT : " + createInfo.currentBytes);
            Log.v("DownloadManager", LogHelper.appendAndLog(new StringBuilder().append("ETAG    : "), createInfo.etag,
                    "DownloadManager", "SCANNED : ").append(createInfo.scanned).toString());
            Log.v("DownloadManager", "DELETED : " + createInfo.deleted);
            Log.v("DownloadManager", LogHelper.appendAndLog(new StringBuilder().append("MEDIAPROVIDER_URI : "),
                    createInfo.mediaProviderUri, "DownloadManager", "mAllowedNetworkTypes : ")
                    .append(createInfo.allowedNetworkTypes).toString());
            Log.v("DownloadManager", "mExtraInfo : " + createInfo.extraInfo);
        }
        // For example, a row with status 192 and localPath "a.apk" is passed to
        // removeDownload(id), gets deleted = true and returns without refresh; the same status
        // with an empty path falls through to refresh(now).
        if (createInfo.status == 192) {
            String localPath = createInfo.localPath;
            if (localPath != null && !localPath.isEmpty()) {
                if (createInfo.id < 0 && DEBUG) {
                    Log.w("DownloadManager", "deleteDownload delete file failed");
                }
                DownloadHelper.DownloadHelperHolder.get().removeDownload(createInfo.id);
                createInfo.deleted = true;
                return createInfo;
            }
        }
        createInfo.refresh(now);
        return createInfo;
    }

    /**
     * Registration order matters: the facade exists before the receiver can use it, and the
     * observer and scanner objects exist before the first startUpdateThread at the end.
     */
    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        if (DEBUG) {
            Log.e("DownloadService", "DownloadService onCreate()");
        }
        if (DownloadConfig.debug) {
            Log.v("DownloadManager", "Service onCreate");
        }
        PackageManager packageManager = getPackageManager();
        // If the helper reports either receiver component as disabled, it is switched back on
        // through the package manager.
        if (!DownloadHelper.DownloadHelperHolder.get().isComponentEnabled(getApplicationContext(), DownloadReceiver.class.getName())) {
            if (DownloadConfig.debug) {
                Log.v("DownloadManager", "enable the disabled downloadreceiver");
            }
            packageManager.setComponentEnabledSetting(new ComponentName(getPackageName(), DownloadReceiver.class.getName()), 1, 1);
        }
        if (!DownloadHelper.DownloadHelperHolder.get().isComponentEnabled(getApplicationContext(), OpenDownloadReceiver.class.getName())) {
            if (DownloadConfig.debug) {
                Log.v("DownloadManager", "enable the disabled OpenDownloadReceiver");
            }
            packageManager.setComponentEnabledSetting(new ComponentName(getPackageName(), OpenDownloadReceiver.class.getName()), 1, 1);
        }
        Context applicationContext = getApplicationContext();
        // A facade that is already set is kept, and only a missing one gets a RealSystemFacade.
        if (this.systemFacade == null) {
            this.systemFacade = new RealSystemFacade(this);
        }
        DownloadObserver downloadObserver = new DownloadObserver();
        this.observer = downloadObserver;
        // Any change under the contract URI, including changes to single row URIs because
        // descendants are observed, requests another pass.
        downloadObserver.listener = new DownloadObserver.ChangeListener() {
            @Override
            public void onChange(boolean selfChange) {
                if (DownloadConfig.debug) {
                    Log.v("DownloadManager", "Service ContentObserver received notification");
                }
                DownloadService.this.startUpdateThread();
            }
        };
        getContentResolver().registerContentObserver(DownloadContract.DownloadContractStatus.CONTENT_URI, true, this.observer);
        // Scanner state starts as not connected and not connecting; the connection is only opened
        // later by connectScanner.
        synchronized (this) {
            this.mediaScannerService = null;
            this.waitingForScanner = false;
        }
        this.scanClient = new ScanClient();
        this.scanner = new ScannerConnection(this, this.scanClient);
        this.notifier = DownloadNotifier.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.searchbox.download.STOP_NOTIFICATION");
        intentFilter.addAction("com.baidu.searchbox.download.STATRT_NOTIFICATION");
        intentFilter.addAction("com.baidu.searchbox.download.COMPLETE");
        // A failed registration becomes a DebugException only in debug builds; otherwise it is
        // swallowed and notification broadcasts are not received.
        if (applicationContext != null && this.notificationReceiver != null) {
            try {
                applicationContext.registerReceiver(this.notificationReceiver, intentFilter);
            } catch (Exception e) {
                if (ConfigStore.debugEnabled) {
                    throw new DebugException("registerDownloadReceiver failed. " + e);
                }
            }
        }
        // The first pass runs as soon as the service is created.
        startUpdateThread();
    }

    /**
     * Only the observer and the broadcast receiver are released here; a running UpdateThread is
     * not stopped and ends on its own when no request is pending.
     */
    @Override // android.app.Service
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(this.observer);
        if (DownloadConfig.debug) {
            Log.v("DownloadManager", "Service onDestroy");
        }
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            BroadcastReceiver broadcastReceiver = this.notificationReceiver;
            if (broadcastReceiver != null) {
                try {
                    applicationContext.unregisterReceiver(broadcastReceiver);
                } catch (Exception e) {
                    if (ConfigStore.debugEnabled) {
                        Log.e("DownloadUtils", "registerDownloadReceiver failed. " + e);
                    }
                }
            }
        }
        super.onDestroy();
        if (DEBUG) {
            Log.e("DownloadService", "DownloadService onDestroy()");
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // The service is used only through start commands, so any bind attempt throws.
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    /**
     * Each start command requests a pass, which also restarts the thread if it has exited.
     */
    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        startUpdateThread();
        if (DEBUG) {
            Log.e("DownloadService", "DownloadService onStart()");
        }
    }

    /**
     * Deletes files in the download cache directory that no download row points to. The set starts
     * with every path in the directory except lost+found and recovery, each _data value from the
     * table is removed from it, and what remains is deleted. For example, with files /cache/a and
     * /cache/b and one row whose _data is /cache/a, only /cache/b is deleted; matching is exact
     * string equality of paths.
     */
    public final void removeSpuriousFiles() {
        File[] files = Environment.getDownloadCacheDirectory().listFiles();
        // listFiles returns null when the directory cannot be read, and then nothing is deleted.
        if (files == null) {
            return;
        }
        HashSet hashSet = new HashSet();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getName().equals("lost+found") && !files[i].getName().equalsIgnoreCase("recovery")) {
                hashSet.add(files[i].getPath());
            }
        }
        Cursor query = getContentResolver().query(DownloadContract.DownloadContractStatus.CONTENT_URI, new String[]{"_data"}, null, null, null);
        if (query != null) {
            if (query.moveToFirst()) {
                do {
                    hashSet.remove(query.getString(0));
                } while (query.moveToNext());
            }
            InterpolatorFactory.closeQuietly(query);
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            if (DownloadConfig.verbose) {
                Log.v("DownloadManager", "deleting spurious file " + path);
            }
            // Failed deletions are only logged in debug builds; the loop continues with the next
            // path.
            if (!new File(path).delete() && DEBUG) {
                Log.w("DownloadManager", "removeSpuriousFiles delete file failed");
            }
        }
    }

    /**
     * Called for ids that no longer appear in the table. It queues a media scan that neither
     * writes back nor cleans up, rewrites status 192 to 490 on the object, deletes the file when
     * there is a destination and a filename, cancels the notification and drops the entry from the
     * map.
     */
    public final void deleteDownload(long id) {
        DownloadInfo downloadInfo = this.downloads.get(Long.valueOf(id));
        if (downloadInfo.isScannable()) {
            scanFile(downloadInfo, false, false);
        }
        if (downloadInfo.status == 192) {
            downloadInfo.status = 490;
        }
        // A failing file delete is logged in debug builds; an exception is rethrown as
        // DebugException only in debug builds and otherwise ignored.
        if (downloadInfo.destination != 0 && downloadInfo.filename != null) {
            try {
                if (!DownloadFileUtils.deleteFile(this, downloadInfo.filename, downloadInfo.mimeType) && DEBUG) {
                    Log.w("DownloadManager", "deleteDownload delete file failed");
                }
            } catch (Exception e) {
                if (DEBUG) {
                    throw new DebugException("DownloadService", e);
                }
            }
        }
        this.systemFacade.cancelNotification(downloadInfo.id);
        synchronized (this.downloads) {
            this.downloads.remove(Long.valueOf(downloadInfo.id));
        }
    }

    /**
     * Re-reads the row into the existing object and cancels its notification when the status moved
     * into the completed range during this update. For example, an old non-completed status
     * followed by a completed one cancels; when both old and new are completed, nothing is
     * cancelled. refresh always runs with the pass time afterwards.
     */
    public final void updateDownload(DownloadInfo.DownloadInfoReader downloadInfoReader, DownloadInfo downloadInfo, long now) {
        int oldVisibility = downloadInfo.visibility;
        int oldStatus = downloadInfo.status;
        downloadInfoReader.updateInfo(downloadInfo);
        boolean completedNow = false;
        if (oldVisibility == 1 && downloadInfo.visibility != 1) {
            DownloadContract.DownloadContractStatus.isStatusCompleted(downloadInfo.status);
        }
        if (!DownloadContract.DownloadContractStatus.isStatusCompleted(oldStatus) && DownloadContract.DownloadContractStatus.isStatusCompleted(downloadInfo.status)) {
            completedNow = true;
        }
        if (completedNow) {
            this.systemFacade.cancelNotification(downloadInfo.id);
        }
        downloadInfo.refresh(now);
    }

    /**
     * Returns true only when a scan request was handed to the scanner. While a connection is being
     * opened it blocks; with no connection it returns false, which the update loop turns into
     * mustScan and a connect, and the later connect callback starts another pass that retries the
     * scan.
     */
    public final boolean scanFile(DownloadInfo downloadInfo, final boolean updateDatabase, final boolean cleanUpDeleted) {
        boolean started;
        synchronized (this) {
            if (this.mediaScannerService == null) {
                // wait releases the monitor so the connect callback can take it, and the loop
                // checks again after each wake-up or each 10000 ms timeout; it ends only when
                // waitingForScanner is cleared. An interrupt becomes an IllegalStateException.
                while (this.waitingForScanner) {
                    if (DEBUG) {
                        Log.d("DownloadManager", "waiting for mMediaScannerService service: ");
                    }
                    try {
                        wait(10000L);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException("wait interrupted");
                    }
                }
            }
            if (this.mediaScannerService == null) {
                return false;
            }
            if (DownloadConfig.verbose) {
                Log.v("DownloadManager", "Scanning file " + downloadInfo.filename);
            }
            try {
                // The values are copied into finals so the callback, which runs later on another
                // thread, does not read the DownloadInfo while the update thread may be changing
                // it.
                final Uri contentUri = downloadInfo.getContentUri();
                final String mimeType = downloadInfo.mimeType;
                final ContentResolver contentResolver = getContentResolver();
                final long downloadId = downloadInfo.id;
                final boolean alreadyScanned = downloadInfo.scanned;
                final int visibility = downloadInfo.visibility;
                // The client keeps one listener per file path, so each scan result reaches the
                // callback of its own download.
                this.scanClient.listeners.put(downloadInfo.filename, new ScanListener() {
                    @Override // com.baidu.searchbox.downloads.DownloadService.ScanListener
                    public void onFileScanned(String path, Uri uri) {
                        // Provider calls in the callback run under the service's own identity, and
                        // the caller's identity is restored in the finally block.
                        long clearCallingIdentity = Binder.clearCallingIdentity();
                        try {
                            // Database mode writes scanned = 1 only when the row was not scanned
                            // yet and stores the media URI when one came back; no update is issued
                            // when neither applies. Cleanup mode, used for deleted downloads,
                            // drops the media entry, if any, before updating the media store.
                            if (updateDatabase) {
                                boolean changed = false;
                                ContentValues contentValues = new ContentValues();
                                if (!alreadyScanned) {
                                    contentValues.put("scanned", (Integer) 1);
                                    changed = true;
                                }
                                if (uri != null) {
                                    contentValues.put("mediaprovider_uri", uri.toString());
                                    changed = true;
                                }
                                if (changed && DownloadService.this.getContentResolver().update(contentUri, contentValues, null, null) == 0 && DownloadConfig.verbose) {
                                    Log.v("DownloadManager", "Scanning file update failed " + contentUri);
                                }
                            } else if (cleanUpDeleted) {
                                if (uri != null) {
                                    DownloadFileUtils.deleteMediaEntry(DownloadService.this, uri, null, null);
                                }
                                MediaStoreUpdater.updateMediaStore(contentResolver, downloadId, path, mimeType, visibility);
                            }
                        } finally {
                            Binder.restoreCallingIdentity(clearCallingIdentity);
                        }
                    }
                });
                // The listener is put before the scan starts, so a fast completion still finds it.
                this.scanner.scanFile(downloadInfo.filename, downloadInfo.mimeType);
                started = true;
            } catch (Exception e) {
                Log.w("DownloadManager", "Failed to scan file " + downloadInfo.filename);
                started = false;
            }
            return started;
        }
    }

    /**
     * Keeps at most 21000 rows with status >= '200', deleting the oldest by lastmod first. For
     * example, 21003 matching rows give count 3: the first three rows in cursor order are passed
     * to deleteMediaEntry and the loop stops with count 0; with 21000 or fewer rows, count is zero
     * or less and nothing is deleted.
     */
    public final void trimDatabase() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(DownloadContract.DownloadContractStatus.CONTENT_URI, new String[]{"_id"}, "status >= '200'", null, "lastmod");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or null query skips trimming for this thread run; the exception is only
        // printed.
        if (cursor == null) {
            if (DEBUG) {
                Log.e("DownloadManager", "null cursor in trimDatabase");
                return;
            }
            return;
        }
        if (cursor.moveToFirst()) {
            int count = cursor.getCount() - 21000;
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            while (count > 0) {
                Uri withAppendedId = ContentUris.withAppendedId(DownloadContract.DownloadContractStatus.CONTENT_URI, cursor.getLong(columnIndexOrThrow));
                DownloadFileUtils.deleteMediaEntry(this, withAppendedId, null, null);
                if (!cursor.moveToNext()) {
                    break;
                }
                count--;
            }
        }
        InterpolatorFactory.closeQuietly(cursor);
    }

    /**
     * Many requests collapse into one extra pass: the flag is set under the monitor, and a running
     * thread sees it at its next loop check, so a new thread is started only when none is
     * recorded.
     */
    public final void startUpdateThread() {
        synchronized (this) {
            this.updateRequested = true;
            if (this.updateThread == null) {
                this.updateThread = new UpdateThread();
                SystemFacade systemFacade = this.systemFacade;
                systemFacade.startThread(this.updateThread);
            }
        }
    }

    /**
     * Runs passes until a full pass ends without a new request, then exits. Its exit check pairs
     * with startUpdateThread under the service monitor, so a request either keeps the loop going
     * or finds updateThread null and starts a fresh thread.
     */
    public class UpdateThread extends Thread {
        public UpdateThread() {
            super("Download Service");
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            Process.setThreadPriority(10);
            // Trimming and the spurious-file sweep run once per thread start, before the first
            // pass.
            DownloadService.this.trimDatabase();
            DownloadService.this.removeSpuriousFiles();
            boolean keepService = false;
            long wakeUp = Long.MAX_VALUE;
            while (true) {
                synchronized (DownloadService.this) {
                    // updateThread must still point at this thread; any other value is treated as
                    // an error and ends it.
                    if (DownloadService.this.updateThread != this) {
                        throw new IllegalStateException("multiple UpdateThreads in DownloadService");
                    }
                    if (!DownloadService.this.updateRequested) {
                        DownloadService.this.updateThread = null;
                        // The service stops itself only when the last pass found nothing to keep
                        // it alive; if any pending retry was found, an alarm is set for the
                        // shortest delay.
                        if (!keepService) {
                            DownloadService.this.stopSelf();
                        }
                        if (wakeUp != Long.MAX_VALUE) {
                            scheduleRetry(wakeUp);
                        }
                        return;
                    }
                    DownloadService.this.updateRequested = false;
                }
                // One timestamp is used for every row in the pass, so refresh and retry delays are
                // computed against the same instant.
                long now = DownloadService.this.systemFacade.currentTimeMillis();
                // Every id known before the pass that does not show up in the query is treated as
                // removed from the table and deleted below. If reading fails part-way, no id is
                // treated as removed in that pass.
                Set<Long> staleIds = new HashSet<>(DownloadService.this.downloads.keySet());
                // each pass starts from a clean state, also when the query or the reader fails
                keepService = false;
                wakeUp = Long.MAX_VALUE;
                boolean mustScan = false;
                Cursor query = null;
                try {
                    // A null cursor skips straight to the next loop check; the finally block
                    // closes whatever query holds. Since keepService was just reset, the thread
                    // then stops the service unless another request came in.
                    query = DownloadService.this.getContentResolver().query(DownloadContract.DownloadContractStatus.CONTENT_URI, null, null, null, null);
                    if (query == null) {
                        continue;
                    }
                    DownloadInfo.DownloadInfoReader downloadInfoReader = new DownloadInfo.DownloadInfoReader(DownloadService.this.getContentResolver(), query);
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                    query.moveToFirst();
                    while (!query.isAfterLast()) {
                        long id = query.getLong(columnIndexOrThrow);
                        // Each id found in the table is no longer a candidate for deletion.
                        staleIds.remove(Long.valueOf(id));
                        DownloadInfo downloadInfo = DownloadService.this.downloads.get(Long.valueOf(id));
                        if (downloadInfo != null) {
                            DownloadService.this.updateDownload(downloadInfoReader, downloadInfo, now);
                        } else {
                            downloadInfo = DownloadService.this.addDownload(downloadInfoReader, now);
                        }
                        // A scan that could not be started keeps the service and asks for a
                        // scanner connection later in the pass.
                        if (downloadInfo.isScannable() && !DownloadService.this.scanFile(downloadInfo, true, false)) {
                            mustScan = true;
                            keepService = true;
                        }
                        // Completed rows with visibility 1 keep the service running.
                        if (DownloadContract.DownloadContractStatus.isStatusCompleted(downloadInfo.status) && downloadInfo.visibility == 1) {
                            keepService = true;
                        }
                        // Completed rows give -1 and set no timer; status 194 gives the time left
                        // until the next retry, clamped to 0 when it is already due; any other
                        // status gives 0. For example, at now 1000 a next retry at 6000 gives
                        // 5000, and a second row with 2000 lowers wakeUp to 2000.
                        long retryDelay;
                        if (DownloadContract.DownloadContractStatus.isStatusCompleted(downloadInfo.status)) {
                            retryDelay = -1L;
                        } else if (downloadInfo.status == 194) {
                            long nextRetryTime = downloadInfo.getNextRetryTime(now);
                            retryDelay = nextRetryTime > now ? nextRetryTime - now : 0L;
                        } else {
                            retryDelay = 0L;
                        }
                        // A zero delay means the row needs attention now, so the service is kept;
                        // a positive delay keeps it only when it lowers wakeUp.
                        if (retryDelay != 0L) {
                            if (retryDelay > 0L && retryDelay < wakeUp) {
                                wakeUp = retryDelay;
                                keepService = true;
                            }
                        } else {
                            keepService = true;
                        }
                        query.moveToNext();
                    }
                } catch (Exception e) {
                    // whatever was gathered before the failure is still used
                    staleIds.clear();
                } finally {
                    InterpolatorFactory.closeQuietly(query);
                }
                // Stale entries are removed after the cursor is closed; each goes through
                // deleteDownload.
                for (Long id : staleIds) {
                    DownloadService.this.deleteDownload(id.longValue());
                }
                // A deleted entry with no media URI still needs a scan, so the scanner must be
                // connected even if every scan in the pass was started.
                if (!mustScan) {
                    for (DownloadInfo next : DownloadService.this.downloads.values()) {
                        if (next.deleted && TextUtils.isEmpty(next.mediaProviderUri)) {
                            keepService = true;
                            mustScan = true;
                            break;
                        }
                    }
                }
                // Notifications are refreshed from the whole map only while the stop broadcast is
                // not in effect.
                if (!DownloadService.this.notificationsStopped) {
                    DownloadService.this.notifier.updateNotifications(DownloadService.this.downloads.values());
                }
                // connect is asynchronous; its callback starts another pass. Without pending
                // scans, an existing connection is released.
                if (mustScan) {
                    connectScanner();
                } else {
                    DownloadService.this.scanner.disconnectScanner();
                }
                // Deleted entries are cleaned out of the media store. When mustScan caused a
                // connect just above, scanFile blocks here until the connection attempt ends; a
                // scan that still cannot start throws and ends the thread. Entries with a media
                // URI have that entry removed and the media store updated directly.
                for (DownloadInfo downloadInfo2 : DownloadService.this.downloads.values()) {
                    if (downloadInfo2.deleted) {
                        if (TextUtils.isEmpty(downloadInfo2.mediaProviderUri)) {
                            if (downloadInfo2.isScannable()) {
                                if (!DownloadService.this.scanFile(downloadInfo2, false, true)) {
                                    throw new IllegalStateException("scanFile failed!");
                                }
                            } else {
                                MediaStoreUpdater.updateMediaStore(DownloadService.this.getContentResolver(), downloadInfo2.id, downloadInfo2.filename, downloadInfo2.mimeType, downloadInfo2.visibility);
                            }
                        } else {
                            DownloadFileUtils.deleteMediaEntry(DownloadService.this, Uri.parse(downloadInfo2.mediaProviderUri), null, null);
                            MediaStoreUpdater.updateMediaStore(DownloadService.this.getContentResolver(), downloadInfo2.id, downloadInfo2.filename, downloadInfo2.mimeType, downloadInfo2.visibility);
                        }
                    }
                }
            }
        }

        /**
         * Setting waitingForScanner before connect makes scanFile wait instead of failing, and a
         * call made while a connection is already pending does not connect again. A failed connect
         * is only printed.
         */
        public final void connectScanner() {
            synchronized (DownloadService.this) {
                if (!DownloadService.this.waitingForScanner) {
                    DownloadService.this.waitingForScanner = true;
                    try {
                        DownloadService.this.scanner.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Sets a one-shot alarm at the facade's current time plus delay that broadcasts the
         * wake-up action to DownloadReceiver. The PendingIntent always uses request code 0 and the
         * same intent, so a new schedule replaces the earlier alarm rather than adding one. For
         * example, a delay of 2000 ms fires about two seconds after this call.
         */
        public final void scheduleRetry(long delay) {
            AlarmManager alarmManager = (AlarmManager) DownloadService.this.getSystemService("alarm");
            // Without an alarm service no retry is scheduled; the message is logged only in debug
            // builds.
            if (alarmManager == null) {
                if (DownloadService.DEBUG) {
                    Log.e("DownloadManager", "couldn't get alarm manager");
                    return;
                }
                return;
            }
            if (DownloadConfig.verbose) {
                Log.v("DownloadManager", "scheduling retry in " + delay + "ms");
            }
            Intent intent = new Intent("com.baidu.searchbox.intent.action.DOWNLOAD_WAKEUP");
            intent.setClassName(DownloadService.this.getPackageName(), DownloadReceiver.class.getName());
            try {
                // Any exception from setting the alarm is printed and the retry is dropped;
                // nothing here tries again.
                alarmManager.set(0, DownloadService.this.systemFacade.currentTimeMillis() + delay, PendingIntent.getBroadcast(DownloadService.this, 0, intent, 1073741824));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
