package app.reader.core.api.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import app.pagination.state.BookContent;
import app.reader.chapter.mode.ContentCallback;
import app.reader.core.book.catalog.ChapterCatalog;
import infra.content.data.value.operation.TaskTarget;

import org.geometerplus.fbreader.Paths;

/**
 * Stand-in for the reading engine's task base: a unit of loading work (a book, its catalog, a
 * chapter) that the engine's TaskListener runs off the main thread. A task does its work in run()
 * (or execute() / doInBackground(), whichever it overrides) and ends with one result
 * (finish / complete / notifyResult: a code, 0 for success, and values), which goes to the task's
 * Listener on the main thread. Also the engine's helpers for where chapter texts and their models
 * are kept: a chapter's text goes through a temporary file (writeContentFile) and its model is
 * kept under a path made from the book's kind, id, chapter index and the chapter's key.
 */
public abstract class ReaderTask implements Runnable, TaskTarget {
    /** Where a task's result goes. */
    public interface Listener {
        void onTaskResult(ReaderTask task, int code, Object[] values);
    }

    public interface Callback extends Listener {
    }

    public final Context context;
    public final String key;
    public final Listener resultListener;
    /** The engine runner the task belongs to. */
    public TaskListener listener;
    public ContentCallback loadMode = ContentCallback.ONLINE;
    public volatile boolean cancelled;
    public volatile int resultCode = -1;
    public volatile Object[] resultValues;

    public ReaderTask(Context context, String key, Listener listener) {
        this.context = context;
        this.key = key;
        this.resultListener = listener;
    }

    @Override
    public void run() {
        execute();
    }

    public void execute() {
        doInBackground();
    }

    public void doInBackground() {
    }

    public void cancel() {
        cancelled = true;
    }

    /** Ends the task with the code and values; a task ends once. */
    public void finish(int code, Object... values) {
        if (resultCode != -1) {
            return;
        }
        resultValues = values;
        resultCode = code;
        if (resultListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> resultListener.onTaskResult(this, code, values));
        }
    }

    public void complete(int code, Object... values) {
        finish(code, values);
    }

    public void notifyResult(int code, Object... values) {
        finish(code, values);
    }

    /** Makes the directories the engine keeps its files in. */
    public static void prepare() {
        new File(Paths.cacheDirectory()).mkdirs();
        new File(tempDirectory()).mkdirs();
    }

    public static void prepareCache() {
        prepare();
    }

    public static String parseAuxInfo(String auxInfo) {
        return auxInfo == null ? "" : auxInfo;
    }

    public static String resolveNovelId(BookContent.BookFormatKind kind, String novelId, int chapterCount, String ext) {
        return novelId;
    }

    /** A task's key: the book, its kind, the task's type and the place it starts from. */
    public static String buildTaskKey(String bookId, app.reader.page.TextCursor cursor, BookContent.BookFormatKind kind, int type) {
        String place = cursor == null || cursor.isNull() ? "0:0:0"
                : cursor.paragraph.index + ":" + cursor.elementIndex + ":" + cursor.charOffset;
        return bookId + "_" + kind + "_" + type + "_" + place;
    }

    /** A chapter id as a file name. */
    public static String toContentKey(String chapterId) {
        return chapterId == null ? "" : chapterId.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    public static String fileKey(String chapterId) {
        return toContentKey(chapterId);
    }

    /** Where the model of the chapter is kept. */
    public static String buildBookPath(BookContent.BookFormatKind kind, String novelId, int index, String contentKey) {
        return Paths.getFileName(Paths.getFileName(Paths.cacheDirectory(), toContentKey(novelId)),
                (kind == null ? "" : kind.ordinal()) + "_" + index + "_" + contentKey);
    }

    public static String buildPath(BookContent.BookFormatKind kind, String novelId, int index, String contentKey) {
        return buildBookPath(kind, novelId, index, contentKey);
    }

    public static String getContentFilePath(String fileKey) {
        return Paths.getFileName(tempDirectory(), fileKey + ".txt");
    }

    public static String tempPath(String fileKey) {
        return getContentFilePath(fileKey);
    }

    /** Writes the chapter's title and text to a temporary file: 0, -2 for no text, -1 when it cannot be written. */
    public static int writeContentFile(String fileKey, String title, String content) {
        if (TextUtils.isEmpty(content)) {
            return -2;
        }
        prepare();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(getContentFilePath(fileKey)), StandardCharsets.UTF_8)) {
            if (!TextUtils.isEmpty(title)) {
                out.write(title + "\n");
            }
            out.write(content);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int writeTempChapter(String fileKey, String title, String content) {
        return writeContentFile(fileKey, title, content);
    }

    public static void deleteContentFile(String fileKey) {
        new File(getContentFilePath(fileKey)).delete();
    }

    public static void deleteTempChapter(String fileKey) {
        deleteContentFile(fileKey);
    }

    /** The index of the chapter to open: the last one with gotoLast, else the chapter with the id, else -1. */
    public static int resolveIndex(ChapterCatalog catalog, String chapterId, boolean gotoLast) {
        if (catalog == null || catalog.chapters.isEmpty()) {
            return -1;
        }
        if (gotoLast) {
            return catalog.chapters.size() - 1;
        }
        for (int i = 0; chapterId != null && i < catalog.chapters.size(); i++) {
            if (chapterId.equals(catalog.chapters.get(i).chapterId)) {
                return i;
            }
        }
        return -1;
    }

    public static Object buildResult(ChapterCatalog catalog, String chapterId, boolean gotoLast) {
        return resolveIndex(catalog, chapterId, gotoLast);
    }

    private static String tempDirectory() {
        return Paths.TempFilesDirectoryOption().d();
    }
}
