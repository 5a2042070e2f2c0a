/*
 * Extends a reading position with shelf and download fields the reader does not keep itself; these
 * survive the JSON round trip of buildRawJson and parseExtra. The three field constructors all
 * start from setReadPosition, which splits an rps position into chapter index and offset. The
 * local and online forms add their extra fields after it.
 */
package novel.download;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.chapter.ReadProgress;

/**
 * The book the reader is asked to open: its reading position (ReadProgress) with what the shelf
 * knows of it. The shelf's fields travel in the progress's raw JSON (buildRawJson writes it,
 * parseExtra reads it back), so a progress that crossed the reader keeps them.
 */
public class DownloadEntry extends ReadProgress {
    public String author;
    public String coverUrl;
    public String contentSource;
    public String latestChapter;
    public long updateTime;
    /** The local file of a book of type 0. */
    public String localPath;
    public long downloadedTime;
    /**
     * -1 means no download; buildRawJson writes it as it is.
     */
    public long downloadId = -1;
    /** The download's intent URI, whose "download_url" extra is the book's file address. */
    public String downloadInfo;
    public String from;
    /** The chapter the book was last read at ("chapter_id" of its JSON), which parseExtra reads. */
    public String lastCid;

    public DownloadEntry(ReadProgress progress) {
        super(progress);
        if (progress != null) {
            // readMode is copied here explicitly; with a null progress it keeps its default.
            readMode = progress.readMode;
        }
    }

    /**
     * A book at a saved position ("rps:chapter_offset"), else at the given chapter id.
     */
    public DownloadEntry(String gid, String name, int type, String readPosition, String chapterId) {
        this.bookId = gid;
        this.displayName = name;
        this.type = type;
        this.chapterId = chapterId;
        // chapterId is set first; a valid rps position then sets chapterIndex and chapterOffset
        // beside it.
        setReadPosition(readPosition);
    }

    /** A local book: its file, when it was downloaded and its download's id. */
    public DownloadEntry(String gid, String name, int type, String readPosition, String chapterId, String localPath,
                         long downloadedTime, long downloadId) {
        this(gid, name, type, readPosition, chapterId);
        this.localPath = localPath;
        this.downloadedTime = downloadedTime;
        this.downloadId = downloadId;
    }

    /** An online book with what the shelf or the store tells of it. */
    public DownloadEntry(String gid, String name, int type, String readPosition, String chapterId, String contentSource,
                         String from, String localPath, String author, String coverUrl, String latestChapter, long updateTime) {
        this(gid, name, type, readPosition, chapterId);
        this.contentSource = contentSource;
        this.from = from;
        // The online form takes a localPath too, so a downloaded online book keeps its file.
        this.localPath = localPath;
        this.author = author;
        this.coverUrl = coverUrl;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
    }

    /** Takes a position of the form "rps:chapterIndex_chapterOffset"; any other text is kept as it is. */
    public final void setReadPosition(String readPosition) {
        // Stored before parsing, so even a malformed position is kept as it was given.
        oldReadPosition = readPosition;
        if (readPosition == null || !readPosition.startsWith("rps:")) {
            return;
        }
        // For example, rps:3_120 gives chapterIndex 3 and chapterOffset "120"; rps:3 or rps:3_1_2
        // splits into another number of parts and changes nothing more.
        String[] parts = readPosition.substring(4).split("_");
        if (parts.length == 2) {
            try {
                chapterIndex = Integer.parseInt(parts[0]);
                chapterOffset = parts[1];
            } catch (NumberFormatException e) {
                // For a non-numeric index such as rps:x_5, chapterIndex becomes -1 and
                // chapterOffset is left as it was, because parseInt throws first.
                chapterIndex = -1;
            }
        }
    }

    /** What tells this book's download from another: its gid, download and file. */
    public String signature;

    public String buildSignature() {
        // Nulls show as the text null: gid 7 with no download and no file gives "7|-1|null". The
        // value is returned, not stored in signature.
        return bookId + "|" + downloadId + "|" + localPath;
    }

    /** The progress's JSON (toJson) with the shelf's fields added. */
    public String buildRawJson() {
        JSONObject json = toJson();
        try {
            // put with a null value drops the key, so unset text fields are absent from the JSON,
            // not null.
            json.put("author", author);
            // Some keys differ from the field names (image, cpsrc, file_path), and parseExtra
            // reads those same keys.
            json.put("image", coverUrl);
            json.put("cpsrc", contentSource);
            json.put("latest_chapter", latestChapter);
            json.put("update_time", updateTime);
            json.put("file_path", localPath);
            json.put("downloaded_time", downloadedTime);
            json.put("download_id", downloadId);
            json.put("download_info", downloadInfo);
            json.put("from", from);
            if (!TextUtils.isEmpty(downloadInfo)) {
                // download_url comes from parsing the URI as an Intent and reading its extra. An
                // unparsable URI throws URISyntaxException, so only this key is missing, because
                // every other field was put before it.
                json.put("download_url", android.content.Intent.parseUri(downloadInfo, 0).getStringExtra("download_url"));
            }
        } catch (JSONException | java.net.URISyntaxException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Reads the shelf's fields back from a raw JSON that buildRawJson wrote; other text is left alone. */
    public void parseExtra(String rawJson) {
        if (TextUtils.isEmpty(rawJson)) {
            return;
        }
        try {
            // Malformed JSON throws here, before any field has changed.
            JSONObject json = new JSONObject(rawJson);
            // Each fallback is the current value, so a partial JSON overwrites only the keys it
            // holds.
            author = json.optString("author", author);
            coverUrl = json.optString("image", coverUrl);
            contentSource = json.optString("cpsrc", contentSource);
            latestChapter = json.optString("latest_chapter", latestChapter);
            updateTime = json.optLong("update_time", updateTime);
            localPath = json.optString("file_path", localPath);
            downloadedTime = json.optLong("downloaded_time", downloadedTime);
            downloadId = json.optLong("download_id", downloadId);
            downloadInfo = json.optString("download_info", downloadInfo);
            from = json.optString("from", from);
            // chapter_id is not among the keys buildRawJson adds.
            lastCid = json.optString("chapter_id", lastCid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
