/*
 * End-to-end Robolectric tests of inner ad pages in the lite reader. readToAdPage adds a book to
 * the shelf, starts the reader through the shelf manager and waits for the book's ad config and a
 * pending ad. It then builds the recorded LiteReaderActivity and drags the list up one chapter at
 * a time until the ad page appears at the given position. One test taps a house ad and checks its
 * landing URL and served page. The other plays a video ad on a faked Wi-Fi network and follows its
 * tap and end frame. fresh resets shared state before each test, and quiesce drains reader threads
 * afterwards.
 */
package app.novel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvEndFrameLayerView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.pagination.model.PageData;
import app.pagination.model.PageData.PageStatus;
import i.c.j.d0.ad.InnerAdView;
import novel.ad.player.AdViewHolder;
import novel.sdk.core.reader.manager.InnerAdManager;
import novel.shelf.NovelBookShelfManager;

/**
 * Job 18's start: a shelf book opens in the lite reader; its ads come; after every third page the
 * reader shows an inner ad page with the house ad; a tap on it opens its landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerAdPageTest {
    private Application app;
    /**
     * Set by readToAdPage; the tests send their taps to this list.
     */
    private RecyclerView list;

    @Before
    public void fresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NovelAdRepository.INSTANCE.clearAll();
        // freshShelf runs before start, so the new test's shelf does not inherit the earlier
        // application's instances.
        StubServer.freshShelf();
        StubServer.start();
    }

    @After
    public void quiesce() throws Exception {
        StubServer.quiesce();
    }

    /** The list's pages as "chapter:status". */
    private static List<String> pages(LiteReaderActivity reader) {
        List<String> pages = new ArrayList<>();
        for (PageData page : reader.readerView.adapter.items) {
            // Labels such as 1:Ready let a wait look for a chapter's text page by string.
            pages.add(page.chapterIndex + ":" + page.status);
        }
        return pages;
    }

    /** Opens the shelf book in the lite reader and reads on to its first ad page (at position ad): its view. */
    private View readToAdPage(long gid, String name, int ad) throws Exception {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.type = 1;
        String id = String.valueOf(gid);
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        // The reader is started from the shelf. Robolectric only records the intent, so the
        // activity is built by hand below.
        NovelBookShelfManager.getInstance(app).startReader(app, id, "shelf", 0, null, null, null, null, false, "0");
        Intent started = shadowOf(app).getNextStartedActivity();
        // Both the book's ad config and a pending ad must exist before the reader is built.
        StubServer.idleUntil(() -> NovelAdRepository.INSTANCE.getConfigByBook(id) != null
                && !NovelAdRepository.pendingAds.isEmpty());
        // setup takes the activity through create, start and resume, using the recorded intent.
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, started).setup().get();
        // The chapters come as the reader reads on (a finger drawn up the list); after its text
        // pages, the ad page.
        StubServer.idleUntil(() -> reader.readerView.adapter.items.size() > 0);
        list = reader.readerView.recyclerView;
        // Runs ad minus 1 times: with ad 3, the test waits for chapters 1 and 2, one drag each.
        for (int chapter = 1; chapter < ad; chapter++) {
            Thread.sleep(150); // the list loads one chapter at a time, 100 ms apart at least
            long down = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            // The drag runs from 80% to 20% of the list's height: ten moves of 6% each, 10 ms
            // apart, then the up event at 110 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 0.8f * list.getHeight(), 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, (0.8f - 0.06f * i) * list.getHeight(), 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, 0.2f * list.getHeight(), 0));
            // A chapter counts as loaded once a page labelled with its number and Ready is in the
            // list.
            String loaded = chapter + ":Ready";
            StubServer.idleUntil(() -> pages(reader).contains(loaded));
        }
        // 200 ms more on the looper gives the adapter time to insert the ad page after the last
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        List<PageData> pages = reader.readerView.adapter.items;
        // Every position before ad holds a text page and position ad holds the ad page: with ad 3,
        // items 0 to 2 are Ready and item 3 is AD.
        for (int i = 0; i < ad; i++) {
            assertEquals(PageStatus.Ready, pages.get(i).status);
        }
        assertEquals(PageStatus.AD, pages.get(ad).status);
        // Scrolling there and idling lays the page out, so its view holder exists.
        list.scrollToPosition(ad);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(ad).itemView;
    }

    @Test
    public void shelfBookShowsTheHouseAdAsInnerAdPageWhoseTapOpensItsLandingPage() throws Exception {
        // Book 4003's ad page sits at position 3, after three text pages.
        View page = readToAdPage(4003, "青梧巷", 3);
        ViewGroup container = page.findViewById(R.id.ad_view_container);
        // A finger down and up on the ad page.
        shadowOf(app).clearNextStartedActivities();
        float x = page.getWidth() / 2f;
        // y is the page's centre in the list's coordinates, since the touch goes to the list
        // rather than to the page.
        float y = page.getTop() + page.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point make a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        // The URL is the assertion's message, so a failure shows what was opened.
        assertTrue(url, url.endsWith("/boxnovel/ad?id=house-1"));
        // The landing URL is fetched from the server over a real connection, and the page must
        // contain the expected text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("小说会员"));
        }
        // The page asked for the next ad: let it come before the next test.
        StubServer.idleUntil(() -> !NovelAdRepository.preloading);
    }

    /**
     * A book whose ad list brings a video ad: its ad page plays the served film muted through the
     * kernel as soon as it is on screen (on Wi-Fi); a tap on the video pauses it and opens the ad's
     * detail page; played to its end, its end frame's button opens that page too.
     */
    @Test
    public void aVideoAdPagePlaysTheServedFilmMutedAndATapOrItsEndFrameOpensItsDetailPage() throws Exception {
        // Every media source reports a 5000 ms duration and no preparation delay, so the film can
        // play to its end during the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi one.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Book 4001's ad page sits at position 2.
        View page = readToAdPage(4001, "长河落日", 2);
        // The player is held statically on AdViewHolder; the wait ends once it exists and is
        // playing.
        StubServer.idleUntil(() -> AdViewHolder.player != null && AdViewHolder.player.isPlaying());
        NovelAdHvPlayer player = AdViewHolder.player;
        // The played URL must end in the served film's path.
        assertTrue(player.playbackInfo.videoUrl, player.playbackInfo.videoUrl.endsWith("/media/m1.mp4"));
        assertTrue(player.isMuted());
        // assertSame: the player's container must be this page's own layout_player view.
        assertSame(page.findViewById(R.id.layout_player), player.getContainerView());
        // The mask layer over the video receives the click below.
        assertTrue(player.maskLayer.maskView.isShown());

        shadowOf(app).clearNextStartedActivities();
        player.maskLayer.maskView.performClick();
        assertTrue(player.isPause());
        // The tap and the end-frame button must both open this same detail URL.
        String detail = "/boxnovel/ad?id=house-2&page=detail";
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith(detail));

        // played on to its end: the end frame, whose button opens the ad's detail page too
        player.resume();
        // idleUntil advances the looper with real time, so the 5000 ms film completes after about
        // five seconds.
        StubServer.idleUntil(player::isComplete);
        View endFrame = player.endFrameLayer.getView();
        assertTrue(endFrame.isShown());
        NovelAdHvEndFrameLayerView frame = (NovelAdHvEndFrameLayerView) player.endFrameLayer.endFrameView;
        // The end frame's name text must match the served ad's name exactly.
        assertEquals("小说会员：好书听读一站畅享", frame.nameView.getText().toString());
        frame.buttonView.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith(detail));
        // The page's next ad request must finish before the test ends.
        StubServer.idleUntil(() -> !NovelAdRepository.preloading);
        // Called last, once no preload is running.
        InnerAdView.releaseAll();
    }
}
