/*
 * Immutable value describing the context of one ad request: book, chapter, whether it is content,
 * source type and optional extra banner info. Equality and hashing cover all five fields, so two
 * instances are interchangeable as map keys when every field matches.
 */
package app.novel.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdInputData {

    public final String bookId;
    public final String chapterId;
    public final boolean isContent;
    public final String sourceType;
    public final AdExtraInfo adExtraInfo;

    public AdInputData(String bookId, String chapterId, boolean isContent, String sourceType, AdExtraInfo adExtraInfo) {
        // chapterId and sourceType must be non-null, and the Kotlin check throws on null; bookId
        // and adExtraInfo may be null.
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.isContent = isContent;
        this.sourceType = sourceType;
        this.adExtraInfo = adExtraInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdInputData) {
                AdInputData other = (AdInputData) o;
                // adExtraInfo is compared through AdExtraInfo.equals, so its nested field values
                // decide equality, not identity.
                if (Intrinsics.areEqual(this.bookId, other.bookId) && Intrinsics.areEqual(this.chapterId, other.chapterId) && this.isContent == other.isContent && Intrinsics.areEqual(this.sourceType, other.sourceType) && Intrinsics.areEqual(this.adExtraInfo, other.adExtraInfo)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds one field and multiplies by 31, and isContent contributes 1 or 0. With
        // every reference null and isContent true: 0, then 0, then (0+1)*31 = 31, then 31*31 =
        // 961, and the result is 961+0 = 961.
        int result = (this.bookId != null ? this.bookId.hashCode() : 0) * 31;
        result = (result + (this.chapterId != null ? this.chapterId.hashCode() : 0)) * 31;
        result = (result + (this.isContent ? 1 : 0)) * 31;
        result = (result + (this.sourceType != null ? this.sourceType.hashCode() : 0)) * 31;
        return result + (this.adExtraInfo != null ? this.adExtraInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdInputData(bookId=" + bookId + ", chapterId=" + this.chapterId + ", isContent=" + this.isContent + ", sourceType=" + this.sourceType + ", adExtraInfo=" + this.adExtraInfo + ")";
    }

}
