/*
 * Reads the whole file into one string with the detected charset, then splits it in one pass over
 * the heading matches, taking each chapter's offsets from the match positions. A single space as
 * title marks text with no heading, and the splitter also uses that title to tell whether any
 * heading has been seen.
 */
package sdk.novel.reader.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.base.novel.app.AppHolder;
import sdk.novel.data.DataManager;

/**
 * Splits a local TXT book into chapters: each line that is a chapter heading ("第…章", with the
 * numerals the reader's title rules know: digits, 零一二…九, 壹贰…玖, 十百千万亿, 两) is a chapter's title,
 * and its text runs from the next line to the next heading; text before the first heading is a
 * chapter of its own. A book
 * without headings is cut into fixed blocks of BLOCK chars. Offsets count decoded chars.
 */
public final class SegmentStore {
    public static final int BLOCK = 4096;
    public static final Pattern HEADING = Pattern.compile(
            "(?m)^[ \\t\\u3000]*第[0-9０-９零一二三四五六七八九十百千万亿两壹贰叁肆伍陆柒捌玖拾佰仟]+章[^\\r\\n]*");

    private SegmentStore() {
    }

    /** The chapters of the file; null when it cannot be read. */
    public static SegmentList openSegments(String bookId, String filePath, String gid) {
        String text;
        try {
            String charset = DataManager.getInstance().detectCharset(AppHolder.appContext, filePath);
            text = new String(Files.readAllBytes(new File(filePath).toPath()), Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            // An unreadable file and an unknown charset name both give null; Charset.forName
            // signals the latter with a RuntimeException.
            return null;
        }
        return split(bookId, text);
    }

    static SegmentList split(String bookId, String text) {
        SegmentList segments = new SegmentList();
        Matcher heading = HEADING.matcher(text);
        int start = 0;
        String title = " ";
        while (heading.find()) {
            // Before the first heading the title is still " ", so leading text becomes chapter 0
            // only when it is not blank. For "序\n第1章 A\nxx", the preface is chapter 0 from 0 to 2,
            // and the first heading's body starts at 8.
            if (!" ".equals(title) || text.substring(start, heading.start()).trim().length() > 0) {
                add(segments, bookId, title, start, heading.start());
            }
            start = bodyStart(text, heading.end());
            title = heading.group().trim();
        }
        // A non-empty list or a title other than " " means a heading was seen, so the last
        // heading's body runs to the end of the text.
        if (!segments.isEmpty() || !" ".equals(title)) {
            add(segments, bookId, title, start, text.length());
            return segments;
        }
        // Without headings the text is cut into blocks of BLOCK chars: 10000 chars give 0–4096,
        // 4096–8192 and 8192–10000. Empty text still gives one empty chapter, because the loop
        // runs while the list is empty.
        for (int offset = 0; offset < text.length() || segments.isEmpty(); offset += BLOCK) {
            add(segments, bookId, " ", offset, Math.min(offset + BLOCK, text.length()));
        }
        return segments;
    }

    /** Where a chapter's text starts: after its heading's line, whose text is the chapter's title. */
    private static int bodyStart(String text, int end) {
        // Skips a "\r\n", a "\n" or a lone "\r" after the heading.
        if (text.startsWith("\r", end)) {
            end++;
        }
        return text.startsWith("\n", end) ? end + 1 : end;
    }

    private static void add(SegmentList segments, String bookId, String title, int start, int end) {
        ChapterSegment segment = new ChapterSegment();
        segment.index = segments.size();
        segment.id = bookId + "_" + segment.index;
        segment.title = title;
        segment.offset = start;
        segment.length = end - start;
        segment.setEndOffset(end);
        segments.add(segment);
    }
}
