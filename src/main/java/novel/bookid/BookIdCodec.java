package novel.bookid;

import android.text.TextUtils;

import app.common.model.BookDetail;
import app.runtime.AppRuntime;
import impl.common.novel.framework.book.format.model.info.BookIdInfo;
import novel.shelf.NovelBookShelfManager;
import novel.util.NovelUtils;
import sdk.novel.feature.online.book.params.ShelfBookParams;

/**
 * A book's id as it travels outside the shelf: its gid with the suffix "-1", which marks a book to
 * open online (from what the id's sender tells of it) rather than from its shelf row.
 */
public final class BookIdCodec {
    public static final String ONLINE_SUFFIX = "-1";

    private BookIdCodec() {
    }

    public static String encodeGid(long gid) {
        return gid + ONLINE_SUFFIX;
    }

    /** The gid in an id, with or without the suffix; 0 for none. */
    public static long decode(String id) {
        if (!TextUtils.isEmpty(id) && id.endsWith(ONLINE_SUFFIX)) {
            id = id.substring(0, id.length() - ONLINE_SUFFIX.length());
        }
        return NovelUtils.parseLong(id);
    }

    /** The id taken apart: its gid (0 for none) and whether it carries the online suffix. */
    public static BookIdInfo parse(String id) {
        return new BookIdInfo(decode(id), !TextUtils.isEmpty(id) && id.endsWith(ONLINE_SUFFIX));
    }

    /** Opens the book the parameters tell of, online, at their position. */
    public static void openOnlineBook(ShelfBookParams params, String from) {
        long gid = decode(params.gid);
        if (gid <= 0) {
            return;
        }
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = params.bookName;
        book.author = params.author;
        book.url = params.coverUrl;
        book.updateTime = NovelUtils.parseLong(params.updateTime);
        book.free = "0";
        book.from = from;
        NovelBookShelfManager.getInstance(AppRuntime.getAppContext())
                .openBook(AppRuntime.getAppContext(), book, params.position, false);
    }
}
