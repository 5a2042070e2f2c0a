/*
 * Keeps two process-wide volatile slots, currentBook and segments, on one static instance.
 * detectCharset samples the first 8 KB of a TXT file and picks UTF-16LE, UTF-16BE, UTF-8 or GBK.
 * buildCatalog stores the segment list and turns each segment into a catalog entry.
 */
package sdk.novel.data;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import infra.content.data.value.Catalog;
import infra.content.data.value.ContentItem;
import novel.download.DownloadEntry;
import sdk.novel.reader.data.ChapterSegment;
import sdk.novel.reader.data.SegmentList;

/**
 * The reader's data about the book being opened: the shelf sets the book before the reader starts,
 * and the content service reads it. For a local TXT book it also holds the book's chapters
 * (segments, which buildCatalog sets) and tells the file's charset.
 */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    /** The book last opened from the shelf, with what the shelf knows of it. */
    public volatile DownloadEntry currentBook;
    /** The chapters of the local TXT book being read. */
    public volatile SegmentList segments;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** The chapter list to fill anew. */
    public synchronized SegmentList getWritableSegments() {
        // The lock ensures that two first callers get the same new list.
        if (segments == null) {
            segments = new SegmentList();
        }
        return segments;
    }

    /**
     * The file's charset: the one its byte order mark names, else UTF-8 when its start decodes as
     * UTF-8, else GBK (the usual charset of Chinese TXT books).
     */
    public String detectCharset(Context context, String filePath) {
        // Only the first 8192 bytes are sampled, so a file that is valid at the start but not
        // later still counts as UTF-8.
        byte[] head = new byte[8192];
        int read;
        try (InputStream in = new FileInputStream(filePath)) {
            // read returns -1 for an empty file; max turns that into 0, so the empty sample
            // decodes and the result is UTF-8.
            read = Math.max(in.read(head), 0);
        } catch (IOException e) {
            return "UTF-8";
        }
        // Bytes are masked with 0xFF because Java bytes are signed: 0xFF is otherwise read as -1.
        if (read >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE) {
            return "UTF-16LE";
        }
        if (read >= 2 && (head[0] & 0xFF) == 0xFE && (head[1] & 0xFF) == 0xFF) {
            return "UTF-16BE";
        }
        // A UTF-8 sequence cut at the end of the sample is not held against the file.
        int end = read;
        // Steps back over at most three trailing continuation bytes (10xxxxxx).
        while (end > 0 && read - end < 3 && (head[end - 1] & 0xC0) == 0x80) {
            end--;
        }
        // If any bytes were dropped and the byte before them is a lead byte (11xxxxxx), it goes
        // too: a sample ending E4 B8 loses B8 in the loop and E4 here.
        if (end > 0 && end < read && (head[end - 1] & 0xC0) == 0xC0) {
            end--;
        }
        try {
            // REPORT makes malformed bytes throw instead of being replaced, which turns the decode
            // into a yes-or-no test.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(head, 0, end));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    /** The catalog of the local book's chapters, which are kept as its segments; null without chapters. */
    public Catalog buildCatalog(String bookId, SegmentList list) {
        // The list is stored even when it is null or empty, replacing the previous one.
        segments = list;
        if (list == null || list.isEmpty()) {
            return null;
        }
        Catalog catalog = new Catalog(bookId, true, "txt");
        for (ChapterSegment segment : list) {
            // Each segment gives one entry with its id and title; the null and the 4 are passed on
            // as they are.
            catalog.add(new ContentItem(segment.id, segment.title, null, 4));
        }
        return catalog;
    }
}
