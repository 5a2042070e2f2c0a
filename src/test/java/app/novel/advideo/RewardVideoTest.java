/*
 * Opens the reward video through the pay preview's offer and follows it from the countdown to the
 * end card. It checks that eva_complete_times rises by one only once the video completes, and that
 * the end card's close finishes the screen. open and remainText are package-level, so
 * AdVideoRulesTest reaches the same screen the same way. Each test starts StubServer first and
 * quiesces it afterwards.
 */
package app.novel.advideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.data.StubServer;
import app.novel.core.util.BeanManager;

/**
 * Job 18, the reward video: the pay preview's ad offer opens it full screen with the house ad of the
 * ad service stand-in; it counts down to its reward, plays to its end card and counts the reward
 * earned; the end card's close leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        // the house ad's film: 5 seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void quiet() throws Exception {
        StubServer.quiesce();
    }

    /** The pay preview's reward video offer, taken: the screen it opens, once its video plays. */
    static NovelAdJiliVideoActivity open() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // showAdVideo only starts an activity from the reader, and Robolectric just records that
        // intent, so the screen is built from it by hand.
        new PayPreviewManager(reader).showAdVideo();
        Intent started = shadowOf(reader).getNextStartedActivity();
        NovelAdJiliVideoActivity screen = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, started).setup().get();
        // The screen is returned only once its player exists and plays, so callers can read player
        // fields at once.
        StubServer.idleUntil(() -> screen.videoView.player != null && screen.videoView.player.isPlaying());
        return screen;
    }

    static String remainText(NovelAdJiliVideoView video) {
        // The countdown text sits in the player's jiliLayer, so the player must already exist,
        // which open ensures.
        return video.player.jiliLayer.remainTimeView.getText().toString();
    }

    @Test
    public void theVideoPlaysToItsEndCardAndGrantsItsReward() throws Exception {
        int earned = BeanManager.getCount("eva_complete_times");
        NovelAdJiliVideoActivity screen = open();
        NovelAdJiliVideoView video = screen.videoView;
        assertEquals(1000, video.adInfo.adType);
        StubServer.idleUntil(() -> remainText(video).endsWith("后可领奖励"));
        // While the countdown runs the reward is not yet counted.
        assertEquals(earned, BeanManager.getCount("eva_complete_times"));

        StubServer.idleUntil(() -> video.completed);
        StubServer.idleUntil(() -> screen.findViewById(R.id.end_frame_download) != null);
        // Completion raised the count by one, and the countdown layer is gone once the end card
        // shows.
        assertEquals(earned + 1, BeanManager.getCount("eva_complete_times"));
        assertEquals(View.GONE, video.player.jiliLayer.rootView.getVisibility());
        assertTrue(screen.findViewById(R.id.end_frame_download).isShown());

        screen.findViewById(R.id.end_frame_close_ad_btn).performClick();
        assertTrue(screen.isFinishing());
        // Closing from the end card does not count the reward a second time.
        assertEquals(earned + 1, BeanManager.getCount("eva_complete_times"));
    }
}
