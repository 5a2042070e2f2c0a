/*
 * Runs one reading session end to end. A book is put on the shelf, the novel home is opened, the
 * shelf tab is clicked and the book tapped, and the reader is built from the intent the home
 * started. StubServer is polled until the bottom bar shows its countdown. The main looper's clock
 * is then moved on in 30-second steps until ReadFlowManager records an upload, after which the bar
 * must show an unclaimed reward that opens the reward page. After pausing, every whole second
 * since the reader started must sit either in the server's day total or in ReadFlowStore's unsent
 * map. RewardRulesTest reuses freshState from its own setUp.
 */
package app.novel.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.reader.bonus.BottomHolder;
import app.novel.reader.bonus.NewActTaskManager;
import app.novel.shelf.free.BookshelfManager;
import app.novel.tab.TabFragmentManager;
import novel.shelf.NovelBookShelfManager;
import reader.core.novel.story.readflow.ReadFlowManager;
import reader.core.novel.story.readflow.ReadFlowStore;

/**
 * Job 14's start: a shelf book read in the reader; its reading time adds up on the looper's clock,
 * is stored and sent ("readtimesync") once a task is reached, and the bottom bar shows the server's
 * task state: the countdown, then the unclaimed reward, whose tap opens the reward page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTimeTest {

    /** Forgets the singletons an earlier test's application left. */
    static void freshState() throws Exception {
        // The shelf is emptied first, then the singletons are nulled, so the next getInstance
        // builds each one against this test's application instead of one a previous test created.
        StubServer.freshShelf();
        ReadFlowStore.instance = null;
        ReadFlowManager.instance = null;
        // The static in-flight flag is cleared too, so a test never starts with an upload already
        // marked as running.
        ReadFlowManager.uploading = false;
        NewActTaskManager.instance = null;
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        freshState();
    }

    @After
    public void quiesce() throws Exception {
        // Runs after every test, a failing one included, so the stub server is settled before the
        // next test's freshState.
        StubServer.quiesce();
    }

    @Test
    public void readingAShelfBookSendsItsTimeAndTheBarFollowsTheServersTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDetail book = new BookDetail();
        book.gId = 4001;
        book.novelName = "长河落日";
        book.type = 1;
        // The book goes into the shelf database before the home is built, so the shelf tab finds
        // it on its first load.
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        // Runs the work the home posted while starting, so the tab views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab widget's parent's parent is the tab host; tab 1 is the bookshelf.
        HomeFragmentTabHost tabHost = (HomeFragmentTabHost) home.getWindow().getDecorView().findViewById(android.R.id.tabs).getParent().getParent();
        tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = TabFragmentManager.getInstance().getBookShelfTab().pullRefreshView.recyclerView;
        // Robolectric does not lay the list out by itself, so a fixed measure and layout make it
        // create its rows. Row 0 is the shelf head, and row 1 is the only book.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        // Reading starts as the reader comes on screen (its bar's animation moves the clock on).
        long start = SystemClock.uptimeMillis();
        // The book row's click started the reader through the home; building the reader from that
        // intent hands it the chosen book.
        ActivityController<LiteReaderActivity> controller = Robolectric.buildActivity(LiteReaderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        LiteReaderActivity reader = controller.get();
        // The bar the reader placed at its foot.
        View bar = reader.findViewById(R.id.novel_reader_bottom_bar);
        BottomHolder holder = BottomHolder.getInstance();
        // BottomHolder is a singleton, so this check ties its container to the bar of the reader
        // just built.
        assertEquals(bar, holder.container);

        NewActTaskManager tasks = NewActTaskManager.getInstance();
        // bottomType 1 is the countdown state. dayBefore is read only after this first server
        // answer, so the closing check counts just what the server takes from here on.
        StubServer.idleUntil(() -> holder.bottomType == 1);
        // The formatted text with every "0" turned into [1-5] matches a countdown of 1 to 5
        // minutes. The count is not fixed because time read in earlier runs also counts.
        long dayBefore = tasks.dayReadTime;
        // The minutes left to the first day task (read time before this test counts too).
        assertTrue(holder.bottomTextView.getText().toString().matches(app.getString(R.string.novel_new_act_countdown_day, 0).replace("0", "[1-5]")));
        // The book's free state came from the same answer: free for 48 hours.
        assertEquals("bookfree", BookshelfManager.getInstance().freeType);
        // The end time is in milliseconds; checking 47 hours instead of 48 leaves room for the
        // time that passes between the answer and this line.
        assertTrue(BookshelfManager.getInstance().freeEndTime > System.currentTimeMillis() + 47 * 3600_000L);

        ReadFlowManager flow = ReadFlowManager.getInstance();
        // Each tick moves the clock 30 s and then waits until the manager has counted tick × 30 s
        // (tick 3 waits for 90) or has uploaded. The assert fails on tick 20, so at most 19 steps
        // (570 s) are tried.
        for (int tick = 1; flow.lastUploadTime == 0; tick++) {
            assertTrue("no upload after " + tick + " ticks", tick < 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // Copied into a fresh local each round so the lambda can capture it.
            long read = tick * 30L;
            StubServer.idleUntil(() -> flow.newReadTime.get() >= read || flow.lastUploadTime > 0);
        }
        // The time read went up once the first task was passed; the server counts it and names the task reached.
        StubServer.idleUntil(() -> holder.bottomType == 2);
        // More than 300 seconds read today means the first task is passed.
        assertTrue(tasks.dayReadTime > 300);
        assertEquals(app.getString(R.string.novel_new_act_adopt_bonus, 1), holder.bottomTextView.getText().toString());
        assertEquals(View.VISIBLE, holder.bonusIconView.getVisibility());

        // A tap on the bar in the reward state starts the light browser with the reward page's
        // url.
        bar.performClick();
        Intent page = shadowOf(reader).getNextStartedActivity();
        assertEquals(NovelBaseLightBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/boxnovel/reward?"));

        // The reader leaves: each second read is either with the server or stored to be sent.
        controller.pause();
        // Integer division drops the partial second, e.g. 612 450 ms → 612 s. The equality holds
        // only if no second is lost and none is counted both as uploaded and as unsent for book
        // 4001.
        long read = (SystemClock.uptimeMillis() - start) / 1000;
        assertEquals(read, tasks.dayReadTime - dayBefore + ReadFlowStore.getInstance().getUnsentTime().getOrDefault(4001L, 0L));
    }
}
