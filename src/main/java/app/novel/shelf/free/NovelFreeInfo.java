/*
 * Plain result of a free-status request, filled by FreeStatusRequest and read by
 * FreeEndTimeCallback.
 */
package app.novel.shelf.free;

import app.core.auth.NoAdAuthInfo;

public class NovelFreeInfo {
    /**
     * VIP fields read from the membershipplus object.
     */
    public static class VipInfo {
        public int remainTime;
        public boolean isVip;
        public int vipEndTime;
    }

    public boolean isFreeForNow;
    /**
     * End time as a string of seconds, which callers parse and scale to milliseconds.
     */
    public String bookFreeEndTime;

    public VipInfo vipInfo;

    // 7天免费
    public boolean is7DaysFree;
    public String toast7Days;
    public String txtPrefix7Days;
    public long sevenDaysEndTime;

    // 游客1天免费
    public boolean isGotGuestFree;
    /**
     * Holds seconds after parsing; FreeEndTimeCallback rewrites it in milliseconds.
     */
    public long guestFreeEndTime;
    public String guestTitle;
    public String guestImgUrl;
    public String guestDesc;
    public String guestButtonDoc;

    // 礼物奖励 schema
    public String giftRewardSchema;

    public MembershipInfo membership;

    public NoAdAuthInfo noAdAuth;
}
