/*
 * Mutable fields filled from the bookfree answer. membership starts empty rather than null, while
 * vipInfo and noAdAuthInfo stay null until set.
 */
package app.core;

import app.core.auth.NoAdAuthInfo;
import app.novel.shelf.free.NovelFreeInfo;

/** The reader's VIP and no-ad state, as the last bookfree answer gave it. Billing answers unpaid. */
public class VipStatus {
    /** 1 for a VIP member, else 0. */
    public int isVip;
    public int vipType;
    public String membership = "";
    public NovelFreeInfo.VipInfo vipInfo;
    public NoAdAuthInfo noAdAuthInfo;

    public void setNoAdAuth(NoAdAuthInfo info) {
        this.noAdAuthInfo = info;
    }
}
