/*
 * Checks the rules the pay preview rests on, using PaidChapterTest's helpers: PayManager's
 * permission taken from the current chapter's status code, the auto-buy switch per book and for a
 * VIP, whole-book pricing, buying with enough balance, the login and new-user bonus panels, and
 * the no-ad licence dialog. The tests change global singletons, namely the cashier balance, the
 * sign-in account, VIP status and no-ad info. Teardown resets each of them, so every test starts
 * unsigned, non-VIP, with no licence and with a balance of 0.
 */
package app.novel.pay;

import static app.novel.pay.PaidChapterTest.manager;
import static app.novel.pay.PaidChapterTest.open;
import static app.novel.pay.PaidChapterTest.page;
import static app.novel.pay.PaidChapterTest.payPage;
import static app.novel.pay.PaidChapterTest.payPreview;
import static app.novel.pay.PaidChapterTest.state;
import static app.novel.pay.PaidChapterTest.text;
import static app.novel.pay.PaidChapterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.core.VipInfoHolder;
import app.core.auth.NoAdAuthInfo;
import app.data.StubServer;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.pay.preview.PayManager;
import app.novel.sdk.NovelSdkManager;
import app.novel.sdk.reader.common.adfree.AdFreeAuthCallback;
import app.pagination.model.PageData.PageStatus;
import app.pagination.state.BookContent.LoadState;
import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import host.account.SignInService;
import reader.session.NovelSession;
import novel.ui.authdialog.BuyFreeAdAuthFragment;
import pay.widget.purchase.AdEventBus;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import stubserver.Cashier;

/** The rules paid chapters rest on: who may pay, auto-buy, the login gate, VIP, the balance, the no-ad licence. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    private Application app;

    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
    }

    @After
    public void unpaid() throws Exception {
        StubServer.quiesce();
        Cashier.reset();
        SignInService.setAccount(null);
        VipInfoHolder.status.isVip = 0;
        // VIP status and licence live in a static holder and would otherwise reach later tests.
        VipInfoHolder.status.noAdAuthInfo = null;
    }

    @Test
    public void statusCode103BlocksPayingTheChapterShown() {
        NovelServiceLocator locator = NovelServiceLocator.getInstance(app);
        // Only the status_code field of the chapter's JSON is varied: "103" refuses payment and
        // "100" allows it.
        locator.currentChapter = new ChapterEntry("4002", "第二章", null, "{\"status_code\":\"103\"}");
        assertFalse(PayManager.getInstance().isPayAllowed(app));
        locator.currentChapter = new ChapterEntry("4002", "第二章", null, "{\"status_code\":\"100\"}");
        assertTrue(PayManager.getInstance().isPayAllowed(app));
        // With no current chapter there is no status to check, and payment is allowed.
        locator.currentChapter = null;
        assertTrue(PayManager.getInstance().isPayAllowed(app));
    }

    @Test
    public void autoBuyIsOfferedForChaptersKeptPerBookAndForcedOnForVip() throws Exception {
        LiteReaderActivity reader = open(app, 4002, "星海归途");
        View preview = payPage(reader, 1);
        View autoBuy = preview.findViewById(R.id.ll_auto_buy_contrainer);
        assertEquals(View.VISIBLE, autoBuy.getVisibility());
        // The first preview of the book starts with auto-buy on, and tapping its row turns it off
        // in the manager.
        assertTrue(manager(reader).autoBuyEnabled);
        autoBuy.performClick();
        assertFalse(manager(reader).autoBuyEnabled);

        // The book's choice kept on the shelf ("0") holds on the next preview; a VIP's is always on.
        ChapterEntry chapter = ((CatalogHolder) NovelSession.getInstance().content).blocked.get(1);
        // The value stored on the shelf for book 4002 is "0", and a new preview reads it as off.
        BookshelfDataManager.getInstance().saveAutoBuy(4002, "0");
        payPreview(reader, chapter);
        assertFalse(manager(reader).autoBuyEnabled);
        // isVip 1 overrides the stored "0", so the next preview has auto-buy on.
        VipInfoHolder.status.isVip = 1;
        payPreview(reader, chapter);
        assertTrue(manager(reader).autoBuyEnabled);

        // A book sold whole: no auto-buy, the whole book's price.
        LiteReaderActivity whole = open(app, 4004, "雪落长安");
        View book = payPage(whole, 1);
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        assertEquals(View.INVISIBLE, book.findViewById(R.id.ll_auto_buy_contrainer).getVisibility());
        assertEquals("充值并购买全本", text(book, R.id.bt_pay_submit));
        assertEquals("全本价格：8书豆　余额：0书豆（共1章）", text(book, R.id.tv_pay_preview_sigle_price_tip));
    }

    @Test
    public void enoughBalanceBuysTheChapterAndAutoBuyTheNext() throws Exception {
        // 30 covers chapter 1's price of 12, so no top-up is needed.
        Cashier.setBalance(30);
        LiteReaderActivity reader = open(app, 4002, "星海归途");
        View preview = payPage(reader, 1);
        assertEquals("购买本章", text(preview, R.id.bt_pay_submit));
        preview.findViewById(R.id.bt_pay_submit).performClick();
        // Bought: the reader loads the chapter again, now to be read; auto-buy stays on for the book.
        StubServer.idleUntil(() -> page(reader, 1, PageStatus.Ready) >= 0);
        assertEquals("1", BookshelfDataManager.getInstance().getAutoBuy(4002));
        // The purchase also leaves auto-buy "1" for the book and sets the locator's pay status
        // state to "1".
        assertEquals("1", NovelServiceLocator.getInstance(app).getState(NovelServiceLocator.STATE_PAY_STATUS));

        // Auto-buy, on with the purchase, buys the next paid chapter as it is read, while the balance covers it.
        reader.readerView.jumpTo(2, null, 0, 0, null, 0);
        // No tap is made here, so chapter 2 becoming Ready shows that auto-buy paid for it out of
        // the remaining balance.
        StubServer.idleUntil(() -> page(reader, 2, PageStatus.Ready) >= 0);
        assertEquals(LoadState.READY, state(2));
    }

    @Test
    public void loginGateAndNewUserBonusTakeThePayPanelsPlace() throws Exception {
        LiteReaderActivity reader = open(app, 4002, "星海归途");
        payPage(reader, 1);
        ChapterEntry chapter = ((CatalogHolder) NovelSession.getInstance().content).blocked.get(1);
        // The status is changed on the catalog's own entry, so the next preview shows the login
        // panel in place of the pay panel.
        chapter.status = ChapterEntry.PayStatus.STATUS_NOT_LOGIN;
        View preview = payPreview(reader, chapter);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.relative_novel_pay_login_root).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());
        preview.findViewById(R.id.btn_novel_pay_login).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.class.getName(), login.getComponent().getClassName());
        // The pay login uses request code 1002, and the bonus button further down uses 1004.
        assertEquals(1002, login.getIntExtra("LOGIN_REQUEST_CODE", 0));
        assertEquals("novel_pay", login.getStringExtra("LOGIN_SOURCE"));

        // Sign-in is a host service: nobody is signed in, unless the service gives an account.
        ReaderLoginActivity screen = Robolectric.buildActivity(ReaderLoginActivity.class, login).setup().get();
        screen.findViewById(R.id.novel_reader_login_btn).performClick();
        // With no account from the sign-in service, the login screen stays open.
        assertFalse(screen.isFinishing());
        SignInService.setAccount("reader-1");
        screen.findViewById(R.id.novel_reader_login_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("reader-1", NovelSdkManager.getInstance().helper.loginUid);
        // loginUid is global, so it is cleared straight after the check.
        NovelSdkManager.getInstance().helper.loginUid = null;

        // A new-user bonus hides both panels; its button asks for the login too.
        ChapterEntry bonus = new ChapterEntry(chapter.bookId, chapter.chapterTitle, null,
                "{\"gid\":4002,\"bonus_info\":{\"enabled\":1,\"sub_title\":\"新用户礼包\",\"button_text\":\"领取\"}}");
        // The pay data is copied from the blocked chapter, so the bonus entry differs only in its
        // bonus_info.
        bonus.payInfo = chapter.payInfo;
        View gift = payPreview(reader, bonus);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.relative_novel_bonus_root).getVisibility());
        assertEquals(View.GONE, gift.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());
        assertEquals("新用户礼包", text(gift, R.id.novel_new_user_bonus_sub_title));
        gift.findViewById(R.id.novel_new_user_bonus_reclaim_btn).performClick();
        assertEquals(1004, shadowOf(app).getNextStartedActivity().getIntExtra("LOGIN_REQUEST_CODE", 0));
        // A shelf change keeps the card; one after a sign-in hides it.
        AdEventBus.post(new BookShelfEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // With loginUid still null, a shelf event leaves the bonus card showing.
        assertEquals(View.VISIBLE, gift.findViewById(R.id.relative_novel_bonus_root).getVisibility());
        NovelSdkManager.getInstance().helper.loginUid = "reader-1";
        AdEventBus.post(new BookShelfEvent());
        shadowOf(Looper.getMainLooper()).idle();
        NovelSdkManager.getInstance().helper.loginUid = null;
        // loginUid is cleared only after the looper has run, because the event handler reads it
        // while it runs.
        assertEquals(View.GONE, gift.findViewById(R.id.relative_novel_bonus_root).getVisibility());
        // Unregistering stops the bonus manager from receiving events in later tests.
        AdEventBus.unregister(manager(reader).bonusPreviewManager);
    }

    @Test
    public void noAdDialogOffersRebuyOnlyWithTimeLeftAndTheCashierRefuses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuyFreeAdAuthFragment dialog = new BuyFreeAdAuthFragment();
        dialog.callback = new AdFreeAuthCallback(host, "");
        dialog.show(host.getSupportFragmentManager(), "noad");
        // The fragment is shown by work posted to the main looper, and its views exist only after
        // the looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("立即开通", dialog.buyButton.getText().toString());

        NoAdAuthInfo licence = new NoAdAuthInfo();
        licence.hasAuth = true;
        // remainTime is 90061, which is 86400 + 3600 + 61. The label shows 1 day and 1 hour and
        // drops the remaining 61.
        licence.remainTime = 90061;
        VipInfoHolder.status.noAdAuthInfo = licence;
        // The licence is set after the dialog was shown, so the views are bound again for the new
        // text to appear.
        dialog.bindViews(dialog.getView());
        assertEquals("续费", dialog.buyButton.getText().toString());
        assertEquals("免广告特权剩余1天1小时", dialog.buyDescView.getText().toString());

        ShadowToast.reset();
        dialog.buyButton.performClick();
        // The host finishing marks the refused purchase, and the failure toast is read after it.
        StubServer.idleUntil(host::isFinishing);
        assertEquals(host.getString(R.string.novel_buy_free_ad_auth_failed), toast());
    }
}
