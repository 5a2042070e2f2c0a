/*
 * Holds one process-wide manager bound to the application context. buildReaderIntent decides which
 * activity reads the book and attaches the book to the intent; startReading looks up the host's
 * reader callback at call time and hands it that intent together with the caller's own context.
 */
package novel.reader;

import android.content.Context;
import android.content.Intent;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import shared.box.novel.settings.store.NovelSettingsStore;

/**
 * Starts reading a book: picks the reader for it and hands the reader's intent, with the book as
 * its "book_info", to the host's reader callback, which starts it. A local file (type 0, or 4: a
 * TXT file, which the content service cuts into chapters) opens in
 * the reading engine's paged reader (FBReader), which reads files; so does every book while the
 * host's page mode (NovelHomeBridge.setPageMode, kept in NovelSettingsStore) is 1, pages turning;
 * other books open in the lite reader, which scrolls through the chapters the content service loads.
 */
public final class ChapterManager {
    /**
     * Named as a string and applied with setClassName, so this class holds no compile-time
     * reference to the lite reader's activity.
     */
    public static final String LITE_READER = "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity";

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built manager.
     */
    private static volatile ChapterManager instance;
    private final Context appContext;

    private ChapterManager(Context context) {
        // Later calls to getInstance ignore their context; the first caller's application context
        // is kept for good.
        appContext = context.getApplicationContext();
    }

    public static ChapterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChapterManager.class) {
                if (instance == null) {
                    instance = new ChapterManager(context);
                }
            }
        }
        return instance;
    }

    /** The reader's intent for the book. */
    public Intent buildReaderIntent(ReadProgress book) {
        Intent intent = new Intent();
        // Example: type 4 with page mode 0 gets FBReader, type 2 with page mode 0 gets the lite
        // reader, and type 2 with page mode 1 gets FBReader.
        if (book.type == 0 || book.type == 4 || NovelSettingsStore.instance.pageMode == 1) {
            intent.setClass(appContext, FBReader.class);
        } else {
            intent.setClassName(appContext, LITE_READER);
        }
        intent.putExtra("book_info", book);
        return intent;
    }

    /**
     * Opens the book; with useTopActivity the reader is started from the activity on top. Nothing
     * opens while the host has given no reader callback.
     */
    public void startReading(Context context, ReadProgress book, boolean useTopActivity) {
        // Read on every call, so a callback the host registers after this manager exists is still
        // used.
        ReaderCallback callback = NovelServiceLocator.getInstance(appContext).readerCallback;
        if (book == null || callback == null) {
            return;
        }
        callback.startReader(context, buildReaderIntent(book), useTopActivity);
    }
}
