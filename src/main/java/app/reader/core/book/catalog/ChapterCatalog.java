package app.reader.core.book.catalog;

import java.util.ArrayList;
import java.util.List;

import app.pagination.state.BookContent;

/** A book's list of chapters, as the server or a stored playlist gives it. */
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

    public String bookId;
    public String id;
    public String name;
    public String displayName;
    public String source;
    public String sourceTag;
    public String version;
    public int readType;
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

    /** The chapter at the index, or null outside the catalog. */
    public ChapterItem getItem(int index) {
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
        item.position = chapters.size();
        chapters.add(item);
        return item;
    }
}
