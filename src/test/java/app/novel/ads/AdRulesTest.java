/*
 * Checks the reader's ad rules against the stub video server. Each test starts from an emptied ad
 * repository and no current book, then drives the repository, the reader callback, the ad views
 * and the tap handlers, waiting on the main looper through StubServer.idleUntil until the server's
 * answers arrive. preload fills the waiting-ad list for a book the way an opened book does, and
 * opened takes the url extra of the next activity the application started. Tests that leave a
 * request running wait for preloading to stop, so that no answer lands in the next test.
 */
package app.novel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ad.download.phase.ActionStatus;
import ad.task.TaskListener;
import app.data.StubServer;
import app.novel.ad.AdResponse;
import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.detail.click.AdDetailTitleClick;
import app.novel.ad.detail.click.AdDetailVideoClick;
import app.novel.core.ads.model.NovelAdInfo;
import app.novel.reader.ad.AdUtils;
import app.pagination.model.PageData;
import app.pagination.model.PageData.PageStatus;
import app.reader.chapters.ChapterAdapter;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import app.runtime.AppRuntime;
import i.c.j.d0.ad.InnerAdView;
import impl.client.novel.story.NightModeChangedEvent;
import kotlin.Unit;
import novel.download.DownloadEntry;
import novel.download.task.DownloadTask;
import novel.download.task.model.DetailModel;
import novel.ad.model.AdModel;
import novel.sdk.core.reader.manager.InnerAdManager;
import novel.sdk.core.reader.model.AdItem;
import pay.widget.purchase.AdEventBus;
import sdk.novel.data.DataManager;

/** The rules the reader's ads rest on: the ad page's interval, no fill, the ad-free and VIP drops, what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * The application of the running test; Robolectric gives each test a new one, which is why
     * fresh reads it again.
     */
    private Application app;
    /**
     * A process-wide singleton whose cached settings and waiting ads outlive a test, hence the
     * clearAll in fresh.
     */
    private final NovelAdRepository ads = NovelAdRepository.INSTANCE;

    @Before
    public void fresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ads.clearAll();
        // A book left open by an earlier test would otherwise lend its id to the interval checks.
        DataManager.getInstance().currentBook = null;
        // Besides pointing the base URL properties at the stub, this resets the static last-tap
        // time and the file provider's cached folders that an earlier test left behind.
        StubServer.start();
    }

    /** Preloads the book's ad list as an opened book does, until its ad waits. */
    private void preload(String gid) throws InterruptedException {
        ads.preloadWithGid(false, gid);
        // Both conditions are needed: an ad can already be waiting while a preload still runs, and
        // stopping there would leave that preload's answer for later code.
        StubServer.idleUntil(() -> !NovelAdRepository.pendingAds.isEmpty() && !NovelAdRepository.preloading);
    }

    private String opened() {
        // Robolectric hands out each started intent once, in order, so consecutive calls read
        // consecutive taps; with nothing started it returns null and the extra read fails.
        return shadowOf(app).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void adPagesComeEveryIntervalTextPagesByTheChaptersSettingElseTheBooks() throws Exception {
        ReaderCallback reader = NovelServiceLocator.getInstance(app).readerCallback;
        DataManager.getInstance().currentBook = new DownloadEntry(null, null, -1, null, null);
        DataManager.getInstance().currentBook.bookId = "4003";
        // With no book settings loaded yet, the interval is 0, meaning no ad pages.
        assertEquals(0, reader.getContentAdInterval(1));
        preload("4003");
        // The preload brings the book's settings from the stub, which give an interval of 3 for
        // chapter 1, a chapter without a setting of its own.
        assertEquals(3, reader.getContentAdInterval(1));
        ads.cacheChapterConfig(new ChapterAdConfig("4003", 2, "c2", 5, "content", "house"));
        ads.cacheChapterConfig(new ChapterAdConfig("4003", 4, "c4", 2, "banner", "house"));
        assertEquals(5, reader.getContentAdInterval(2));
        // Chapter 2 takes its own interval 5 over the book's 3, while chapter 4, whose setting has
        // the type "banner" instead of "content", is expected to get 0.
        assertEquals(0, reader.getContentAdInterval(4));
        assertEquals("house", ads.getAdMode("4003"));
        // The lite reader's list: an ad page after every third text page across chapters, once.
        ChapterAdapter list = new ChapterAdapter();
        // Seven ready text pages in chapters 10 to 16, one page per chapter, so the count of text
        // pages runs across chapter borders.
        for (int i = 0; i < 7; i++) {
            PageData page = new PageData();
            page.status = PageStatus.Ready;
            page.chapterIndex = 10 + i;
            page.key = "k" + i;
            list.items.add(page);
        }
        list.insertAdPages();
        // Called a second time on the same list, so the expected result also shows that ad pages
        // are not inserted twice.
        list.insertAdPages();
        StringBuilder shown = new StringBuilder();
        for (PageData page : list.items) {
            shown.append(page.status == PageStatus.AD ? "A" : "T");
        }
        // Traced: ads follow text pages 3 and 6, giving 9 items; the seventh text page gets none,
        // since only one text page follows the last ad.
        assertEquals("TTTATTTAT", shown.toString());
        // Another book: its settings are gone.
        ads.clear();
        // clear, unlike clearAll, is the switch to another book, and the chapter settings cached
        // above must go with it.
        assertEquals(0, reader.getContentAdInterval(1));
    }

    @Test
    public void noFillAndEmptyAnswersEndInOnErrorAndPreloadsStopWhenEnoughWait() throws Exception {
        AtomicInteger errors = new AtomicInteger();
        // Both requests are expected to fail against the stub; each error callback adds one to the
        // counter.
        ads.requestChapterEndAd(ad -> Unit.INSTANCE, () -> {
            errors.incrementAndGet();
            return Unit.INSTANCE;
        });
        ads.requestPiratedAd(3, ad -> Unit.INSTANCE, () -> {
            errors.incrementAndGet();
            return Unit.INSTANCE;
        });
        // Waiting for exactly 2 shows that each request ends in its error callback once.
        StubServer.idleUntil(() -> errors.get() == 2);
        // An answer with neither pictures nor an ad is no ad: it does not wait to be shown.
        int waiting = NovelAdRepository.pendingAds.size();
        // The callback is driven directly with an empty response, without a server round trip.
        new NovelAdListCallback(() -> {
            errors.incrementAndGet();
            return Unit.INSTANCE;
        }, null, ad -> Unit.INSTANCE).onSuccess(new AdResponse(null));
        assertEquals(3, errors.get());
        // The empty answer added nothing to the waiting list, and it counted as the third error.
        assertEquals(waiting, NovelAdRepository.pendingAds.size());
        // No preload while enough ads wait, or with no attempt left.
        preload("4003");
        // The book's preload has just filled the waiting list, so this call is expected to start
        // nothing.
        ads.preloadAds(false, 1, 6);
        assertFalse(NovelAdRepository.preloading);
        ads.clearAll();
        // After clearAll nothing waits, yet with 0 as its last argument this call still starts no
        // preload.
        ads.preloadAds(false, 1, 0);
        assertFalse(NovelAdRepository.preloading);
    }

    @Test
    public void adFreeIsNeverBoughtAndAVipMemberGetsNoAdPage() throws Exception {
        AtomicReference<Boolean> status = new AtomicReference<>();
        // Both references stay null until their answer arrives, which is how idleUntil tells that
        // both queries have returned.
        AtomicReference<Boolean> recharge = new AtomicReference<>();
        NovelAdFreeFlow.INSTANCE.queryAdFreeStatus(bought -> {
            status.set(bought);
            return Unit.INSTANCE;
        });
        NovelAdFreeFlow.INSTANCE.queryAdFreeRecharge(bought -> {
            recharge.set(bought);
            return Unit.INSTANCE;
        });
        StubServer.idleUntil(() -> status.get() != null && recharge.get() != null);
        assertFalse(status.get());
        // The stub reports the ad-free option as not bought for both queries.
        assertFalse(recharge.get());

        // A VIP member: the waiting ad and the ad pages shown go.
        preload("4003");
        assertNotNull(InnerAdManager.getInstance().createAdView("0-3-2"));
        // Waits again until an ad waits and no preload runs, so that the VIP drop below has a
        // waiting ad to remove.
        StubServer.idleUntil(() -> !NovelAdRepository.pendingAds.isEmpty() && !NovelAdRepository.preloading);
        VipAdHelper.onVipActive();
        // After the VIP switch, the same page position gets no ad view at all.
        assertNull(InnerAdManager.getInstance().createAdView("0-3-2"));
        // The page asked for the next ad: let it come before the next test.
        StubServer.idleUntil(() -> !NovelAdRepository.preloading);
    }

    @Test
    public void aTapOpensTheDetailPageElseTheAdPageAndADownloadAdItsDownloadElseItsPage() {
        AdItem ad = new AdItem();
        ad.adUrl = "http://ads.test/ad";
        ad.detailUrl = "http://ads.test/detail";
        ad.tailLink = new AdItem.Link();
        ad.tailLink.url = "http://ads.test/tail";
        // The detail URL, when set, takes precedence over the ad URL.
        new AdDetailTitleClick(false, true, ad, "", null, null).clickTitle();
        assertEquals(ad.detailUrl, opened());
        ad.detailUrl = null;
        new AdDetailTitleClick(false, true, ad, "", null, null).clickTitle();
        assertEquals(ad.adUrl, opened());
        // A video ad that prefers its end frame: a wide tap opens the end frame's link, a tall one the ad page.
        AdModel model = new AdModel();
        model.preferTail = true;
        // Only the first argument differs between the two taps, 400 against 200, with 600 fixed.
        new AdDetailVideoClick(true, true, ad, "", null, null, model).clickVideoArea(400, 600);
        assertEquals(ad.tailLink.url, opened());
        new AdDetailVideoClick(true, true, ad, "", null, null, model).clickVideoArea(200, 600);
        assertEquals(ad.adUrl, opened());

        NovelAdInfo download = new NovelAdInfo();
        download.downloadUrl = "http://ads.test/app.apk";
        download.fallbackLink = new NovelAdInfo.Link();
        download.fallbackLink.url = "http://ads.test/app";
        new NovelDetailAd(true, download, "").onButtonClick();
        assertEquals(download.downloadUrl, opened());
        // Opening the download also marks the ad to be resumed on return.
        assertTrue(download.pendingResume);
        download.downloadUrl = null;
        new NovelDetailAd(true, download, "").onButtonClick();
        // With no download URL, the tap falls back to the ad's fallback link.
        assertEquals(download.fallbackLink.url, opened());
    }

    /** An app-download ad's task tells where its download stands: paused, then downloaded. */
    @Test
    public void anAppDownloadTaskTellsTheStatusOfItsDownload() {
        DetailModel model = new DetailModel();
        model.downloadUrl = "http://ads.test/game.apk";
        model.packageName = "com.example.game";
        model.fileUri = Uri.parse("file:///sdcard/game.apk");
        DownloadTask task = new DownloadTask(model);
        task.controller.updateStatus(ActionStatus.STATUS_PAUSED);
        // The task's state changes only when refreshStatus reads the controller's status; the
        // update alone is not checked.
        task.refreshStatus();
        assertEquals(TaskListener.TaskState.STATE_PAUSE, task.state);
        task.controller.updateStatus(ActionStatus.STATUS_SUCCESS);
        task.refreshStatus();
        assertEquals(TaskListener.TaskState.STATE_COMPLETED, task.state);
    }

    /** Two ad pages on screen: when one leaves it, the other still turns with night mode. */
    @Test
    public void anAdPageThatLeavesLeavesTheOtherFollowingNightMode() throws Exception {
        FrameLayout screen = new FrameLayout(app);
        // The layout sits in a live activity, so the ad views added to it are attached and
        // detached as a real page's are.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        preload("4003");
        View first = InnerAdManager.getInstance().createAdView("0-3-2");
        StubServer.idleUntil(() -> !NovelAdRepository.pendingAds.isEmpty() && !NovelAdRepository.preloading);
        // The first view's creation set off a new preload, which is waited for before the second
        // view is made, as in the VIP test.
        View second = InnerAdManager.getInstance().createAdView("0-6-2");
        // Read right after the second view is created, this field holds that view's ad.
        InnerAdView secondAd = InnerAdManager.getInstance().adView;
        screen.addView(first);
        screen.addView(second);
        // Only the first ad leaves the window; the check below is on the one that stays.
        screen.removeView(first);
        try {
            AppRuntime.nightMode.setNightMode(true, false);
            AdEventBus.post(new NightModeChangedEvent());
            assertEquals(AdUtils.BACKGROUND_NIGHT, ((ColorDrawable) secondAd.rootLayout.getBackground()).getColor());
        } finally {
            // Night mode, the released ad views and a running preload are all global, so they are
            // reset even when the assertion fails.
            AppRuntime.nightMode.setNightMode(false, false);
            InnerAdView.releaseAll();
            StubServer.idleUntil(() -> !NovelAdRepository.preloading);
        }
    }
}
