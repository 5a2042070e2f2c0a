package org.geometerplus.fbreader.book;

import app.pagination.state.BookContent;
import app.reader.chapter.ReadProgress;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * Stand-in for the reading engine's book (org.geometerplus.fbreader.book.Book): a plain holder of
 * the file and id it is made with (or of a reader's book_info) and of the reading position, kind and
 * extras its callers set or read.
 */
public class Book {
    public final ZLFile File;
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
    /** How the book's text is had: ORGANIZED_ONLINE from the content server, LOCAL_TXT from its file. */
    public BookContent.BookFormatKind readType = BookContent.BookFormatKind.ORGANIZED_ONLINE;
    /** The reader's kind of book (ReadProgress.type) and the book's JSON, which createBookInfo hands on. */
    public int type = -1;
    public String rawJson;

    public Book(ZLFile file, String novelId) {
        this.File = file;
        this.novelId = novelId;
    }

    /** The engine's book for the one a reader is started with ("book_info"). */
    public Book(ReadProgress progress) {
        this(null, progress.bookId);
        displayName = progress.displayName;
        chapterId = progress.chapterId;
        chapterIndex = progress.chapterIndex;
        chapterOffset = progress.chapterOffset;
        gotoLast = progress.gotoLast;
        type = progress.type;
        rawJson = progress.rawJson;
        readType = type == 4 ? BookContent.BookFormatKind.LOCAL_TXT : BookContent.BookFormatKind.ORGANIZED_ONLINE;
    }

    public BookContent.BookFormatKind getReadType() { return readType; }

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
        progress.type = type;
        progress.rawJson = rawJson;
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
