/*
 * Immutable value holding two bottom-banner strings, with field-by-field equality, a matching hash
 * and a readable string form; NovelAdRepository keeps one instance of it as shared state.
 */
package app.novel.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdExtraInfo {

    public final String adBottomBannerPicUrl;
    public final String adBottomBannerSchemeUrl;

    public AdExtraInfo(String adBottomBannerPicUrl, String adBottomBannerSchemeUrl) {
        this.adBottomBannerPicUrl = adBottomBannerPicUrl;
        this.adBottomBannerSchemeUrl = adBottomBannerSchemeUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdExtraInfo) {
                AdExtraInfo other = (AdExtraInfo) o;
                // Intrinsics.areEqual treats two nulls as equal, so two instances whose fields are
                // both null compare equal.
                if (Intrinsics.areEqual(this.adBottomBannerPicUrl, other.adBottomBannerPicUrl) && Intrinsics.areEqual(this.adBottomBannerSchemeUrl, other.adBottomBannerSchemeUrl)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, which keeps hashCode consistent with equals; for example, both
        // fields null gives 0*31+0 = 0.
        return (this.adBottomBannerPicUrl != null ? this.adBottomBannerPicUrl.hashCode() : 0) * 31 + (this.adBottomBannerSchemeUrl != null ? this.adBottomBannerSchemeUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdExtraInfo(adBottomBannerPicUrl=" + this.adBottomBannerPicUrl + ", adBottomBannerSchemeUrl=" + this.adBottomBannerSchemeUrl + ")";
    }

}
