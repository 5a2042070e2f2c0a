package app.novel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.bookshelf.BookshelfDataManager;
import app.pagination.state.BookContent.LoadState;
import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.core.api.task.ReaderTask;
import app.reader.load.CatalogLoader;
import app.reader.load.ChapterLoader;
import impl.client.novel.story.view.ViewModelHolder;
import infra.content.data.value.Catalog;
import novel.pay.preview.PayPreviewPanel;
import novel.shelf.NovelBookShelfManager;
import stubserver.Cashier;

/**
 * Job 15: a paid chapter of a shelf book opens as its pay preview (the reader callback's view, placed
 * over the reader as the readers place it): its price and balance 0; buying it, or more chapters,
 * ends at the cashier, which refuses; the chapter stays locked and the free ones read on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidChapterTest {
    private Application app;
    private final ExecutorService engine = Executors.newSingleThreadExecutor();

    @Before
    public void fresh() throws Exception {
        Field db = BookshelfDataManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        NovelBookShelfManager.instance = null;
        ViewModelHolder.sViewModel.currentBook = null;
        DataServiceCallbackImpl.catalog = null;
        DataServiceCallbackImpl.hasError = false;
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState("mounted");
        StubServer.start();
    }

    @After
    public void unpaid() {
        Cashier.reset();
    }

    /** A shelf tap on the book: the reader it starts, with the book's catalog loaded as the reader loads it. */
    static LiteReaderActivity open(Application app, long gid, String name) throws Exception {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.type = 1;
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, String.valueOf(gid), "shelf", 0, null, null, null, null, false, "0");
        Intent started = shadowOf(app).getNextStartedActivity();
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, started).setup().get();
        AtomicBoolean answered = new AtomicBoolean();
        DataServiceCallbackImpl.schedulePreload(gid, reader.readProgress.type, "", 0, new DataServiceCallbackImpl.CatalogLoadListener() {
            @Override
            public void onCatalogLoaded(Catalog catalog) {
                answered.set(true);
            }

            @Override
            public void onCatalogLoadFailed() {
                answered.set(true);
            }
        });
        StubServer.idleUntil(answered::get);
        return reader;
    }

    /** Runs the engine's task off the main thread, the main thread answering meanwhile; its result code. */
    static int run(ExecutorService engine, ReaderTask task) throws Exception {
        Future<?> done = engine.submit(task);
        StubServer.idleUntil(done::isDone);
        done.get();
        return task.resultCode;
    }

    /** The pay preview the reader callback gives for the locked chapter, placed over the reader. */
    static View payPreview(Activity reader, ChapterEntry locked) {
        View view = NovelServiceLocator.getInstance(reader).readerCallback.getPayPreviewView(reader, locked);
        assertNotNull(view);
        reader.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
        return view;
    }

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
        Book book = new Book(reader.readProgress);
        CatalogHolder holder = new CatalogHolder();
        run(engine, new CatalogLoader(reader, "catalog", book, holder, null));
        assertEquals(0, run(engine, new ChapterLoader(reader, "chapter", book, 0, 0, holder, null)));
        assertEquals(LoadState.READY, holder.getLoadState(0));
        run(engine, new ChapterLoader(reader, "chapter", book, 1, 0, holder, null));
        assertEquals(LoadState.FAILED_PAY_ERROR, holder.getLoadState(1));

        View preview = payPreview(reader, holder.blocked.get(1));
        assertEquals("第二章 航图", text(preview, R.id.pay_preview_title));
        assertEquals("本章价格：12书豆　余额：0书豆（共1章）", text(preview, R.id.tv_pay_preview_sigle_price_tip));
        assertEquals("充值并购买本章", text(preview, R.id.bt_pay_submit));
        assertEquals("开通会员，本书免费读", text(preview, R.id.tv_pay_preview_buy_bottom_tip_text));

        // Buy this chapter: the balance is short, so the charge panel comes; the cashier refuses the charge.
        preview.findViewById(R.id.bt_pay_submit).performClick();
        PayPreviewPanel panel = manager(reader).buyDialog;
        StubServer.idleUntil(panel.chargeButton::isEnabled);
        assertEquals("还需12书豆（余额0书豆）", panel.needView.getText().toString());
        panel.chargeButton.performClick();
        StubServer.idleUntil(() -> toast() != null);
        assertEquals(reader.getString(R.string.novel_check_pay_status), toast());

        // Buy more: the choices from this chapter on, then the same charge first.
        ShadowToast.reset();
        panel.popupWindow.superDismiss();
        preview.findViewById(R.id.ll_auto_buy_more_container).performClick();
        panel = manager(reader).buyDialog;
        StubServer.idleUntil(panel.submitButton::isEnabled);
        assertEquals("24书豆", panel.totalView.getText().toString());
        assertEquals("充值并购买", panel.submitButton.getText().toString());
        panel.submitButton.performClick();
        StubServer.idleUntil(panel.chargeButton::isEnabled);
        assertEquals("还需24书豆（余额0书豆）", panel.needView.getText().toString());
        panel.chargeButton.performClick();
        StubServer.idleUntil(() -> toast() != null);
        assertEquals(reader.getString(R.string.novel_check_pay_status), toast());

        // Still locked; the free chapter reads on.
        run(engine, new ChapterLoader(reader, "chapter", book, 1, 0, holder, null));
        assertEquals(LoadState.FAILED_PAY_ERROR, holder.getLoadState(1));
        assertTrue(holder.contentAt(0).model.text.contains("舱门打开的时候"));
    }

    /** The pay preview's manager, as the reader callback keeps it. */
    static PayPreviewManager manager(Activity reader) {
        NovelCoreReaderManagerCallbackImpl callback = (NovelCoreReaderManagerCallbackImpl) NovelServiceLocator.getInstance(reader).readerCallback;
        return callback.mLegalPayPreviewManager != null ? callback.mLegalPayPreviewManager : callback.mPayPreviewManager;
    }
}
