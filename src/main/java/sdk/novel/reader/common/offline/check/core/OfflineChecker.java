/*
 * Answers three questions from state kept in memory or on disk: a shared set of blocked gids,
 * whether a chapter file exists at its offline path, and whether the book the shelf opened is
 * paid.
 */
package sdk.novel.reader.common.offline.check.core;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sdk.novel.data.DataManager;
import sdk.novel.reader.data.OfflineFileHelper;

/**
 * What the reader checks of a book before asking the server for a chapter: whether the book is
 * blocked (its chapters cannot be read), whether a chapter was downloaded in the new offline format
 * (a file under the book's offline directory), and whether the book must be paid for.
 */
public final class OfflineChecker {
    /** Books whose chapters cannot be read, by gid. */
    public static final Set<String> BLOCKED = ConcurrentHashMap.newKeySet();

    private OfflineChecker() {
    }

    public static boolean isBlocked(String gid) {
        // The null check comes first because a set from ConcurrentHashMap.newKeySet throws on
        // contains(null).
        return gid != null && BLOCKED.contains(gid);
    }

    public static String buildOfflinePath(String gid, String chapterKey) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric gid.
        // isOfflineInNewFormat turns that into false.
        return OfflineFileHelper.getNewFormatPath(Long.parseLong(gid), chapterKey);
    }

    public static boolean isOfflineInNewFormat(String gid, String chapterKey) {
        try {
            // isFile is false both for a missing path and for a directory, so only an existing
            // chapter file counts.
            return new File(buildOfflinePath(gid, chapterKey)).isFile();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The book being read is not free ("free" of the book the shelf opened is not "1"). */
    public static boolean requiresPay(String gid) {
        novel.download.DownloadEntry book = DataManager.getInstance().currentBook;
        // Any gid other than the current book's gives false. For the current book, a missing free
        // value counts as paid.
        return book != null && gid != null && gid.equals(book.bookId) && !"1".equals(book.free);
    }
}
