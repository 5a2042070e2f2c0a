/*
 * Holds ad statistics that could not be sent when they happened and sends them later. Each static
 * flag marks one report waiting to go out. markPendingClose reports at once in reader mode and
 * otherwise sets its flag. The two flush methods, called by InnerAdView.refreshOnPageChange on a
 * page change, send each report whose flag is set and then clear that flag. Both flushes are
 * synchronized on the class, so concurrent calls cannot send the same flagged report twice.
 */
package i.c.j.d0.ad;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novel.sdk.core.host.runtime.AdSdkManager;
import pay.widget.purchase.AdEventBus;
import app.novel.reader.ad.AdUtils;
import novel.util.NovelUtils;
import novel.sdk.core.reader.manager.InnerAdManager;
import sdk.novel.data.DataManager;
import app.browser.sailor.adapter.ResourceUtils;
import app.config2.AdStatistics;
import app.novel.pay.preview.PayStatsReporter;
import novel.stat.event.VideoEvent;
import app.reader.chapter.ReadProgress;

import java.util.HashMap;

public abstract class AdPendingEvents {
    public static boolean pendingClose;
    public static boolean pendingDetailReport;
    public static boolean pendingDiscard;
    public static boolean pendingFail;
    public static boolean pendingImpression;
    public static boolean pendingNavReport;
    public static boolean pendingNavVideoReport;
    public static boolean pendingPvReport;
    public static boolean pendingShowFlag;
    public static boolean pendingShowReport;

    public static synchronized void flushPendingEvents() {
        // Until the manager holds an ad view, nothing is sent and every flag keeps its value, so
        // events queued earlier wait for a later flush.
        if (InnerAdManager.getInstance().adView != null) {
            // This flag is only cleared here; no report is sent for it.
            if (pendingShowFlag) {
                pendingShowFlag = false;
            }
            if (pendingImpression) {
                AdUtils.reportEvent(VideoEvent.SHOW);
                pendingImpression = false;
            }
            if (pendingPvReport) {
                HashMap variation = new HashMap();
                String bookId = String.valueOf(NovelUtils.getBookId());
                String pageFrom = "novel";
                String type = PayStatsReporter.pageFrom;
                ReadProgress currentChapter = DataManager.getInstance().currentBook;
                // When the current book has pirateReadExp set, the page source becomes
                // "novel_hijack", the type becomes "aladdin_zhuanma", and an empty book id is
                // replaced by a key built from the book's display name and pirate author.
                if (currentChapter != null && currentChapter.pirateReadExp) {
                    if (TextUtils.isEmpty(bookId)) {
                        bookId = new NovelCoreReaderManagerCallbackImpl(AdSdkManager.getAppContext()).getPiratedBookKey(currentChapter.displayName, currentChapter.pirateAuthor);
                    }
                    pageFrom = "novel_hijack";
                    type = "aladdin_zhuanma";
                }
                variation.put("bookid", bookId);
                AdStatistics.report("1024", "show", "adpagebanner", "banner", pageFrom, type, variation);
                pendingPvReport = false;
            }
            if (pendingDetailReport) {
                AdEventBus.reportAfd(ResourceUtils.getPageSource(true), "show", "afd", "1086", "addetailurl", null, "encourage", "");
                pendingDetailReport = false;
            }
            // A discard sends a DISCARD event and then an "adcontenterror" failure; a fail sends
            // the same pair in the reverse order.
            if (pendingDiscard) {
                AdUtils.reportEvent(VideoEvent.DISCARD);
                AdUtils.reportFailure("adcontenterror");
                pendingDiscard = false;
            }
            if (pendingClose) {
                AdUtils.reportClose();
                pendingClose = false;
            }
            if (pendingFail) {
                AdUtils.reportFailure("adcontenterror");
                AdUtils.reportEvent(VideoEvent.FAIL);
                pendingFail = false;
            }
        }
    }

    /**
     * Unlike flushPendingEvents, this does not wait for an ad view. Each flag reports the current
     * ad through AdShowReporter. The two nav flags differ only in the userAction argument: false
     * for pendingNavReport and true for pendingNavVideoReport.
     */
    public static synchronized void flushPendingRewards() {
        if (pendingShowReport) {
            AdShowReporter.reportShow(AdUtils.getCurrentAd());
            pendingShowReport = false;
        }
        if (pendingNavReport) {
            AdShowReporter.reportNavShow(AdUtils.getCurrentAd(), false);
            pendingNavReport = false;
        }
        if (pendingNavVideoReport) {
            AdShowReporter.reportNavShow(AdUtils.getCurrentAd(), true);
            pendingNavVideoReport = false;
        }
    }

    public static void markPendingClose() {
        // In reader mode the close is reported at once; outside it the report waits for the next
        // flushPendingEvents.
        if (NovelUtils.isReaderMode()) {
            AdUtils.reportClose();
        } else {
            pendingClose = true;
        }
    }

    public static void markPendingShow() {
        // Outside reader mode the show is recorded only as pendingShowFlag, which
        // flushPendingEvents later clears without sending a report.
        if (NovelUtils.isReaderMode()) {
            InnerAdView adView = InnerAdManager.getInstance().adView;
        } else {
            pendingShowFlag = true;
        }
    }
}
