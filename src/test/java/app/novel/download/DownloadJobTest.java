/*
 * Opens book 4001 in the paged reader and taps the middle of the page to bring up the menu. Its 下载
 * entry leads to the download list, where a free download is submitted and waited on until its row
 * and threads are done. The server url is then pointed at a closed port, and the book is read in
 * the lite reader from what was kept. Before each test the shelf and the book's offline data are
 * reset and the server started; afterwards the server is quiesced, the url property restored and
 * the page mode set back to 0. The helpers are static and package-level, so they can be shared.
 */
package app.novel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.feature.download.core.DownloadContract;
import app.common.model.BookDetail;
import app.data.StubServer;
import i.c.j.h0.download.DownloadThread;
import app.novel.home.NovelHomeBridge;
import app.pagination.model.PageData;
import novel.shelf.NovelBookShelfManager;
import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import run.ProgramRun;

/**
 * Job 16: from the paged reader's menu, 下载 opens the book's download list; its free chapters
 * download through the downloads service, and the book then reads with the server stopped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadJobTest {
    private Application app;
    private String server;

    @Before
    public void fresh() throws Exception {
        reset();
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        // Saved here because the test rewrites the property to cut off the server, and back
        // restores it.
        server = System.getProperty(NovelNavigator.SERVER_URL_PROPERTY);
    }

    /** The shelf and reader state a test's app does not start with (singletons outlive it). */
    static void reset() throws Exception {
        StubServer.freshShelf();
        // Clearing the offline data of 4001 removes chapters kept by earlier runs, so the download
        // starts from none.
        NovelUtils.clearOfflineData("4001");
    }

    @After
    public void back() throws Exception {
        StubServer.quiesce();
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server);
        NovelHomeBridge.setPageMode(0);
    }

    static void shelve(Application app, long gid, String name) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.type = 1;
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
    }

    /** The download list of the book (started by the reader, or for the gid), its picks and prices shown. */
    static NovelDownloadListActivity openList(Application app, android.content.Intent intent) throws Exception {
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup().get();
        // Waits until the adapter has stopped loading and priceInfo has arrived, so the prices and
        // the button text are set when the caller reads them.
        StubServer.idleUntil(() -> !list.adapter.isLoading() && list.priceInfo != null);
        return list;
    }

    static int status(Application app, long gid) {
        try (Cursor c = app.getContentResolver().query(DownloadContract.Downloads.CONTENT_URI, new String[]{"status"},
                "gid = ?", new String[]{String.valueOf(gid)}, null)) {
            // moveToLast takes the last row for the gid, and -1 means the gid has no row at all.
            return c.moveToLast() ? c.getInt(0) : -1;
        }
    }

    /** Runs the services the program started until the book's download ended (its thread and the service's pass too). */
    static void runDownload(Application app, long gid) throws Exception {
        ProgramRun.startServices(app);
        StubServer.idleUntil(() -> {
            int status = status(app, gid);
            // The download counts as done when the last row reads 200 or no row is left. In
            // addition, no DownloadThread, no Download Service thread and no busy novel_db_task
            // thread may be alive. A novel_db_task thread parked in a take call counts as idle.
            return (status == 200 || status == -1)
                    && Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() instanceof DownloadThread
                            || t.getKey().getName().equals("Download Service")
                            // the SDK's record keeping (DownloadDatabase's async operations) still at work
                            || t.getKey().getName().equals("novel_db_task")
                                    && java.util.Arrays.stream(t.getValue()).noneMatch(f -> f.getMethodName().equals("take")));
        });
        // A stopped service that lived on would still hear the provider and run the next download
        // beside the next service, which takes that download for one left running and removes it.
        ProgramRun.destroyStoppedServices();
        // Idles the main looper so that what the finished download posted to it runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second after the last one (quicker taps are dropped). */
    static void click(View view) {
        // Advancing the clock one second first keeps this click from being dropped as a quick
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static View withText(View view, String text) {
        // Searches depth first and returns the first TextView whose text equals text exactly, or
        // null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMenusDownloadKeepsTheFreeChaptersAndTheBookReadsWithTheServerStopped() throws Exception {
        // Page mode 1 makes startReader open FBReader, the paged reader; mode 0 below opens
        // LiteReaderActivity instead.
        NovelHomeBridge.setPageMode(1);
        shelve(app, 4001, "长河落日");
        NovelBookShelfManager.getInstance(app).startReader(app, "4001", "shelf", 0, null, null, null, null, false, "0");
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StubServer.idleUntil(() -> reader.state.animator().getCurrentPage() != null);
        long time = SystemClock.uptimeMillis();
        // The tap lands at the widget's centre: a down and an up 90 ms apart at the same point,
        // then 10 ms of idling, after which the main menu holds 下载.
        float x = reader.widget.getWidth() / 2f, y = reader.widget.getHeight() / 2f;
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        withText(reader.presenter.mainMenu, "下载").performClick();

        NovelDownloadListActivity list = openList(app, shadowOf(app).getNextStartedActivity());
        assertEquals("4001", list.getBookId());
        // Two chapters are listed, priced at 0 against a balance of 0, so the button offers 免费下载.
        assertEquals(2, list.adapter.getItems().size());
        assertEquals("免费下载", list.submitButton.getText().toString());
        assertEquals("价格：0书豆", list.priceText.getText().toString());
        assertEquals("余额：0书豆", list.balanceText.getText().toString());
        click(list.submitButton);
        runDownload(app, 4001);
        assertEquals(200, status(app, 4001));
        // The list is read again with the kept chapters, and the button asks for a pick.
        StubServer.idleUntil(() -> !list.adapter.isLoading() && "请选择章节".equals(list.submitButton.getText().toString()));

        // The server stops; the book opens from the shelf (the lite reader) and reads on offline.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:1");
        NovelHomeBridge.setPageMode(0);
        NovelBookShelfManager.getInstance(app).startReader(app, "4001", "shelf", 0, null, null, null, null, false, "0");
        LiteReaderActivity lite = Robolectric.buildActivity(LiteReaderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StubServer.idleUntil(() -> lite.readerView.adapter.getItemCount() > 0);
        // loadNextChapter is called directly, and the wait ends once the last page belongs to
        // chapter index 1.
        lite.readerView.scrollListener.loadNextChapter();
        StubServer.idleUntil(() -> lite.readerView.adapter.items.size() > 1
                && lite.readerView.adapter.items.get(lite.readerView.adapter.items.size() - 1).chapterIndex == 1);
        List<String> firstLines = new ArrayList<>();
        for (PageData page : lite.readerView.adapter.items) {
            // Each page is recorded as status:first line, so the Ready status and the chapter
            // heading are checked together and the whole list shows in the failure message.
            firstLines.add(page.status + ":" + page.lines.get(0).getText());
        }
        assertTrue(firstLines.toString(), firstLines.contains("Ready:第一章 出关"));
        assertTrue(firstLines.toString(), firstLines.contains("Ready:第二章 夜宿"));
    }
}
