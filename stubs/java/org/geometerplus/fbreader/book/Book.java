package org.geometerplus.fbreader.book;

import app.reader.chapter.ReadProgress;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * Stand-in for the reading engine's book (org.geometerplus.fbreader.book.Book): a plain holder of
 * the file and id it is made with and of the reading position and extras its callers set or read.
 */
public class Book {
    public final ZLFile file;
    public String novelId;
    public String displayName;
    public String chapterId;
    public int chapterIndex = -1;
    public String chapterOffset;
    public boolean gotoLast;
    public int oldReadPositionType = -1;
    public String oldReadPosition;
    public String auxInfo;
    public String statFrom;
    public String piratedWebsiteAuthor;
    public boolean piratedWebsiteReadExp;

    public Book(ZLFile file, String novelId) {
        this.file = file;
        this.novelId = novelId;
    }

    public String getNovelId() { return novelId; }
    public void setNovelId(String novelId) { this.novelId = novelId; }
    public String getDisplayName() { return displayName; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public int getChapterIndex() { return chapterIndex; }
    public void setChapterIndex(int chapterIndex) { this.chapterIndex = chapterIndex; }
    public String getChapterOffset() { return chapterOffset; }
    public void setChapterOffset(String chapterOffset) { this.chapterOffset = chapterOffset; }
    public boolean getGotoLast() { return gotoLast; }
    public void setGotoLast(boolean gotoLast) { this.gotoLast = gotoLast; }
    public int getOldReadPositionType() { return oldReadPositionType; }
    public String getOldReadPosition() { return oldReadPosition; }

    public void setOldReadPosition(int type, String position) {
        oldReadPositionType = type;
        oldReadPosition = position;
    }

    public String getAuxInfo() { return auxInfo; }
    public String getStatFrom() { return statFrom; }
    public String getPiratedWebsiteAuthor() { return piratedWebsiteAuthor; }
    public boolean getPiratedWebsiteReadExp() { return piratedWebsiteReadExp; }

    /** The reading position this book holds, as a ReadProgress. */
    public ReadProgress createBookInfo() {
        ReadProgress progress = new ReadProgress();
        progress.bookId = novelId;
        progress.displayName = displayName;
        progress.chapterId = chapterId;
        progress.chapterIndex = chapterIndex;
        progress.chapterOffset = chapterOffset;
        progress.gotoLast = gotoLast;
        progress.oldReadPositionType = oldReadPositionType;
        progress.oldReadPosition = oldReadPosition;
        progress.pirateAuthor = piratedWebsiteAuthor;
        progress.pirateReadExp = piratedWebsiteReadExp;
        progress.extra = auxInfo;
        return progress;
    }
}
