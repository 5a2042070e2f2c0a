/*
 * Drives the home feed through `MainActivity` against the local server. `openHome` gets past the
 * splash and hands back the `HomeFragment`, and `find` picks fragments out by type. The tests
 * cover where channels come from, the page sequence for load-more, pull-to-refresh and a tab
 * re-tap, the per-channel cache, a retry after an unreachable server, and how promo settings lock
 * videos and add ad rows. Page numbers, row counts and video ids in the assertions assume the
 * server pages six videos at a time.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.home.VideoPlayAdapter;
import com.milavia.mango.video.splash.SplashAdActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.data.ApiClient;
import app.data.AppPrefs;
import app.data.Prefs;
import app.data.StubServer;

/** Job 2, the home feed, from the main screen against the video server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clearStore();
        // The consent flag is set up front, so no privacy dialog gets in the way of opening the
        // main screen.
        AppPrefs.setPriA(true);
        // The tiny tab beside the home tab may start its first video while the feed is tested.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Leaves no consent, channels or history behind for the tests that follow in this process. */
    @After
    public void tearDown() {
        StubServer.clearStore();
    }

    /** Starts the main activity, lets the splash run out and returns the home page on screen. */
    public static HomeFragment openHome(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        // The splash is started for a result, and that result is handed back to the main activity
        // further down.
        Intent splash = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity splashActivity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        // Two seconds of looper time is enough for the splash to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splashActivity.isFinishing());
        // The result is delivered by hand, since the main activity only goes on to the tabs once
        // it has it.
        shadowOf(main).receiveResult(splash, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return find(main.getSupportFragmentManager(), HomeFragment.class);
    }

    /**
     * Returns the first fragment of the given type that is directly held by this manager, or null
     * when there is none, so child managers have to be searched on their own.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String idAt(VideoPlayAdapter adapter, int position) {
        return adapter.getVideo(position).videoId;
    }

    @Test
    public void channelsRecommendPagingRefreshAndCache() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        HomeFragment home = openHome(controller);
        // Item 1 of the home pager is the recommend page, and it is the page shown at start.
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        VideoListFragment recommend = find(home.getChildFragmentManager(), VideoListFragment.class);
        ChannelFragment found = find(home.getChildFragmentManager(), ChannelFragment.class);

        // First run: the recommend page knows no channel yet and gets the server's first page.
        StubServer.idleUntil(() -> recommend.adapter.getItemCount() > 0);
        // The first page brings six videos, v001 to v006.
        assertEquals(6, recommend.adapter.getItemCount());
        assertEquals("v001", idAt(recommend.adapter, 0));

        // The channel tabs came from the bundled list (the server had not answered yet), without
        // 精选, 美女 and 两性; the server's list is then stored in Room with the two channel ids.
        assertEquals(3, found.binding.tabLayout.getTabCount());
        assertEquals("搞笑", found.binding.tabLayout.getTabAt(0).getText().toString());
        // The server's list holds seven channels, against the three tabs that came from the
        // bundled list.
        StubServer.idleUntil(() -> AppDatabase.getInstance().getChannelDao().getAll().size() == 7);
        assertEquals("精选", AppDatabase.getInstance().getChannelDao().getAll().get(0).channelName);
        assertEquals("1", AppPrefs.getRcnelid());
        assertEquals("2", AppPrefs.getBeaconId());

        // Load-more appends the page the server named next.
        recommend.binding.refreshLayout.autoLoadMore();
        // Load-more appends the second page: 6 + 6 = 12 rows, with v007 at index 6.
        StubServer.idleUntil(() -> recommend.adapter.getItemCount() == 12);
        assertEquals("v007", idAt(recommend.adapter, 6));

        // Pull-to-refresh replaces the rows with the next page the server named (page 3).
        StubServer.idleUntil(() -> recommend.binding.refreshLayout.getState() == RefreshState.None);
        assertTrue(recommend.binding.refreshLayout.autoRefresh());
        StubServer.idleUntil(() -> "v013".equals(idAt(recommend.adapter, 0)));
        assertEquals(6, recommend.adapter.getItemCount());
        // Page three (v013 to v018) has been shown, and the stored index for the recommend
        // channel, key "", already names page 4 as the next one to ask for.
        assertEquals(4, AppPrefs.getChannelPageIndex(""));

        // Tapping the tab on screen again refreshes the page on screen (page 4).
        StubServer.idleUntil(() -> recommend.binding.refreshLayout.getState() == RefreshState.None);
        controller.get().binding.homeTab.performClick();
        // Page 4 starts at v019 (3 × 6 + 1), and the stored index moves on to 5.
        StubServer.idleUntil(() -> "v019".equals(idAt(recommend.adapter, 0)));
        assertEquals(5, AppPrefs.getChannelPageIndex(""));

        // The list is cached per channel: a recreated page shows it without asking the server.
        StubServer.idleUntil(() -> AppPrefs.getCache("video_list_").contains("v019"));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment again = find(controller.get().getSupportFragmentManager(), HomeFragment.class);
        VideoListFragment cached = find(again.getChildFragmentManager(), VideoListFragment.class);
        assertEquals(6, cached.adapter.getItemCount());
        assertEquals("v019", idAt(cached.adapter, 0));
        // The index is still 5, which shows the recreated page got its rows from the cache and
        // asked the server for nothing.
        assertEquals(5, AppPrefs.getChannelPageIndex(""));
        // The channel tabs now come from the channels stored in Room.
        ChannelFragment stored = find(again.getChildFragmentManager(), ChannelFragment.class);
        // Now the tabs come from the seven channels stored in Room and number four, with "美食" as
        // the last tab.
        assertEquals(4, stored.binding.tabLayout.getTabCount());
        assertEquals("美食", stored.binding.tabLayout.getTabAt(3).getText().toString());
    }

    @Test
    public void unreachableServerShowsRetryAndATapLoads() throws Exception {
        String server = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        int closedPort;
        // A free port is taken from the system and its socket closed at once, so nothing listens
        // on it and requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        VideoListFragment recommend;
        try {
            HomeFragment home = openHome(Robolectric.buildActivity(MainActivity.class));
            recommend = find(home.getChildFragmentManager(), VideoListFragment.class);
            StubServer.idleUntil(() -> recommend.emptyView != null);
        } finally {
            // The real address is restored in `finally`, so the retry tap and the later tests
            // reach the server.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server);
        }
        assertEquals(0, recommend.adapter.getItemCount());
        assertEquals(recommend.getString(R.string.tap_to_retry), recommend.emptyView.messageView.getText().toString());

        recommend.emptyView.performClick();
        StubServer.idleUntil(() -> recommend.adapter.getItemCount() == 6);
        // After rows load, `emptyView` is cleared to null rather than just hidden.
        assertNull(recommend.emptyView);
    }

    @Test
    public void promoChannelLocksAShareAndAdRowsGoIn() throws Exception {
        // The switches the server sets: ads off, the promo channel (here the first-run recommend
        // page) and the share of its videos to lock.
        Prefs.getApp().sp.edit().putBoolean("ads_disabled", true).putString("promo_channel_id", "")
                .putFloat("promo_ratio", 0.5f).commit();
        HomeFragment home = openHome(Robolectric.buildActivity(MainActivity.class));
        VideoListFragment recommend = find(home.getChildFragmentManager(), VideoListFragment.class);
        StubServer.idleUntil(() -> recommend.adapter.getItemCount() > 0);

        int locked = 0, ads = 0;
        for (Video video : recommend.adapter.videos) {
            if (video.isLockedState()) locked++;
            if (video.videoId == null) ads++;
        }
        // Page one holds six videos, none in the VIP category: half of them are locked, and two
        // ad placeholder rows go in (V0 A V1 V2 V3 A V4 V5).
        assertEquals(3, locked);
        assertEquals(2, ads);
        assertEquals(8, recommend.adapter.getItemCount());
        // Row 0 is a real video, not an ad placeholder.
        assertNotNull(recommend.adapter.videos.get(0).videoId);
    }
}
