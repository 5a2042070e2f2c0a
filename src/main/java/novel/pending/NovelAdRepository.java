package novel.pending;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import app.novel.ads.AdExtraInfo;
import impl.client.novel.story.chapterad.ChapterAdItem;

/**
 * The chapter ads of the book read (app.novel.ads.NovelAdRepository, [ads]): its ad mode and ad
 * slots by chapter and page. This is the plain form the build's callers need of a first-commit
 * class still out of the build; it goes when that class comes in (its importers' lines then name it
 * again). No ad network: no book has ads.
 */
public class NovelAdRepository {
    public static final NovelAdRepository INSTANCE = new NovelAdRepository();
    public final Map<String, String> adModes = new ConcurrentHashMap<>();
    public final Map<String, ChapterAdItem> slots = new ConcurrentHashMap<>();
    /** The bottom banner's picture and link the bookfree answer gave; null with none. */
    public volatile AdExtraInfo adExtraInfo;

    /** The book's ad mode; empty for a book without ads. */
    public String getAdMode(String gid) {
        String mode = adModes.get(gid);
        return mode == null ? "" : mode;
    }

    public ChapterAdItem getChapterAd(String gid, String cid) {
        return slots.get(gid + "/" + cid);
    }

    public ChapterAdItem getPageAd(String gid, int page) {
        return slots.get(gid + "#" + page);
    }

    public void clear() {
        adModes.clear();
        slots.clear();
    }

    /** The ad setting of each chapter the server gave one, by book and chapter index. */
    public final Map<String, app.novel.ads.ChapterAdConfig> chapterConfigs = new ConcurrentHashMap<>();

    public void cacheChapterConfig(app.novel.ads.ChapterAdConfig config) {
        if (config != null && config.bookId != null && !config.bookId.trim().isEmpty()) {
            chapterConfigs.put(config.bookId + "-" + config.chapterIndex, config);
        }
    }

    public void removeChapterConfig(String bookId, int chapterIndex) {
        if (bookId != null) {
            chapterConfigs.remove(bookId + "-" + chapterIndex);
        }
    }

    public void setAdExtraInfo(AdExtraInfo info) {
        adExtraInfo = info;
    }

    /** Drops every ad held (a VIP member reads without them). */
    public void clearAll() {
        clear();
        adExtraInfo = null;
    }
}
