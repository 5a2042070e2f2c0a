/*
 * Applies the result of a free-status fetch for one book to the bookshelf manager and shared
 * reader state. A null result falls back to a cached free end time. Otherwise it copies the no-ad
 * and VIP data into VipInfoHolder's status and stores the gift reward schema. It then picks one
 * free state in this order: membership, seven-day free, whole-book free, or none. A granted guest
 * free period can show a dialog and start ReadTimeScheduler with hourly marks, and VIP data at the
 * end refreshes the VIP menu or records a non-VIP state.
 */
package app.novel.shelf.free;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novel.util.NovelUtils;
import app.core.VipInfoHolder;
import app.core.VipStatus;
import app.event.NovelEventBus;
import app.novel.ads.NovelAdRepository;
import app.novel.ads.VipAdHelper;
import app.novel.reader.bonus.ReadTimeScheduler;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.toast.ToastBuilder;
import app.vip.VipManager;

/**
 * 免费信息回调
 */
public class FreeEndTimeCallback implements FreeInfoCallback {
    public final BookshelfManager manager;
    /**
     * 书籍id
     */
    public final long bookId;
    public final Context context;
    public final boolean needSync;

    public FreeEndTimeCallback(BookshelfManager bookshelfManager, long bookId, Context context, boolean needSync) {
        this.manager = bookshelfManager;
        this.bookId = bookId;
        this.context = context;
        this.needSync = needSync;
    }

    @Override
    public void onFreeInfo(NovelFreeInfo novelFreeInfo) {
        // A null result comes from a failed fetch; only a positive cached end time restores the
        // book-free state, and otherwise nothing is changed.
        if (novelFreeInfo == null) {
            // 返回错误,设置默认值
            long freeEndTime = this.manager.getCachedFreeEndTime(this.bookId);
            if (freeEndTime > 0) {
                this.manager.setFreeState("bookfree", "");
                NovelCoreReaderManagerCallbackImpl.isFreeForNow = true;
                this.manager.onBookFree(this.context, freeEndTime, this.needSync);
                return;
            }
            return;
        }
        NovelCoreReaderManagerCallbackImpl.isFreeForNow = novelFreeInfo.isFreeForNow;
        VipStatus vipStatus = VipInfoHolder.status;
        vipStatus.setNoAdAuth(novelFreeInfo.noAdAuth);
        vipStatus.vipInfo = novelFreeInfo.vipInfo;
        NovelFreeInfo.VipInfo vipInfo = novelFreeInfo.vipInfo;
        // For a VIP user, all ads cached in the ad repository are cleared.
        if (vipInfo != null && vipInfo.isVip) {
            NovelAdRepository.INSTANCE.clearAll();
        }
        BookshelfManager bookshelfManager = this.manager;
        long currentBookId = this.bookId;
        String rewardSchema = novelFreeInfo.giftRewardSchema;
        // The gift reward state is created lazily and overwritten on every result, so it holds the
        // book and schema of the latest one.
        if (bookshelfManager.giftRewardState == null) {
            bookshelfManager.giftRewardState = new GiftRewardState();
        }
        GiftRewardState giftRewardState = bookshelfManager.giftRewardState;
        giftRewardState.bookId = currentBookId;
        giftRewardState.rewardSchema = rewardSchema;
        MembershipInfo membershipInfo = novelFreeInfo.membership;
        if (membershipInfo != null) {
            String toast = membershipInfo.toast;
            String txtPrefix = membershipInfo.txtPrefix;
            long endTime = membershipInfo.endTime;
            // These end times are in seconds, so they are compared with the current time divided
            // by 1000; an end time of 500 sets the state while now is below 500000 ms.
            if (endTime > System.currentTimeMillis() / 1000) {
                this.manager.setFreeState("membership", txtPrefix + ":" + endTime);
                NovelEventBus.getInstance(AdSdkManager.getAppContext()).post("7daysfree", null);
            }
            if (!TextUtils.isEmpty(toast)) {
                this.manager.showMembershipToast(this.context, toast, this.needSync);
            }
        } else if (novelFreeInfo.is7DaysFree) {
            String txtPrefix7Days = novelFreeInfo.txtPrefix7Days;
            long sevenDaysEndTime = novelFreeInfo.sevenDaysEndTime;
            if (sevenDaysEndTime > System.currentTimeMillis() / 1000) {
                this.manager.setFreeState("7daysfree", txtPrefix7Days + ":" + sevenDaysEndTime);
                NovelEventBus.getInstance(AdSdkManager.getAppContext()).post("7daysfree", null);
            }
            BookshelfManager bookshelfManager2 = this.manager;
            Context toastContext = this.context;
            String toast7Days = novelFreeInfo.toast7Days;
            // The seven-day toast shows only if the manager allows a toast for this needSync value
            // and the text is non-empty.
            if (bookshelfManager2.canShowToast(this.needSync) && !TextUtils.isEmpty(toast7Days)) {
                ToastBuilder.makeText(toastContext, toast7Days).showLegacy(false);
            }
        } else if (novelFreeInfo.isFreeForNow) {
            this.manager.setFreeState("bookfree", "");
            this.manager.onBookFree(this.context, NovelUtils.parseLong(novelFreeInfo.bookFreeEndTime) * 1000, this.needSync);
        } else {
            this.manager.setFreeState("", "");
            NovelEventBus.getInstance(AdSdkManager.getAppContext()).post("7daysfree", null);
        }
        if (novelFreeInfo.isGotGuestFree) {
            // The guest end time is scaled to milliseconds in place on the info object, which the
            // dialog and the scheduler holder then receive.
            novelFreeInfo.guestFreeEndTime *= 1000;
            // This holds the remaining guest time in ms: an end of 10000 s with now at 9000000 ms
            // leaves 1000000 ms.
            long currentTimeMillis = novelFreeInfo.guestFreeEndTime - System.currentTimeMillis();
            // An expired period or any empty guest text returns here, which also skips the VIP
            // handling at the end.
            if (currentTimeMillis <= 0 || TextUtils.isEmpty(novelFreeInfo.guestTitle) || TextUtils.isEmpty(novelFreeInfo.guestImgUrl) || TextUtils.isEmpty(novelFreeInfo.guestDesc) || TextUtils.isEmpty(novelFreeInfo.guestButtonDoc)) {
                return;
            }
            if (this.manager.shouldShowGuestFree(currentTimeMillis)) {
                this.manager.showGuestFreeDialog(this.context, novelFreeInfo, currentTimeMillis);
            }
            // 每小时一个时间点,共23个
            long[] hourMarks = new long[23];
            for (int i = 22; i >= 0; i--) {
                hourMarks[i] = ((long) (i + 1)) * 3600000;
            }
            // When a schedule is already running, this return also skips the VIP handling below.
            if (ReadTimeScheduler.scheduling) {
                return;
            }
            ReadTimeScheduler instance = ReadTimeScheduler.getInstance(currentTimeMillis, hourMarks);
            // The holder keeps this callback and the info for the scheduler's later report.
            instance.pendingReport = new FreeInfoHolder(this, novelFreeInfo);
            instance.scheduleNext();
        }
        NovelFreeInfo.VipInfo vipInfo2 = novelFreeInfo.vipInfo;
        if (vipInfo2 != null) {
            // A VIP result refreshes the VIP menu and ad helper and returns; a non-VIP result
            // records the inactive state for this book id.
            if (vipInfo2.isVip) {
                NovelEventBus.getInstance(AdSdkManager.getAppContext()).post("update_vip_menu", null);
                VipAdHelper.onVipActive();
                return;
            }
            VipManager.updateVipState(false, "" + this.bookId);
        }
    }
}
