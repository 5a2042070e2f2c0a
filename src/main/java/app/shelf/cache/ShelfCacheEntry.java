/*
 * Defines the stored form of a shelf book: a copy of BookData plus a cacheTime that ShelfCache
 * uses to decide which of two copies is newer. The constructor copies the shared fields one by
 * one, and for a BookDetail source it takes the chapter name from the detail instead.
 */
package app.shelf.cache;

import core.model.BookData;
import app.common.model.BookDetail;

public class ShelfCacheEntry extends BookData {

    /**
     * Holds milliseconds from System.currentTimeMillis, set by ShelfCache after construction.
     * Until then it stays 0, so an unstamped entry compares as older than any stamped one.
     */
    public long cacheTime;

    /**
     * A null source leaves every inherited field at its default and cacheTime at 0.
     */
    public ShelfCacheEntry(BookData info) {
        if (info == null) {
            return;
        }
        gId = info.gId;
        url = info.url;
        type = info.type;
        novelName = info.novelName;
        author = info.author;
        readProgress = info.readProgress;
        readPosition = info.readPosition;
        readTime = info.readTime;
        isRead = info.isRead;
        latestChapter = info.latestChapter;
        updateTime = info.updateTime;
        novelUpdateTime = info.novelUpdateTime;
        lastCid = info.lastCid;
        lastOfflineChapter = info.lastOfflineChapter;
        downloadInfo = info.downloadInfo;
        totalSize = info.totalSize;
        downProgress = info.downProgress;
        downSpeed = info.downSpeed;
        downloadedTime = info.downloadedTime;
        bookPath = info.bookPath;
        downloadId = info.downloadId;
        downloadedSize = info.downloadedSize;
        downloadStatus = info.downloadStatus;
        segStatus = info.segStatus;
        bookFlag = info.bookFlag;
        needNew = info.needNew;
        attachment = info.attachment;
        // Read through the getter rather than the field, and the BookDetail branch below may
        // replace it.
        currentChapter = info.getCurrentChapter();
        sortOrder = info.sortOrder;
        groupId = info.groupId;
        accessTime = info.accessTime;
        lastReadTime = info.lastReadTime;
        operateStatus = info.operateStatus;
        operateTime = info.operateTime;
        currentCid = info.currentCid;
        chapterProgress = info.chapterProgress;

        // For a BookDetail, only currentChapter changes, to its chapterName.
        if (info instanceof BookDetail) {
            BookDetail bookDetail = (BookDetail) info;
            long lastUpdateTime = bookDetail.lastUpdateTime;
            currentChapter = bookDetail.chapterName;
            String coverUrl = bookDetail.coverUrl;
            String authorName = bookDetail.authorName;
            String tagName = bookDetail.tagName;
            String sourceName = bookDetail.sourceName;
            int chapterCount = bookDetail.chapterCount;
        }
    }
}
