/*
 * Follows a shelf book's paid chapter through the list reader and the paged reader. The chapter's
 * page fails with a pay status, its pay preview shows the price and the balance, and buying either
 * reaches the stub Cashier, which refuses when the balance falls short, or succeeds and lets the
 * chapter load. The static helpers open a reader through a shelf tap, find pages in the reader's
 * list by chapter and status, bind the pay page, and read texts and toasts. PayRulesTest imports
 * them. Setup gives a fresh shelf, mounted storage and a running server, and teardown resets the
 * cashier.
 */
package app.novel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import androidx.recyclerview.widget.RecyclerView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.home.NovelHomeBridge;
import app.pagination.model.PageData;
import app.pagination.model.PageData.PageStatus;
import app.pagination.state.BookContent.LoadState;
import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import novel.pay.preview.PayPreviewPanel;
import novel.shelf.NovelBookShelfManager;
import reader.session.NovelSession;
import stubserver.Cashier;

/**
 * Job 15: a paid chapter of a shelf book opens, in the reader's list, as its pay preview: its price and
 * balance 0; buying it, or more chapters, ends at the cashier, which refuses; the chapter stays locked
 * and the free ones read on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidChapterTest {
    private Application app;

    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted before any reader starts.
        ShadowEnvironment.setExternalStorageState("mounted");
        StubServer.start();
    }

    @After
    public void unpaid() throws Exception {
        StubServer.quiesce();
        // Undoes any Cashier.setBalance, so the next test starts with a balance of 0.
        Cashier.reset();
    }

    /** A shelf tap on the book: the reader it starts, once its first chapter's pages are in its list. */
    static LiteReaderActivity open(Application app, long gid, String name) throws Exception {
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, tap(app, gid, name)).setup().get();
        // idleUntil keeps running pending work until the condition holds. Here that means chapter
        // 0 has a Ready page in the list.
        StubServer.idleUntil(() -> page(reader, 0, PageStatus.Ready) >= 0);
        return reader;
    }

    /** A shelf tap on the book: the reader's start it asks for. */
    static Intent tap(Application app, long gid, String name) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.type = 1;
        // The book is added to the shelf before startReader is called with its id.
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, String.valueOf(gid), "shelf", 0, null, null, null, null, false, "0");
        // The intent is returned without being built, so each caller can build whichever reader
        // class it targets.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The list's position of the chapter's page of that status; -1 without one. */
    static int page(LiteReaderActivity reader, int chapter, PageStatus status) {
        List<PageData> items = reader.readerView.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).chapterIndex == chapter && items.get(i).status == status) {
                return i;
            }
        }
        return -1;
    }

    /** The reader moved to the locked chapter: the pay preview its page shows (bound last, so the callback's own). */
    static View payPage(LiteReaderActivity reader, int chapter) throws Exception {
        // The jump starts loading the chapter, and the list gains a Failed_Pay page only after the
        // server's answer is handled.
        reader.readerView.jumpTo(chapter, null, 0, 0, null, 0);
        StubServer.idleUntil(() -> page(reader, chapter, PageStatus.Failed_Pay) >= 0);
        int position = page(reader, chapter, PageStatus.Failed_Pay);
        RecyclerView list = reader.readerView.recyclerView;
        // A holder exists only once the position has been laid out, so the list is scrolled there
        // and the test waits for findViewHolderForAdapterPosition to return one.
        list.scrollToPosition(position);
        StubServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Binding again by hand makes this position the last one bound. The preview returned as
        // its first child is then the one the callback's manager is holding now.
        reader.readerView.adapter.onBindViewHolder(holder, position);
        return ((ViewGroup) holder.itemView).getChildAt(0);
    }

    /** The session's load state of the chapter. */
    static LoadState state(int chapter) {
        // The cast assumes the session's content is a CatalogHolder, and its load state is the one
        // the reader keeps per chapter.
        return ((CatalogHolder) NovelSession.getInstance().content).getLoadState(chapter);
    }

    /** The pay preview the reader callback gives for an entry, placed over the reader. */
    static View payPreview(Activity reader, ChapterEntry entry) {
        View view = NovelServiceLocator.getInstance(reader).readerCallback.getPayPreviewView(reader, entry);
        assertNotNull(view);
        // A size of -1 by -1 means match parent in both directions. Adding the view to the reader
        // attaches it, so clicks and lookups act on a live view.
        reader.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    /**
     * Returns null when no toast has been shown. A toast with a custom view is read from its
     * left_toast_info_view, and a plain one from ShadowToast's text.
     */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.left_toast_info_view)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void paidChapterShowsPriceAndBalanceAndBuyingIsRefused() throws Exception {
        LiteReaderActivity reader = open(app, 4002, "星海归途");
        View preview = payPage(reader, 1);
        assertEquals("第二章 航图", text(preview, R.id.pay_preview_title));
        // Price 12 and balance 0 for one chapter, so the button offers a top-up before buying.
        assertEquals("本章价格：12书豆　余额：0书豆（共1章）", text(preview, R.id.tv_pay_preview_sigle_price_tip));
        assertEquals("充值并购买本章", text(preview, R.id.bt_pay_submit));
        assertEquals("开通会员，本书免费读", text(preview, R.id.tv_pay_preview_buy_bottom_tip_text));

        // Buy this chapter: the balance is short, so the charge panel comes; the cashier refuses the charge.
        preview.findViewById(R.id.bt_pay_submit).performClick();
        // The panel is read from the manager after the click, because the click is what creates
        // it.
        PayPreviewPanel panel = manager(reader).buyDialog;
        // The charge button becomes enabled only once the panel has loaded.
        StubServer.idleUntil(panel.chargeButton::isEnabled);
        // The amount needed is price minus balance: 12 - 0 = 12.
        assertEquals("还需12书豆（余额0书豆）", panel.needView.getText().toString());
        panel.chargeButton.performClick();
        StubServer.idleUntil(() -> toast() != null);
        assertEquals(reader.getString(R.string.novel_check_pay_status), toast());

        // Buy more: the choices from this chapter on, then the same charge first.
        ShadowToast.reset();
        // The first panel is closed before the buy-more panel opens, so manager(reader).buyDialog
        // refers to the new panel.
        panel.popupWindow.superDismiss();
        preview.findViewById(R.id.ll_auto_buy_more_container).performClick();
        panel = manager(reader).buyDialog;
        StubServer.idleUntil(panel.submitButton::isEnabled);
        assertEquals("24书豆", panel.totalView.getText().toString());
        assertEquals("充值并购买", panel.submitButton.getText().toString());
        panel.submitButton.performClick();
        StubServer.idleUntil(panel.chargeButton::isEnabled);
        // The balance is 0, so the amount needed equals the shown total of 24.
        assertEquals("还需24书豆（余额0书豆）", panel.needView.getText().toString());
        panel.chargeButton.performClick();
        StubServer.idleUntil(() -> toast() != null);
        assertEquals(reader.getString(R.string.novel_check_pay_status), toast());

        // Still locked; the free chapter reads on.
        assertEquals(LoadState.FAILED_PAY_ERROR, state(1));
        assertEquals(LoadState.READY, state(0));
    }

    @Test
    public void pagedReaderShowsThePreviewAndTheChapterBoughtReads() throws Exception {
        // A balance of 12 exactly covers the price of 12, so submitting buys the chapter without a
        // charge step.
        Cashier.setBalance(12);
        NovelHomeBridge.setPageMode(1);
        try {
            FBReader reader = Robolectric.buildActivity(FBReader.class, tap(app, 4002, "星海归途")).setup().get();
            // A reader jumps only from a page it has shown: the catalog's result would put the cursor back.
            StubServer.idleUntil(() -> reader.state.animator().getCurrentPage() != null);
            reader.state.jumpToChapter(1, new int[3]);
            StubServer.idleUntil(reader.payPanel::isShown);
            View preview = reader.payPanel.view;
            assertEquals("本章价格：12书豆　余额：12书豆（共1章）", text(preview, R.id.tv_pay_preview_sigle_price_tip));
            preview.findViewById(R.id.bt_pay_submit).performClick();
            StubServer.idleUntil(() -> reader.state.animator().getCurrentPage() != null
                    && reader.state.animator().getCurrentPage().chapterIndex == 1);
            assertEquals(View.GONE, preview.getVisibility());
        } finally {
            // Teardown here does not reset page mode, so finally puts it back even when an
            // assertion fails.
            NovelHomeBridge.setPageMode(0);
        }
    }

    /** The pay preview's manager, as the reader callback keeps it. */
    static PayPreviewManager manager(Activity reader) {
        NovelCoreReaderManagerCallbackImpl callback = (NovelCoreReaderManagerCallbackImpl) NovelServiceLocator.getInstance(reader).readerCallback;
        return callback.mLegalPayPreviewManager != null ? callback.mLegalPayPreviewManager : callback.mPayPreviewManager;
    }
}
