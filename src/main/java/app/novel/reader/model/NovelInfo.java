/*
 * Plain data holder describing the book and chapter being read, passed to ReaderEventListener
 * callbacks. Fields are public and can be written directly; userSex, novelCategory and
 * pageContentLabel have getters but no setters, so only direct field writes fill them. toString
 * prints every field, with unset strings shown as "null".
 */
package app.novel.reader.model;

public class NovelInfo {
    public String chapterName;
    public String novelId;
    public String userSex;
    public String novelName;
    public String novelCategory;
    public String pageContentLabel;
    /**
     * Stays 0 until setReaderDuration or a direct write sets it.
     */
    public long readerDuration;

    public String getChapterName() {
        return chapterName;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getNovelName() {
        return novelName;
    }

    public String getNovelCategory() {
        return novelCategory;
    }

    public String getPageContentLabel() {
        return pageContentLabel;
    }

    public long getReaderDuration() {
        return readerDuration;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setReaderDuration(long readerDuration) {
        this.readerDuration = readerDuration;
    }


    @Override
    public String toString() {
        return "NovelInfo{" +
            "novelName='" + novelName + '\'' +
            ", chapterName='" + chapterName + '\'' +
            ", NovelId='" + novelId + '\'' +
            ", userSex='" + userSex + '\'' +
            ", novelCategory='" + novelCategory + '\'' +
            ", pageContentLabel='" + pageContentLabel + '\'' +
            ", readerDuration=" + readerDuration +
            '}';
    }
}
