/*
 * Builds offline chapter paths from the book's gid and the chapter key. Nothing here touches the
 * file system; callers check the path themselves.
 */
package sdk.novel.reader.data;

import android.util.Log;

import org.geometerplus.fbreader.Paths;

/**
 * Where a downloaded (offline) book's chapter files lie: one directory a book under the engine's
 * cache directory ("offline/gid"), each chapter in a sub-directory named by its key's first two
 * characters (the new format), as "key.txt".
 */
public final class OfflineFileHelper {
    private OfflineFileHelper() {
    }

    public static void log(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static String getBookDir(long gid) {
        return Paths.getFileName(Paths.getFileName(Paths.cacheDirectory(), "offline"), String.valueOf(gid));
    }

    public static String getPrefixDir(String chapterKey) {
        // A null key, or one shorter than two characters, falls back to the directory "_".
        return chapterKey == null || chapterKey.length() < 2 ? "_" : chapterKey.substring(0, 2);
    }

    /** The file of a chapter whose id is "group|key". */
    public static String getNewFormatPath(long gid, String chapterId) {
        // The key is what follows the first "|". An id without one is used whole, since indexOf
        // gives -1 and -1 + 1 is 0. For "g|ab12" the file is ab12.txt in the sub-directory "ab".
        String key = chapterId == null ? "" : chapterId.substring(chapterId.indexOf('|') + 1);
        return Paths.getFileName(Paths.getFileName(getBookDir(gid), getPrefixDir(key)), key + ".txt");
    }
}
