/*
 * Holds one book's saved reading position (book, chapter, page, fractional progress, update time)
 * and carries it between Android components as a Parcelable. writeToParcel writes the seven fields
 * in a fixed order, and CREATOR reads them back in that same order through the setters, so the two
 * lists must always change together. isValid checks that the position is complete enough to use.
 */
package com.baidu.searchbox.discovery.novel.cloudsync;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ReaderCloudProgressData implements Parcelable {
    public String bookId;
    public long updateTime;
    public String bookName;
    public String chapterId;
    public float progress;
    public int chapterIndex;
    public int pageIndex;

    public static final Parcelable.Creator<ReaderCloudProgressData> CREATOR = new Parcelable.Creator<ReaderCloudProgressData>() {

        public ReaderCloudProgressData createFromParcel(Parcel parcel) {
            ReaderCloudProgressData data = new ReaderCloudProgressData();
            data.setBookId(parcel.readString());
            data.setUpdateTime(parcel.readLong());
            data.setBookName(parcel.readString());
            data.setChapterId(parcel.readString());
            data.setProgress(parcel.readFloat());
            data.setChapterIndex(parcel.readInt());
            data.setPageIndex(parcel.readInt());
            return data;
        }

        // Returns an array of i null slots, which the Parcel framework fills itself.
        public ReaderCloudProgressData[] newArray(int i) {
            return new ReaderCloudProgressData[i];
        }
    };

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int describeContents() {
        return 0;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public boolean isValid() {
        // Only bookId and chapterId must be non-empty, and only updateTime and pageIndex must be
        // non-negative. bookName, progress and chapterIndex are not checked, so chapterIndex -1
        // still passes, while updateTime 0 passes and -1 fails.
        if (!TextUtils.isEmpty(this.bookId) && this.updateTime >= 0 && !TextUtils.isEmpty(this.chapterId) && this.pageIndex >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Wire order is string, long, string, string, float, int, int, matching createFromParcel.
     * Swapping two same-typed fields would read back wrong values without any error. The flags
     * argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.bookId);
        parcel.writeLong(this.updateTime);
        parcel.writeString(this.bookName);
        parcel.writeString(this.chapterId);
        parcel.writeFloat(this.progress);
        parcel.writeInt(this.chapterIndex);
        parcel.writeInt(this.pageIndex);
    }
}
