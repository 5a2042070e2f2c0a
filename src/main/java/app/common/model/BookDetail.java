package app.common.model;

/** A book on the shelf or in the reader: one row of the shelf database, with the fields its callers read and set. */
public class BookDetail {
    public long gId;
    public long bookId;
    public int type;
    public int bookType;
    public int contentType;
    public int status;
    public int readMode;
    public int shelfState;
    public int syncFlag;
    public int updateCount;
    public int chapterCount;
    public int needNew = -1;
    public boolean isRead;
    public String title;
    public String name;
    public String novelName;
    public String author;
    public String authorName;
    public String coverUrl;
    public String contentUrl;
    public String url;
    public String localPath;
    public String filePath;
    public String bookPath;
    public String downloadUri;
    public String downloadInfo;
    public String latestChapter;
    public String lastChapter;
    public String newChapter;
    public String chapterName;
    public String currentCid;
    public String lastCid;
    public String readPosition;
    public String viewPosition;
    public String free;
    public String autoBuy;
    public String operateStatus;
    public String src;
    public String cpSrc;
    public String from;
    public String contentSource;
    public String tagName;
    public String sourceName;
    public String hijackInfo;
    public String statusInfo;
    public Float readProgress;
    public Float viewProgress;
    public float chapterProgress = -1.0F;
    public long downloadId = -1L;
    public long downloadedTime;
    public long updateTime;
    public long lastUpdateTime;
    public long bookUpdateTime;
    public long bookReadTime;
    public long readTime;
    public long readDuration;
    public long accessTime;
    public long enterTime;
    public long checkTime;
    public long operateTime;

    public String getCurrentChapter() {
        return chapterName;
    }

    @Override
    public String toString() {
        return "BookDetail{gId=" + gId + ", name=" + novelName + ", author=" + author + ", type=" + type + "}";
    }
}
