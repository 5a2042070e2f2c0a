/*
 * Downloads a chapter pack, parses it as JSON, writes each chapter with status 100 to its own
 * offline file, then rewrites the catalog so that every chapter file present gets byte offsets.
 * The set of kept chapter ids is stored in pendingUpdates under the gid for later pickup. Progress
 * is reported to the downloads provider while the pack streams in. init must run before download,
 * because fetch uses the stored context.
 */
package lib.base.novel.chapter;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.novel.reader.ChapterUpdate;
import app.common.feature.download.core.DownloadContract;
import novel.util.NovelUtils;
import okhttp3.Request;
import okhttp3.Response;
import platform.core.net.http.HttpManager;
import sdk.novel.reader.data.OfflineFileHelper;
import sdk.novel.reader.data.model.CatalogInfo;
import sdk.novel.reader.data.model.CatalogItem;

/**
 * Downloads a book's chapters for reading offline. The pack at the url (the content server's
 * /boxnovel/download) is JSON: the book's "catalog" (as the "catalog" action gives it) and its
 * "chapters", each {cid, status_code, content} as the "content" action answers a chapter: 100 with
 * its text; any other status (101: a paid chapter not bought) is refused and not kept. Each kept
 * chapter goes into the book's offline directory (OfflineFileHelper's new format), and the catalog
 * is kept with the offsets that mark its chapters offline, so the reader reads them from there.
 */
public final class ChapterDownloader {
    /** What each book's last download kept, until the download's end is told (by gid). */
    public static final HashMap<Long, ChapterUpdate> pendingUpdates = new HashMap<>();
    /**
     * Set by init. fetch dereferences it, so calling download before init fails.
     */
    private static Context context;

    private ChapterDownloader() {
    }

    public static void init(Context appContext) {
        // Keeps the application context rather than the caller's, so this static field does not
        // hold on to an activity.
        context = appContext.getApplicationContext();
    }

    /**
     * Downloads the pack into the file and keeps its chapters; the download's row (the gid's running
     * one) is told the bytes as they come. Answers how many chapters were kept, or a failure: -101
     * the offline directory cannot be made, -100 no room for totalSize bytes, -1 the pack could not
     * be had or read, or it held no chapter that may be kept.
     */
    public static int download(long gid, String url, String file, long totalSize) {
        File bookDir = new File(OfflineFileHelper.getBookDir(gid));
        // Continues when the directory already exists or mkdirs creates it; returns -101 only when
        // both fail.
        if (!bookDir.isDirectory() && !bookDir.mkdirs()) {
            return -101;
        }
        // A totalSize of 0 or less skips the space check. Example: totalSize 5000000 with 4000000
        // bytes usable returns -100 before any network call.
        if (totalSize > 0 && bookDir.getUsableSpace() < totalSize) {
            return -100;
        }
        JSONObject pack;
        try {
            // The pack is first streamed to disk, then read back whole as UTF-8 and parsed; both
            // HTTP and parse failures become -1.
            fetch(gid, url, new File(file));
            pack = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return -1;
        }
        List<String> kept = new ArrayList<>();
        JSONArray chapters = pack.optJSONArray("chapters");
        // A missing chapters array counts as empty, which then ends in -1 below.
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject chapter = chapters.optJSONObject(i);
            // optInt returns 0 when status_code is absent, so such entries are skipped like any
            // other status that is not 100.
            if (chapter == null || chapter.optInt("status_code") != 100) {
                continue;
            }
            String cid = chapter.optString("cid");
            File target = new File(OfflineFileHelper.getNewFormatPath(gid, cid));
            // Creates the parent directories so the write does not fail on a fresh path. The
            // result of mkdirs is ignored; any real failure shows up as an IOException from the
            // write.
            target.getParentFile().mkdirs();
            try {
                Files.write(target.toPath(), chapter.optString("content").getBytes(StandardCharsets.UTF_8));
                kept.add(cid);
            } catch (IOException e) {
                // A failed write ends the whole download with -1. Chapters already written stay on
                // disk, and nothing is recorded in pendingUpdates.
                return -1;
            }
        }
        CatalogInfo catalog = CatalogInfo.fromJson(pack.optJSONObject("catalog"));
        // Chapter files are already written at this point, so a pack with kept chapters but no
        // readable catalog still returns -1 and leaves those files in place.
        if (kept.isEmpty() || catalog == null) {
            return -1;
        }
        // The gid passed to the call overrides whatever gid the catalog carried.
        catalog.gid = String.valueOf(gid);
        for (CatalogItem item : catalog.items) {
            File chapterFile = new File(OfflineFileHelper.getNewFormatPath(gid, item.cid));
            // Every catalog item with a file present is marked, including files left by earlier
            // downloads, not only this pack's chapters. Example: a 3000-byte file gets offsets 0
            // to 3000.
            if (chapterFile.isFile()) {
                item.startOffset = 0;
                item.endOffset = (int) chapterFile.length();
            }
        }
        NovelUtils.writeCatalogFile(String.valueOf(gid), catalog);
        // pendingUpdates is a plain HashMap, so every access locks on it; a later download of the
        // same gid replaces its pending update.
        synchronized (pendingUpdates) {
            pendingUpdates.put(gid, new ChapterUpdate(kept));
        }
        // Example: a pack holding 5 chapters, 3 of them with status 100, returns 3.
        return kept.size();
    }

    /** The pack's bytes into the file, the running download of the book told of each part. */
    private static void fetch(long gid, String url, File file) throws IOException {
        try (Response response = HttpManager.getInstance(context).client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx response or a missing body becomes an IOException, which download turns
            // into -1.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            ContentValues values = new ContentValues();
            // contentLength is -1 when the server sends no length.
            values.put("total_bytes", response.body().contentLength());
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8 * 1024];
                // The loop stops when read returns -1 at the end of the stream; a return of 0
                // would also stop it.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    values.put("current_bytes", done);
                    // Updates the provider once per buffer read (up to 8 KiB), matching only the
                    // gid's row in running status; rows in any other status are left alone.
                    context.getContentResolver().update(DownloadContract.Downloads.CONTENT_URI, values,
                            "gid = ? AND status = ?", new String[]{String.valueOf(gid),
                                    String.valueOf(DownloadContract.DownloadContractStatus.STATUS_RUNNING)});
                    // total_bytes goes out with the first update only; every later update carries
                    // only current_bytes.
                    values.remove("total_bytes");
                }
            }
        }
    }
}
