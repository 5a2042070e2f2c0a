/*
 * Holds the public, mutable state of one book as plain fields: identity (gId, url, type, names),
 * reading position and times, download progress and sizes, chapter markers, and free-form
 * extension strings. The class is abstract but declares no abstract methods, so subclasses only
 * add to it. A static range test checks gId values, and toString prints most fields for logging.
 */
package novel.core.lib.common.book;

public abstract class BaseBookInfo {
    public String author;
    public String currentChapter;
    public int downloadStatus;
    public long gId;
    public String lastCid;
    public String latestChapter;
    public String novelName;
    public int segStatus;
    public int type;
    /** The book is on the shelf (not only read); BookshelfDataManager.getBookInfo sets it. */
    public boolean inBookshelf;
    public String url;

    public long downloadedSize;

    public long downloadedTime;
    public String attachment;
    public String operateStatus;
    public String lastOfflineChapter;
    public String downloadInfo;
    public String bookPath;
    public long totalSize;
    public String downProgress;
    public String downSpeed;
    /**
     * Boxed, so it can also hold null, which toString prints as "null"; it starts at -1 rather
     * than the float default of 0.
     */
    public Float readProgress = -1F;
    public String readPosition = "";
    public long readTime;
    public long accessTime;
    public boolean isRead;
    public long updateTime;
    public long downloadId;
    /**
     * Starts at -1 instead of Java's default 0, so an unassigned value can be told apart from a
     * real 0.
     */
    public int needNew  = -1;
    public String currentCid = null;
    public long novelUpdateTime;
    public long operateTime;
    /**
     * Also starts at -1 rather than 0, so toString shows -1.0 until a value is set.
     */
    public float chapterProgress = -1F;
    public long extTime;
    public String extParams;
    public String extInfo;
    public String extData;

    public BaseBookInfo() {
    }

    // A gid is valid when it is non-zero and lies outside [4294967295, 10000000000].
    public static boolean isValidGid(long gId) {
        // Zero matches neither branch: the empty block skips the range test and falls through to
        // return false.
        if (gId == 0) {
        }else
        if (gId < 4294967295L || gId > 10000000000L) {
            return true;
        }
        return false;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public String toString() {
        // Fields are printed in a fixed order under m-prefixed labels; inBookshelf, extTime,
        // extParams, extInfo and extData are not printed.
        StringBuilder l = new StringBuilder("BaseBookInfo [mGId=");
        l.append(gId);
        l.append(", mUrl=");
        l.append(url);
        l.append(", mType=");
        l.append(type);
        l.append(", mNovelName=");
        l.append(novelName);
        l.append(", mAuthor=");
        l.append(author);
        l.append(", mReadProgress=");
        l.append(readProgress);
        l.append(", mReadPosition=");
        l.append(readPosition);
        l.append(", mReadTime=");
        l.append(readTime);
        l.append(", mAccessTime=");
        l.append(accessTime);
        l.append(", mIsRead=");
        l.append(isRead);
        l.append(", mLatestChapter=");
        l.append(latestChapter);
        l.append(", mUpdateTime=");
        l.append(updateTime);
        l.append(", mNovelUpdateTime=");
        l.append(novelUpdateTime);
        l.append(", mLastCid=");
        l.append(lastCid);
        l.append(", mLastOfflineChapter=");
        l.append(lastOfflineChapter);
        l.append(", mDownloadInfo=");
        l.append(downloadInfo);
        l.append(", mTotalSize=");
        l.append(totalSize);
        l.append(", mDownProgress=");
        l.append(downProgress);
        l.append(", mDownSpeed=");
        l.append(downSpeed);
        l.append(", mDownloadedTime=");
        l.append(downloadedTime);
        l.append(", mBookPath=");
        l.append(bookPath);
        l.append(", mDownloadId=");
        l.append(downloadId);
        l.append(", mDownloadedSize=");
        l.append(downloadedSize);
        l.append(", mDownloadStatus=");
        l.append(downloadStatus);
        // segStatus is printed after an extra space and without an equals sign, e.g.
        // "mDownloadStatus=2 , mSegStatus 1".
        l.append(" ");
        l.append(", mSegStatus ");
        l.append(segStatus);
        l.append(", mNeedNew=");
        l.append(needNew);
        l.append(", mAttachment=");
        l.append(attachment);
        l.append(", mCurrentChapter=");
        l.append(currentChapter);
        l.append(", mOperateStatus=");
        l.append(operateStatus);
        l.append(", mOperateTime=");
        l.append(operateTime);
        l.append(", mCurrentCid=");
        l.append(currentCid);
        l.append(", mChapterProgress=");
        l.append(chapterProgress);
        l.append("]");
        return l.toString();
    }
}
