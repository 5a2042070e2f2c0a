package app.novel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import i.c.j.d0.ad.InnerAdView;
import novel.sdk.core.reader.manager.InnerAdManager;
import novel.shelf.NovelBookShelfManager;

/** Job 18's start: a shelf book opens; its ads come; the reader's inner ad page shows the house ad; a tap opens its landing page. */
@RunWith(RobolectricTestRunner.class)
public class InnerAdPageTest {
    private Application app;

    @Before
    public void fresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NovelAdRepository.INSTANCE.clearAll();
        StubServer.start();
    }

    @Test
    public void shelfBookGetsTheHouseAdAsInnerAdPageWhoseTapOpensItsLandingPage() throws Exception {
        BookDetail book = new BookDetail();
        book.gId = 4003;
        book.novelName = "青梧巷";
        book.type = 1;
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, "4003", "shelf", 0, null, null, null, null, false, "0");
        ReaderCallback reader = NovelServiceLocator.getInstance(app).readerCallback;
        StubServer.idleUntil(() -> reader.getContentAdInterval(0) > 0 && !NovelAdRepository.pendingAds.isEmpty());
        assertEquals(3, reader.getContentAdInterval(0));
        View page = reader.getReaderView("get_lite_reader_ad_view", "0-3-2");
        assertTrue(page instanceof NovelAdRootView);
        InnerAdView ad = InnerAdManager.getInstance().adView;
        ViewGroup container = page.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof NovelContainerImageView);
        assertTrue(ad.imageUrl.endsWith("/covers/c0.png"));

        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.ad_root_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        String url = started.getStringExtra("url");
        assertTrue(url, url.endsWith("/boxnovel/ad?id=house-1"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("小说会员"));
        }
        // The page asked for the next ad: let it come before the next test.
        StubServer.idleUntil(() -> !NovelAdRepository.preloading);
    }
}
