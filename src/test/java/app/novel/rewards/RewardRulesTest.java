/*
 * Checks, one at a time and through the singletons directly, the rules under the reading flow.
 * ReadFlowStore sums seconds per book and keeps only what an upload did not take.
 * NewActTaskManager.applyResponse picks the bottom bar's state and text.
 * BookshelfManager.requestBookFree answers per opened book and keeps a cached end time. The coupon
 * guide's button sends the time and opens the page. The detail buttons pass their bound book to
 * the page's callbacks. Every test starts from ReadingTimeTest.freshState. The seconds and act
 * helpers build the expected maps and the fake server answers.
 */
package app.novel.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailButtonView;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;
import com.baidu.searchbox.story.readflow.NovelReadActrivityView;
import com.example.novelaarmerge.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.reader.bonus.BottomHolder;
import app.novel.reader.bonus.NewActTaskManager;
import app.novel.shelf.free.BookshelfManager;
import app.reader.chapter.NovelServiceLocator;
import impl.client.novel.story.readtime.ReadTimeManager;
import novel.bookdetail.action.AddToShelfListener;
import novel.bookdetail.action.ExitTopListener;
import novel.bookdetail.action.RemoveAdListener;
import novel.bookdetail.action.StartReadListener;
import novel.shelf.NovelBookShelfManager;
import novelsdk.core.base.util.net.env.NovelNavigator;
import reader.core.novel.story.readflow.ReadFlowInfo;
import reader.core.novel.story.readflow.ReadFlowManager;
import reader.core.novel.story.readflow.ReadFlowStore;

/** The rules under job 14: the read-time store, the bar's states, the bookfree states, the coupon guide, the detail buttons. */
@RunWith(RobolectricTestRunner.class)
public class RewardRulesTest {
    /**
     * Set in setUp after freshState, so it is the application of the running test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReadingTimeTest.freshState();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void quiesce() throws Exception {
        StubServer.quiesce();
    }

    /**
     * Reads the arguments as gid/seconds pairs, e.g. seconds(7, 60, 8, 20) gives {7=60, 8=20}. The
     * count must be even; an odd one reads past the end of the array and throws.
     */
    private static Map<Long, Long> seconds(long... gidAndSeconds) {
        Map<Long, Long> map = new HashMap<>();
        for (int i = 0; i < gidAndSeconds.length; i += 2) {
            map.put(gidAndSeconds[i], gidAndSeconds[i + 1]);
        }
        return map;
    }

    @Test
    public void storeSumsEachBookAndMarksUploadedOnlyWhatTheServerTook() throws Exception {
        ReadFlowStore store = ReadFlowStore.getInstance();
        // Seconds come first and the gid second: two 30-second adds for book 7 give 60, and one
        // 20-second add for book 8 gives 20.
        store.addReadTime(30, 7);
        store.addReadTime(30, 7);
        store.addReadTime(20, 8);
        assertEquals(seconds(7, 60, 8, 20), store.getUnsentTime());

        // The 10 seconds added after sync started were not in the upload, so once it ends only
        // book 7's new 10 seconds are left, and 60 and 20 are gone.
        store.sync(false, 0);
        store.addReadTime(10, 7); // read while the upload is on its way
        StubServer.idleUntil(() -> !ReadFlowManager.uploading);
        assertEquals(seconds(7, 10), store.getUnsentTime());

        // A server that cannot be reached takes nothing: the time stays to be sent.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:1");
        // Puts the manager back to its no-upload-yet state before the second sync.
        ReadFlowManager.getInstance().lastUploadTime = 0;
        store.sync(false, 0);
        StubServer.idleUntil(() -> !ReadFlowManager.uploading);
        assertEquals(seconds(7, 10), store.getUnsentTime());
    }

    /**
     * Takes the tasks as groups of four: taskId, type, status, needReadTime. It wraps them as
     * act2018 → readerWidget with the url, the day and week totals in seconds and the unclaimed
     * count. An argument count that is not a multiple of four reads past the end and throws.
     */
    private static JSONObject act(int unget, long day, long week, Object... tasks) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < tasks.length; i += 4) {
            list.put(new JSONObject().put("taskId", tasks[i]).put("type", tasks[i + 1]).put("status", tasks[i + 2]).put("needReadTime", tasks[i + 3]));
        }
        JSONObject widget = new JSONObject().put("url", "http://127.0.0.1/boxnovel/reward").put("dayReadTime", day)
                .put("weekReadTime", week).put("taskUngetCount", unget).put("tasks", list);
        return new JSONObject().put("act2018", new JSONObject().put("actStatus", 1).put("readerWidget", widget));
    }

    @Test
    public void barCountsDownToTheNextTaskUntilRewardsWaitUnclaimed() throws Exception {
        // The bar is inflated with no parent and attached straight to the holder, so no reader is
        // needed.
        View bar = LayoutInflater.from(app).inflate(R.layout.novel_reader_bottom_bar, null);
        BottomHolder holder = BottomHolder.getInstance();
        holder.attach(bar);
        NewActTaskManager tasks = NewActTaskManager.getInstance();
        // The bar follows answers only while reading time is enabled, as the last step shows.
        ReadTimeManager.getInstance().enabled = true;

        // Two minutes read today: three to the first day task, in minutes.
        tasks.applyResponse(act(0, 120, 120, "d5", "day", 0, 300, "d30", "day", 0, 1800));
        // The bar's new text is checked only after the main looper has run, both here and after
        // every later answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, holder.bottomType);
        assertEquals(app.getString(R.string.novel_new_act_countdown_day, 3), holder.bottomTextView.getText().toString());
        // A week task two hours away counts in hours.
        tasks.applyResponse(act(0, 0, 0, "w120", "week", 0, 7200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.novel_new_act_countdown_week_hour, 2), holder.bottomTextView.getText().toString());
        // Reached tasks not yet claimed come before any countdown: the icon and their count.
        tasks.applyResponse(act(2, 2000, 2000, "d5", "day", 2, 300, "d30", "day", 2, 1800, "w120", "week", 0, 7200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, holder.bottomType);
        assertEquals(View.VISIBLE, holder.bonusIconView.getVisibility());
        assertEquals(app.getString(R.string.novel_new_act_adopt_bonus, 2), holder.bottomTextView.getText().toString());
        // An activity online without its widget leaves the bar as it is.
        tasks.applyResponse(new JSONObject().put("act2018", new JSONObject().put("actStatus", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, holder.bottomType);
        // Reading time off (no reader reading): an answer leaves the bar alone.
        ReadTimeManager.getInstance().enabled = false;
        tasks.applyResponse(act(0, 0, 0, "d5", "day", 0, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, holder.bottomType);
    }

    @Test
    public void bookfreeGivesEachBooksFreeStateAndAFailedRequestKeepsTheCachedEndTime() throws Exception {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        BookshelfManager free = BookshelfManager.getInstance();
        // Each round opens a book with startReader and then asks with an empty id; the answer
        // follows the book just opened: 4003 is 7daysfree, 4002 has no free type, and 4999 is
        // bookfree.
        shelf.startReader(app, "4003", "store", 0, null, "青梧巷", "沈言", null, false, "0");
        free.requestBookFree(app, "", false);
        StubServer.idleUntil(() -> "7daysfree".equals(free.freeType));
        assertTrue(free.freeText.startsWith("7天免费:"));

        shelf.startReader(app, "4002", "store", 0, null, "星海归途", "周默", null, false, "0");
        free.requestBookFree(app, "", false);
        StubServer.idleUntil(() -> free.freeType.isEmpty());

        // The server does not know the book: the end time cached for it still holds.
        long cached = System.currentTimeMillis() + 3600_000L;
        // The end time is stored for book 4999 before its request, and it must come through that
        // request unchanged.
        free.saveFreeEndTime(4999, cached);
        shelf.startReader(app, "4999", "store", 0, null, "无名", "佚名", null, false, "0");
        free.requestBookFree(app, "", false);
        StubServer.idleUntil(() -> "bookfree".equals(free.freeType));
        assertEquals(cached, free.freeEndTime);
    }

    @Test
    public void couponGuideButtonSendsTheTimeAndOpensTheActivitysPage() throws Exception {
        // An empty anonymous subclass supplies a ReadFlowInfo instance.
        ReadFlowInfo info = new ReadFlowInfo() {
        };
        // The schema points at the stub server's reward page through the same server-url property.
        info.schema = System.getProperty(NovelNavigator.SERVER_URL_PROPERTY) + "/boxnovel/reward";
        ReadFlowManager.getInstance().readFlowInfo = info;
        // 15 seconds for book 9 wait unsent; the button's upload must clear them, as the last
        // check shows.
        ReadFlowStore.getInstance().addReadTime(15, 9);
        // guide_type coupon_reminder makes the guide show its coupon card in a dialog that
        // NovelServiceLocator reports as showing.
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class,
                new Intent(app, NovelFloatGuideActivity.class).putExtra("guide_type", "coupon_reminder")).setup().get();
        assertTrue(NovelServiceLocator.getInstance(app).isShowing());

        // The card is the first child of the content view of the latest dialog.
        NovelReadActrivityView card = (NovelReadActrivityView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // One click closes the dialog, finishes the guide, starts a page with the schema as its
        // url and uploads the stored time.
        card.operateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NovelServiceLocator.getInstance(app).isShowing());
        assertTrue(guide.isFinishing());
        assertEquals(info.schema, shadowOf(guide).getNextStartedActivity().getStringExtra("url"));
        StubServer.idleUntil(() -> !ReadFlowManager.uploading);
        assertTrue(ReadFlowStore.getInstance().getUnsentTime().isEmpty());
    }

    /** The book-detail page as its buttons see it: one handler of each kind. */
    static class DetailPage implements StartReadListener, ExitTopListener, AddToShelfListener, RemoveAdListener {
        /**
         * Records each callback in call order as its kind plus the book's gid.
         */
        final List<String> calls = new ArrayList<>();

        public void onStartRead(BookDetail book) {
            calls.add("read " + book.gId);
        }

        public void onExitTop(BookDetail book) {
            calls.add("exit top " + book.gId);
        }

        public void onAddToShelf(BookDetail book) {
            calls.add("shelf " + book.gId);
        }

        public void onRemoveAd(BookDetail book) {
            calls.add("no ads " + book.gId);
        }
    }

    @Test
    public void bookDetailButtonsHandTheirBookToThePage() {
        BookDetail book = new BookDetail();
        book.gId = 4001;
        DetailPage page = new DetailPage();
        // Each button is bound to the same book. The page is set as its callback just before the
        // click, so each click reaches the page's handler of that button's kind.
        NovelBookDetailStartReadViewLarge read = new NovelBookDetailStartReadViewLarge(app);
        read.bind(book);
        NovelBookDetailStartReadViewLargeExitTop exitTop = new NovelBookDetailStartReadViewLargeExitTop(app);
        exitTop.bind(book);
        NovelBookDetailAddToShelfViewLarge shelf = new NovelBookDetailAddToShelfViewLarge(app);
        shelf.bind(book);
        NovelBookDetailRemoveAdViewSmall noAds = new NovelBookDetailRemoveAdViewSmall(app);
        noAds.bind(book);
        for (NovelBookDetailButtonView button : Arrays.asList(read, exitTop, shelf, noAds)) {
            button.setCallback(page);
            button.performClick();
        }
        // The clicks run their handlers at once, so the calls come in the same order as the button
        // list.
        assertEquals(Arrays.asList("read 4001", "exit top 4001", "shelf 4001", "no ads 4001"), page.calls);
    }
}
