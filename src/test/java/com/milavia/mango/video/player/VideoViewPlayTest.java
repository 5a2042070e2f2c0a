package com.milavia.mango.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.milavia.mango.video.player.custom.ui.CoverView;
import com.milavia.mango.video.player.custom.ui.ErrorView;
import com.milavia.mango.video.player.custom.ui.StandardVideoController;
import com.milavia.mango.video.player.custom.ui.VideoPlayAdView;
import com.milavia.mango.video.player.custom.ui.VodControlView;
import com.milavia.mango.video.player.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The feed's player, put together as VideoListFragment does, plays a URL through MediaPlayer's shadow. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayTest {

    @Test
    public void playsUrlThroughMediaPlayerReportsFullScreenThenAsksForTheNextVideo() {
        String url = "http://127.0.0.1/video/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout row = new FrameLayout(activity);
        activity.setContentView(row);

        VideoView videoView = new VideoView(activity);
        StandardVideoController controller = new StandardVideoController(activity);
        controller.addComponent(new CoverView(activity));
        controller.addComponent(new ErrorView(activity));
        controller.addComponent(new VodControlView(activity));
        VideoPlayAdView adView = new VideoPlayAdView(activity);
        int[] nextAsked = {0};
        adView.setOnCompleteListener(() -> nextAsked[0]++);
        controller.addComponent(adView);
        List<Integer> states = new ArrayList<>();
        List<Integer> playerStates = new ArrayList<>();
        videoView.setVideoController(controller);
        row.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        videoView.attachSurface();
        videoView.setPlayerStateListener(new VideoView.OnPlayerStateListener() {
            @Override
            public void onLoadStateChange(int state) {
                states.add(state);
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
                playerStates.add(playerState);
            }
        });
        videoView.setUrl(url);
        videoView.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(videoView.isPlaying());
        assertEquals(VideoView.STATE_PLAYING, videoView.getCurrentPlayState());
        assertTrue(states.contains(VideoView.STATE_PREPARING));
        assertEquals(VideoView.STATE_PLAYING, (int) states.get(states.size() - 1));

        // The list keeps its row while the listener has heard 14 (full screen) and not yet 10.
        playerStates.clear();
        videoView.startFullScreen();
        videoView.exitFullScreen();
        assertEquals(List.of(14, VideoView.PLAYER_NORMAL), playerStates);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, videoView.getCurrentPlayState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(VideoPlayAdView.AD_SECONDS + 1));
        assertEquals(1, nextAsked[0]);
    }
}
