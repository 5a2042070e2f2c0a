/*
 * Mirrors one provider row in fields filled by DownloadInfoReader and drives that row forward.
 * refresh maps the numeric status to a DownloadState. For a pending row, or one whose retry time
 * has come, it marks the row running in the provider and then starts either the story download or
 * a background HTTP fetch. The fetch writes progress and its final status only to the provider
 * row, never to these fields, so an info sees them only after the reader fills it again.
 */
package app.common.feature.download.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.feature.download.manager.DownloadHelper;
import app.common.feature.download.system.SystemFacade;
import download.model.DownloadState;
import download.notify.FileCategory;
import okhttp3.Request;
import okhttp3.Response;
import platform.core.net.http.HttpManager;

/**
 * One row of the downloads provider as the download service holds it. {@link #refresh} starts a
 * download that is ready: a book (mime type {@link DownloadHelper#getStoryMimeType}) through the
 * download helper's story download, any other file by an HTTP GET over OkHttp into its file, the
 * row's bytes and status kept up to date as it goes.
 */
public class DownloadInfo {
    /** How long a failed download waits before its next try (ms), and how often it is tried. */
    public static final long RETRY_DELAY = 30_000L;

    public long id;
    public String uri;
    public boolean noIntegrity;
    public String hint;
    public String filename;
    public String localPath;
    public String mimeType;
    public int destination;
    public int visibility;
    public int control;
    public int status;
    public int failedCount;
    public int retryAfter;
    public int redirectCount;
    public long lastMod;
    public String packageName;
    public String className;
    public String cookies;
    public String userAgent;
    public String referer;
    public long totalBytes;
    public long currentBytes;
    public String etag;
    public boolean scanned;
    public boolean deleted;
    public String mediaProviderUri;
    public int allowedNetworkTypes;
    public String extraInfo;
    public long gid;
    public String title;
    /** The row's status as the download layers above the provider name it. */
    public DownloadState state = DownloadState.NOT_START;

    /**
     * Set once; refresh and fetch use the context for the content resolver and directories, and
     * systemFacade to start the fetch thread.
     */
    public final Context context;
    public final SystemFacade systemFacade;

    public DownloadInfo(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
    }

    public Uri getContentUri() {
        // Every provider update below targets this row URI, so id must already be set by the
        // reader.
        return ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id);
    }

    /** When a download waiting to retry may start again: 30 s after its last change. */
    public long getNextRetryTime(long now) {
        // Examples: retryAfter 10 gives lastMod plus 10000 ms; retryAfter 0 gives lastMod plus
        // RETRY_DELAY.
        return lastMod + (retryAfter > 0 ? retryAfter * 1000L : RETRY_DELAY);
    }

    /**
     * A finished file the media scanner has not seen, kept where others may read it (external, out
     * of the app's own directories, which the media store does not index).
     */
    public boolean isScannable() {
        // Only destination 0 rows qualify; story files and anything under the parent of the app's
        // external files directory are excluded.
        return destination == 0 && status == DownloadContract.DownloadContractStatus.STATUS_SUCCESS && !scanned
                && !isStory() && filename != null && !filename.startsWith(context.getExternalFilesDir(null).getParent());
    }

    public boolean isStory() {
        // Compares with the mime type the download helper reports for stories; a null mimeType is
        // a story only if that value is null too.
        return TextUtils.equals(mimeType, DownloadHelper.DownloadHelperHolder.get().getStoryMimeType());
    }

    /** Keeps the state in step with the status, and starts the download when it is ready. */
    public void refresh(long now) {
        // 190 and 194 both map to NOT_START, as does any other code below 400 not listed.
        state = status == 192 ? DownloadState.DOWNLOADING : status == 193 ? DownloadState.DOWNLOAD_PAUSED
                : status == 200 ? DownloadState.DOWNLOADED : status >= 400 ? DownloadState.DOWNLOAD_FAILED
                : DownloadState.NOT_START;
        // A row waiting to retry is ready only once getNextRetryTime(now) has passed; 192 and 193
        // rows are never restarted here.
        boolean ready = status == DownloadContract.DownloadContractStatus.STATUS_PENDING
                || status == DownloadContract.DownloadContractStatus.STATUS_WAITING_TO_RETRY && getNextRetryTime(now) <= now;
        // Deleted rows are not started, though their state above is already updated.
        if (deleted || !ready) {
            return;
        }
        if (filename == null) {
            // Stories go to a story folder in the app cache and other files to the app's external
            // Downloads folder; mkdirs does nothing when the folder already exists.
            File dir = isStory() ? new File(context.getCacheDir(), "story")
                    : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // Example: id 42 with hint "a.apk" gives 42_a.apk in the chosen directory, and an
            // empty hint gives 42_download.
            filename = new File(dir, id + "_" + (TextUtils.isEmpty(hint) ? "download" : hint)).getPath();
        }
        status = DownloadContract.DownloadContractStatus.STATUS_RUNNING;
        state = DownloadState.DOWNLOADING;
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("_data", filename);
        // Status and file path are written before the work starts, so the provider shows the row
        // as running and later readers see the chosen file.
        context.getContentResolver().update(getContentUri(), values, null, null);
        if (isStory()) {
            DownloadHelper.DownloadHelperHolder.get().startStoryDownload(id, uri, hint, filename, filename, totalBytes,
                    extraInfo, FileCategory.TEXT.ordinal());
        } else {
            // The fetch runs on its own named thread started through the system facade, because it
            // blocks on network and disk.
            systemFacade.startThread(new Thread(this::fetch, "download " + id));
        }
    }

    /** The HTTP download of a file: its bytes into the file, the row told as they come, then its end. */
    private void fetch() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // A missing user agent falls back to novel-download.
        Request request = new Request.Builder().url(uri)
                .header("User-Agent", TextUtils.isEmpty(userAgent) ? "novel-download" : userAgent).build();
        try (Response response = HttpManager.getInstance(context).client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A failed HTTP code or a missing body is thrown to the catch below, so it counts
                // as a failure like any I/O error.
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            // contentLength is -1 when the server sends no length; that value is stored until
            // success rewrites it.
            values.put("total_bytes", total);
            resolver.update(getContentUri(), values, null, null);
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(filename)) {
                byte[] buffer = new byte[64 * 1024];
                // read returns -1 at the end of the stream, which ends the loop; every chunk of up
                // to 64 KB also updates current_bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    values.clear();
                    values.put("current_bytes", done);
                    resolver.update(getContentUri(), values, null, null);
                }
            }
            values.clear();
            values.put("status", DownloadContract.DownloadContractStatus.STATUS_SUCCESS);
            // The final total is the count of bytes actually written, which also replaces a -1
            // length.
            values.put("total_bytes", done);
        } catch (Exception e) {
            values.clear();
            // Example with a retry count of 5: failedCount 3 gives 4 < 5 and the row waits to
            // retry; failedCount 4 gives 5 < 5, false, and the row ends with 494.
            boolean retry = failedCount + 1 < DownloadHelper.DownloadHelperHolder.get().getRetryCount();
            values.put("status", retry ? DownloadContract.DownloadContractStatus.STATUS_WAITING_TO_RETRY
                    : DownloadContract.DownloadContractStatus.STATUS_HTTP_ERROR);
            values.put("numfailed", failedCount + 1);
        }
        // One update writes either the success values or the failure values; the info's own fields
        // keep their old values.
        resolver.update(getContentUri(), values, null, null);
    }

    /** Reads the provider's rows into download infos. */
    public static class DownloadInfoReader {
        public final ContentResolver resolver;
        public final Cursor cursor;

        /**
         * The cursor must already be on the row to read; the reader never moves it.
         */
        public DownloadInfoReader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        public DownloadInfo createInfo(Context context, SystemFacade systemFacade) {
            DownloadInfo info = new DownloadInfo(context, systemFacade);
            updateInfo(info);
            return info;
        }

        /** Fills the info from the cursor's row. */
        public void updateInfo(DownloadInfo info) {
            info.id = getLong("_id");
            info.uri = getString("uri");
            // Boolean columns are stored as ints, and only 1 counts as true.
            info.noIntegrity = getInt("no_integrity") == 1;
            info.hint = getString("hint");
            info.filename = getString("_data");
            info.localPath = info.filename;
            info.mimeType = getString("mimetype");
            info.destination = getInt("destination");
            info.visibility = getInt("visibility");
            info.control = getInt("control");
            info.status = getInt("status");
            info.failedCount = getInt("numfailed");
            info.retryAfter = getInt("retry_after");
            info.lastMod = getLong("lastmod");
            info.packageName = getString("notificationpackage");
            info.className = getString("notificationclass");
            info.userAgent = getString("useragent");
            info.referer = getString("referer");
            info.totalBytes = getLong("total_bytes");
            info.currentBytes = getLong("current_bytes");
            info.scanned = getInt("scanned") == 1;
            info.deleted = getInt("deleted") == 1;
            info.mediaProviderUri = getString("mediaprovider_uri");
            info.extraInfo = getString("extra_info");
            info.gid = getLong("gid");
            info.title = getString("title");
        }

        private String getString(String column) {
            // A column missing from the cursor yields null, or 0 for the number getters, instead
            // of an error.
            int index = cursor.getColumnIndex(column);
            return index < 0 ? null : cursor.getString(index);
        }

        private int getInt(String column) {
            int index = cursor.getColumnIndex(column);
            return index < 0 ? 0 : cursor.getInt(index);
        }

        private long getLong(String column) {
            int index = cursor.getColumnIndex(column);
            return index < 0 ? 0 : cursor.getLong(index);
        }
    }
}
