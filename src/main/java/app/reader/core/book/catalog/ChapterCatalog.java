/*
 * Builds a book's chapter list by appending items, either from content-service entries or from
 * chapters found in the book's own text, and keeps each item's index in position. Chapters whose
 * meta names a group are gathered into consecutive runs in groups as they are added. A catalog is
 * saved under a key of book id and kind, both in a static in-memory map and as a Gson JSON file.
 * Loading copies a stored catalog's fields and items into this instance and rebuilds the groups.
 * Edits through setChapter mark the catalog dirty until the next successful persist.
 */
package app.reader.core.book.catalog;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.novel.ChapterMeta;
import app.pagination.state.BookContent;
import app.reader.chapter.ChapterEntry;
import infra.content.data.value.ContentItem;
import model.book.catalog.data.entity.ChapterGroup;

import org.geometerplus.fbreader.Paths;

/**
 * A book's list of chapters, as the server or a stored playlist gives it. The reader keeps it in
 * memory by book and kind (loadFromCache) and in a file of the engine's cache directory (persist,
 * loadFromStore / loadFromDisk).
 */
public class ChapterCatalog {

    /** One chapter of the catalog. */
    public static class ChapterItem {
        public String id;
        public String key;
        public String chapterId;
        public String title;
        public String url;
        public String contentKey;
        public String content;
        public String data;
        public String extra;
        public String gid;
        public String info;
        public String price;
        /** "1" for a free chapter. */
        public String free = "1";
        public int position;
        public int count;
        /** Size of the chapter's data; -1 while unknown. */
        public long size = -1L;
        public BookContent.BookFormatKind format;
        /** What the catalog knows of the chapter (its cid, group, offsets). */
        public ChapterMeta meta;
        public ChapterMeta listener;

        public int getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public String getExtraInfo() {
            return extra;
        }
    }

    /**
     * Shared by every catalog, it maps key(bookId, kind) to the catalog instance last persisted
     * under it; the concurrent map lets several threads look up and store without a lock.
     */
    private static final Map<String, ChapterCatalog> MEMORY = new ConcurrentHashMap<>();

    public String bookId;
    public String id;
    public String name;
    public String displayName;
    public String source;
    public String sourceTag;
    public String version;
    public BookContent.BookFormatKind readType;
    public BookContent.BookFormatKind format;
    public boolean finished;
    /** Taken from the local store rather than the server. */
    public boolean cached;
    public boolean loaded;
    public boolean saved;
    /** Changed since it was last saved. */
    public boolean dirty;
    public boolean pirated;
    public final List<ChapterItem> chapters = new ArrayList<>();
    /** The chapters by group (ChapterMeta.groupInfo), in catalog order: one group for each run of chapters of one group. */
    public transient List<ChapterGroup> groups = new ArrayList<>();

    public ChapterCatalog() {
    }

    public ChapterCatalog(String bookId, String displayName, long size, BookContent.BookFormatKind kind, String version,
                          boolean cached) {
        // Each pair of twin fields (bookId/id, displayName/name, readType/format) starts with the
        // same value.
        this.bookId = id = bookId;
        this.displayName = name = displayName;
        this.readType = format = kind;
        this.version = version;
        this.cached = cached;
    }

    public ChapterCatalog(String bookId, String displayName, long size, BookContent.BookFormatKind kind, String version,
                          String sourceTag) {
        this(bookId, displayName, size, kind, version, false);
        // sourceTag and source get the same tag, and cached is always false for this constructor.
        this.sourceTag = source = sourceTag;
    }

    /** The chapter at the index, or null outside the catalog. */
    public ChapterItem getItem(int index) {
        // Example: with three chapters, index 2 gives the last item while -1 or 3 give null, so
        // callers must check for null.
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }

    public ChapterItem getChapter(int index) {
        return getItem(index);
    }

    public ChapterItem addItem(String id, String title, String extra, String data, int count, long size, BookContent.BookFormatKind format) {
        ChapterItem item = new ChapterItem();
        item.id = id;
        item.title = title;
        item.extra = extra;
        item.data = data;
        item.count = count;
        item.size = size;
        item.format = format;
        // position is the item's index at the moment it is appended, so it matches its index as
        // long as the list is only appended to.
        item.position = chapters.size();
        chapters.add(item);
        return item;
    }

    /** Adds a chapter of the content service's catalog. */
    public ChapterItem addItem(ContentItem content, BookContent.BookFormatKind format) {
        // The count starts at 0 and the size at -1 (unknown), and the pay info goes into extra.
        ChapterItem item = addItem(content.cid, content.name, content.payInfo, content.data, 0, -1L, format);
        // fill must run before group, because the group title is read from the meta that fill
        // sets.
        fill(item, content);
        group(item);
        return item;
    }

    public void updateItem(int index, ContentItem content, BookContent.BookFormatKind format) {
        ChapterItem item = getItem(index);
        if (item != null) {
            item.id = content.cid;
            item.title = content.name;
            item.data = content.data;
            item.extra = content.payInfo;
            item.format = format;
            fill(item, content);
        }
    }

    /** Puts the chapter in the last group when it has that group's title, else in a new group; a chapter without a group is in none. */
    private void group(ChapterItem item) {
        String title = item.meta == null ? null : item.meta.groupInfo;
        if (title == null || title.isEmpty()) {
            return;
        }
        // Example: group titles A, A, B, A give three groups, A(2), B(1) and A(1); titles A, none,
        // A give one group A(2), since an ungrouped chapter does not end a run.
        if (groups.isEmpty() || !title.equals(groups.get(groups.size() - 1).title)) {
            groups.add(new ChapterGroup(title));
        }
        groups.get(groups.size() - 1).items.add(item);
    }

    private static void fill(ChapterItem item, ContentItem content) {
        // chapterId and key both take the cid, and meta and listener are set to the same
        // ChapterMeta object; free is overwritten, so the default "1" only stays on items that are
        // never filled.
        item.chapterId = item.key = content.cid;
        item.url = content.data;
        item.free = content.free;
        item.meta = item.listener = content.meta;
    }

    /** Adds a chapter found in a book's own text (its title; its text lies in the file at the path). */
    public ChapterItem addChapter(String id, String title, String path, long size, BookContent.BookFormatKind format) {
        // Such a chapter has no extra info and a count of 0, and its path is kept in both data and
        // url.
        ChapterItem item = addItem(id, title, null, path, 0, size, format);
        item.chapterId = item.key = id;
        item.url = path;
        return item;
    }

    /** Takes what a chapter's load told of it: its id, title, extra JSON, price and free flag. */
    public void updateChapter(int index, ChapterEntry entry, String title, String extJson, long size,
                              BookContent.BookFormatKind format, String extra, String free) {
        setChapter(index, entry, title, extJson, size, format, extra, free);
    }

    public void setChapter(int index, ChapterEntry entry, String title, String contentKey, long size,
                           BookContent.BookFormatKind format, String price, String free) {
        ChapterItem item = getItem(index);
        if (item == null) {
            return;
        }
        // An index outside the catalog changes nothing, not even dirty.
        item.chapterId = item.key = entry.bookId;
        item.title = title;
        item.contentKey = contentKey;
        item.size = size;
        item.format = format;
        item.price = price;
        item.free = free;
        // Marks the catalog as changed; a later successful persist clears the mark again.
        dirty = true;
    }

    private static String key(String bookId, BookContent.BookFormatKind kind) {
        // Example: book "b1" with kind K gives "b1_K", and a null kind gives "b1_", a key of its
        // own.
        return bookId + "_" + (kind == null ? "" : kind.name());
    }

    private static File file(String bookId, BookContent.BookFormatKind kind) {
        // The file is chapters/<key>.json under the engine's cache directory.
        return new File(Paths.getFileName(Paths.getFileName(Paths.cacheDirectory(), "chapters"), key(bookId, kind) + ".json"));
    }

    /** Keeps the catalog in memory and in its file; false when it cannot be written. */
    public boolean persist(String bookId, BookContent.BookFormatKind kind) {
        // The map holds this very instance, not a copy, so later changes to it are seen by
        // loadFromCache; it is stored before the write, so it stays in memory even when the write
        // fails.
        MEMORY.put(key(bookId, kind), this);
        File file = file(bookId, kind);
        // Creates the chapters directory on first use; its result is not checked, and a missing
        // directory shows up as an IOException from the write.
        file.getParentFile().mkdirs();
        try {
            // Gson writes every non-transient field, so groups is not in the file and has to be
            // rebuilt on load.
            Files.write(file.toPath(), new Gson().toJson(this).getBytes(StandardCharsets.UTF_8));
            saved = true;
            dirty = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean hasCached(String bookId, BookContent.BookFormatKind kind) {
        // True when either the memory map or the file has the key; the file's contents are neither
        // read nor checked.
        return MEMORY.containsKey(key(bookId, kind)) || file(bookId, kind).isFile();
    }

    public static boolean hasFile(String bookId, BookContent.BookFormatKind kind) {
        return file(bookId, kind).isFile();
    }

    public static boolean inMemory(String bookId, BookContent.BookFormatKind kind) {
        return MEMORY.containsKey(key(bookId, kind));
    }

    public boolean loadFromDisk(String bookId, BookContent.BookFormatKind kind) {
        try {
            // A missing or unreadable file throws IOException and malformed JSON throws a
            // RuntimeException from Gson; both give false and leave this catalog unchanged.
            ChapterCatalog kept = new Gson().fromJson(new String(Files.readAllBytes(file(bookId, kind).toPath()),
                    StandardCharsets.UTF_8), ChapterCatalog.class);
            return kept != null && copyFrom(kept);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public boolean loadFromStore(String bookId, BookContent.BookFormatKind kind) {
        return loadFromDisk(bookId, kind);
    }

    public boolean loadFromCache(String bookId, BookContent.BookFormatKind kind) {
        ChapterCatalog kept = MEMORY.get(key(bookId, kind));
        // Returns false and leaves this catalog unchanged when nothing is kept under the key.
        return kept != null && copyFrom(kept);
    }

    /**
     * Always returns true, so the loaders' results depend only on whether a stored catalog was
     * found.
     */
    private boolean copyFrom(ChapterCatalog kept) {
        bookId = kept.bookId;
        id = kept.id;
        name = kept.name;
        displayName = kept.displayName;
        source = kept.source;
        sourceTag = kept.sourceTag;
        version = kept.version;
        readType = kept.readType;
        format = kept.format;
        finished = kept.finished;
        // Marks the catalog as coming from storage; loaded, saved, dirty and pirated are not
        // copied and keep their current values.
        cached = true;
        chapters.clear();
        // The items themselves are shared with the stored catalog, not copied: after
        // loadFromCache, editing an item here also edits the one in the memory map.
        chapters.addAll(kept.chapters);
        // A fresh list, filled by regrouping every item in order, rebuilds groups the same way
        // addItem would have.
        groups = new ArrayList<>();
        for (ChapterItem item : chapters) {
            group(item);
        }
        return true;
    }
}
