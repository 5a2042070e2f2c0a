package app.reader.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pagination.state.BookContent;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.page.TextCursor;
import reader.engine.core.book.catalog.ChapterEntry;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * Stand-in for the reading engine's book content (its BookContent): the book's catalog
 * (ChapterCatalog, as the engine's loaders attach and save it), each chapter's loaded text model
 * and where it is kept (ChapterContent), each chapter's load state, the chapters a load found
 * blocked (paid, login), and the flags the loaders set (failed, loading, deferred, needsReload).
 */
public class CatalogHolder implements BookContent {
    public String id;
    public String name;
    public BookFormatKind format;
    public volatile ChapterCatalog catalog;
    public final List<ChapterEntry> chapters = new ArrayList<>();
    public final List<ChapterContent> contents = new ArrayList<>();
    public final Map<Integer, LoadState> states = new HashMap<>();
    public final Map<Integer, app.reader.chapter.ChapterEntry> blocked = new HashMap<>();
    public volatile boolean failed;
    public volatile boolean loading;
    public volatile boolean deferred;
    public volatile boolean needsReload;
    public volatile boolean ready;
    public int totalLength;

    /** "a:b:c", a page's key from its chapter, paragraph and element. */
    public static String buildKey(int chapter, int paragraph, int element) {
        return chapter + ":" + paragraph + ":" + element;
    }

    /** A place in a chapter: paragraph, element and char offset. */
    public static int[] createPosition(int paragraph, int element, int offset) {
        return new int[]{paragraph, element, offset};
    }

    public synchronized void attachCatalog(ChapterCatalog catalog) {
        this.catalog = catalog;
        if (catalog != null) {
            id = catalog.bookId;
            name = catalog.displayName;
            format = catalog.format;
        }
    }

    /** Takes the catalog and keeps it for the book (memory and file). */
    public void saveCatalog(ChapterCatalog catalog) {
        attachCatalog(catalog);
        catalog.persist(catalog.bookId, catalog.readType);
    }

    public void save(ChapterCatalog catalog) {
        saveCatalog(catalog);
    }

    public boolean prepareStore(String bookId, BookFormatKind kind) {
        return catalog != null && catalog.persist(bookId, kind);
    }

    public boolean hasCatalog(String bookId, BookFormatKind kind) {
        return ChapterCatalog.hasFile(bookId, kind);
    }

    public boolean hasCatalogFile(String bookId, BookFormatKind kind) {
        return ChapterCatalog.hasFile(bookId, kind);
    }

    public boolean hasCacheEntry(String bookId, BookFormatKind kind) {
        return ChapterCatalog.inMemory(bookId, kind);
    }

    /** Drops the loaded chapters and their states (a catalog read anew). */
    public synchronized void reset() {
        contents.clear();
        states.clear();
        blocked.clear();
    }

    public void reload() {
        reset();
    }

    /** Shows what a load deferred. */
    public void publish() {
        deferred = false;
    }

    public void markNovelReady(String bookId, BookFormatKind kind) {
        ready = true;
    }

    /** The title of the catalog's chapter; "" without one. */
    public String getChapterName(int index) {
        ChapterCatalog.ChapterItem item = catalog == null ? null : catalog.getItem(index);
        return item == null || item.title == null ? "" : item.title;
    }

    public synchronized ChapterContent contentAt(int index) {
        return index >= 0 && index < contents.size() ? contents.get(index) : null;
    }

    /** The chapters from start (count of them) take the text model kept at the path. */
    public synchronized void setTextModel(int start, int count, ZLTextModel model, BookFormatKind kind, String novelId,
                                          String path) {
        for (int i = start; i < start + count; i++) {
            while (contents.size() <= i) {
                contents.add(null);
            }
            contents.set(i, new ChapterContent(path != null ? path : novelId, model));
        }
    }

    /** Where the chapter's model is kept; null while it is not loaded. */
    public String getStoredPath(int index, int count) {
        ChapterContent content = contentAt(index);
        return content == null ? null : content.id;
    }

    public synchronized void setState(int start, int count, LoadState state) {
        for (int i = start; i < start + count; i++) {
            states.put(i, state);
        }
    }

    public void setLoadState(int index, int count, LoadState state) {
        setState(index, count, state);
    }

    public synchronized LoadState getLoadState(int index) {
        LoadState state = states.get(index);
        return state == null ? LoadState.EMPTY : state;
    }

    /** A chapter the server would not give (paid, login): its entry, for the pay or login panel. */
    public synchronized void onChapterBlocked(app.reader.chapter.ChapterEntry entry) {
        blocked.put(entry.index, entry);
    }

    public void addChapter(int start, int length, Object unused, BookFormatKind kind, String title, String extra) {
        ChapterEntry chapter = new ChapterEntry();
        chapter.start = start;
        chapter.length = length;
        chapter.format = kind;
        chapter.title = title;
        chapter.extra = extra;
        chapters.add(chapter);
    }

    public ChapterEntry getChapter(int index) {
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }

    /** A cursor at the place (paragraph, element, offset) of the chapter's loaded text; null while it is not loaded. */
    public TextCursor getStartCursor(int index, int[] position) {
        ChapterContent content = contentAt(index);
        if (content == null || content.model == null || content.model.getParagraph(position[0]) == null) {
            return null;
        }
        TextCursor cursor = new TextCursor();
        cursor.setParagraph(content.model.getParagraph(position[0]));
        cursor.setPosition(position[1], position[2]);
        return cursor;
    }

    /** How far into its chapter the cursor is, 0 to 1, by paragraph. */
    public float getChapterProgress(int index, TextCursor cursor) {
        ChapterContent content = contentAt(index);
        if (content == null || content.model == null || cursor.isNull()) {
            return 0f;
        }
        return (float) cursor.paragraph.index / Math.max(1, content.model.getParagraphsNumber());
    }

    /** The next reload request is let go once (a reload already under way). */
    public volatile boolean skipNext;
    /** A failed chapter waits for its retry. */
    public volatile boolean retryPending;

    /** The catalog is there. */
    public boolean isLoaded() {
        return catalog != null;
    }

    /** The chapter whose text holds the cursor gets the load state (count chapters from it). */
    public synchronized void markFailed(TextCursor cursor, int count, LoadState state) {
        for (int i = 0; cursor != null && !cursor.isNull() && i < contents.size(); i++) {
            if (contents.get(i) != null && contents.get(i).model == cursor.paragraph.model) {
                setState(i, count, state);
                return;
            }
        }
    }
}
