package app.novel.advideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.data.StubServer;
import app.novel.core.util.BeanManager;
import pay.widget.purchase.AdEventBus;

/** The reward video's rules: closing it before its reward asks first, and a confirmed close grants nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdVideoRulesTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void closedBeforeItsRewardItAsksAndAConfirmedCloseGrantsNothing() throws Exception {
        int earned = BeanManager.getCount("eva_complete_times");
        List<Object> missed = new ArrayList<>();
        AdEventBus.register(this, NovelAdJiliVideoView.RewardNotCompleteEvent.class, missed::add);
        NovelAdJiliVideoActivity screen = RewardVideoTest.open();
        NovelAdJiliVideoView video = screen.videoView;
        View hotArea = screen.findViewById(R.id.v_top_right_hot_area);

        // before the close time the close does nothing; back neither
        hotArea.performClick();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        StubServer.idleUntil(() -> screen.findViewById(R.id.close_btn).getVisibility() == View.VISIBLE);
        assertTrue(RewardVideoTest.remainText(video).endsWith("后可领奖励"));

        // the close asks; "继续观看" plays on
        hotArea.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertFalse(video.player.isPlaying());
        ask.findViewById(R.id.positive_button).performClick();
        assertTrue(video.player.isPlaying());

        // asked again, "残忍关闭" leaves without the reward
        hotArea.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        StubServer.idleUntil(() -> !missed.isEmpty());
        assertTrue(screen.isFinishing());
        assertFalse(video.completed);
        assertEquals(earned, BeanManager.getCount("eva_complete_times"));
        AdEventBus.unregister(this);
    }
}
