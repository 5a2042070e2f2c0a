/*
 * Immutable ad setting for one chapter of a book: chapter index and id, an interval (frequency)
 * with its type, and a source type. NovelAdRepository caches instances by book-and-chapter key and
 * by book, and turns them into ChapterAdItem for the reader.
 */
package app.novel.ads;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterAdConfig {

    public final String bookId;
    public final int chapterIndex;
    public final String chapterId;
    public final int frequency;
    public final String frequencyType;
    public final String sourceType;

    public ChapterAdConfig(String bookId, int chapterIndex, String chapterId, int frequency, String frequencyType, String sourceType) {
        // chapterId, frequencyType and sourceType must be non-null and throw if null. bookId may
        // be null, but the repository then refuses to cache the config.
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(frequencyType, "frequencyType");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.frequency = frequency;
        this.frequencyType = frequencyType;
        this.sourceType = sourceType;
    }


    public final String getChapterId() {
        return chapterId;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChapterAdConfig) {
                ChapterAdConfig other = (ChapterAdConfig) o;
                // All six fields take part: int fields compare by value, and strings compare
                // through the null-tolerant areEqual.
                if (Intrinsics.areEqual(this.bookId, other.bookId) && this.chapterIndex == other.chapterIndex && Intrinsics.areEqual(this.chapterId, other.chapterId) && this.frequency == other.frequency && Intrinsics.areEqual(this.frequencyType, other.frequencyType) && Intrinsics.areEqual(this.sourceType, other.sourceType)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields in the same order as equals, so equal configs always hash
        // alike. The ints are added directly, and a null bookId contributes 0.
        int result = this.bookId != null ? this.bookId.hashCode() : 0;
        result = result * 31 + this.chapterIndex;
        result = result * 31 + (this.chapterId != null ? this.chapterId.hashCode() : 0);
        result = result * 31 + this.frequency;
        result = result * 31 + (this.frequencyType != null ? this.frequencyType.hashCode() : 0);
        return result * 31 + (this.sourceType != null ? this.sourceType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChapterAdConfig(bookId=" + this.bookId + ", chapterIndex=" + this.chapterIndex + ", chapterId=" + this.chapterId + ", frequency=" + this.frequency + ", frequencyType=" + this.frequencyType + ", sourceType=" + this.sourceType + ")";
    }
}
