/*
 * Checks the reward video and the reader's video ad rules under Robolectric against the stub
 * server. server starts the stub and makes every media source report a 5000 ms length with no
 * preparation delay, so close times and completion come within idleUntil's real-time wait.
 * noListeningReward stops what readers and downloads leave running, then empties the listening
 * reward store and preferences, which outlive a test's application. offered drives the listening
 * check through its guide and offer to the listening video; network sets the active connection
 * type, and appModel builds minimal app-download models for the end-frame button.
 */
package app.novel.advideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import ad.task.TaskListener;
import app.data.StubServer;
import app.navigation.ActivityTracker;
import app.novel.core.util.BeanManager;
import app.reader.menu.ReaderUtils;
import i.c.j.d0.ad.InnerAdView;
import impl.client.novel.func.hudong.data.tts.TtsRewardStore;
import novel.ad.player.AdViewHolder;
import novel.download.task.DownloadTask;
import novel.download.task.model.DetailModel;
import novel.sdk.core.reader.model.AdItem;
import novelsdk.core.base.util.net.env.NovelNavigator;
import novel.prefs.NovelPrefs;
import novel.util.NovelUtils;
import pay.widget.purchase.AdEventBus;

/**
 * The reward video's rules: closing it before its reward asks first, and a confirmed close grants
 * nothing; the listening reward video grants the book's listening time only when watched.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoRulesTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        // ShadowMediaPlayer.MediaInfo takes the length and the preparation delay in milliseconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void noListeningReward() throws Exception {
        // Quiescing comes first, so no thread still running can write listening-reward state after
        // it has been cleared.
        StubServer.quiesce();
        TtsRewardStore.STORE.clear();
        NovelPrefs.get("NOVEL_SP_TTS").prefs.edit().clear().commit();
        NovelPrefs.get("NOVEL_SP_READER").prefs.edit().remove("key_legal_tts_reward_play_expire_time").commit();
    }

    @Test
    public void closedBeforeItsRewardItAsksAndAConfirmedCloseGrantsNothing() throws Exception {
        // The count before the video, so the test can show that the confirmed close adds nothing.
        int earned = BeanManager.getCount("eva_complete_times");
        List<Object> missed = new ArrayList<>();
        // Collects the events sent when the video closes without its reward, so the test can wait
        // for that close to finish.
        AdEventBus.register(this, NovelAdJiliVideoView.RewardNotCompleteEvent.class, missed::add);
        NovelAdJiliVideoActivity screen = RewardVideoTest.open();
        NovelAdJiliVideoView video = screen.videoView;
        View hotArea = screen.findViewById(R.id.v_top_right_hot_area);

        // before the close time the close does nothing; back neither
        hotArea.performClick();
        screen.onBackPressed();
        // Neither the close area nor back can end the screen before the close time.
        assertFalse(screen.isFinishing());
        StubServer.idleUntil(() -> screen.findViewById(R.id.close_btn).getVisibility() == View.VISIBLE);
        // Once the close button shows, the remaining-time text still says the reward is yet to
        // come.
        assertTrue(RewardVideoTest.remainText(video).endsWith("后可领奖励"));

        // the close asks; "继续观看" plays on
        hotArea.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The question pauses the video; its positive button resumes it.
        assertFalse(video.player.isPlaying());
        ask.findViewById(R.id.positive_button).performClick();
        assertTrue(video.player.isPlaying());

        // asked again, "残忍关闭" leaves without the reward
        hotArea.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // The event marks that the close has been handled, before the finish and the count are
        // checked.
        StubServer.idleUntil(() -> !missed.isEmpty());
        assertTrue(screen.isFinishing());
        assertFalse(video.completed);
        assertEquals(earned, BeanManager.getCount("eva_complete_times"));
        // Left registered, this test object would keep collecting events in later tests.
        AdEventBus.unregister(this);
    }

    /** The host's listening check, over a reader: false when the book's reward time has run out. */
    private static Object listeningAllowed() {
        // Asks the host's reader callback under its key; the tests compare the answer with Boolean
        // values.
        return ReaderUtils.getCallback().getReaderData("CHECK_CAN_PLAY_LEGAL_TTS", null);
    }

    /** The listening check refuses; its offer, taken, opens the listening reward video, once it plays. */
    private static NovelAdJiliVideoActivity offered() throws Exception {
        ActivityTracker.instance = null;
        // A new tracker replaces the one an earlier test's application made, before the reader
        // activity below is built.
        ActivityTracker.getInstance();
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // With the reward time gone, the check answers false and starts the guide activity, whose
        // intent is read next.
        assertEquals(Boolean.FALSE, listeningAllowed());
        Activity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        NovelAdJiliVideoActivity screen = Robolectric.buildActivity(NovelAdJiliVideoActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        // The screen is returned only once its player plays, so callers start from a running
        // video.
        StubServer.idleUntil(() -> screen.videoView.player != null && screen.videoView.player.isPlaying());
        assertEquals(4000, screen.videoView.adInfo.adType);
        return screen;
    }

    @Test
    public void theListeningVideoGrantsTheBooksListeningTimeOnlyWhenWatched() throws Exception {
        NovelPrefs.get("NOVEL_SP_TTS").prefs.edit().putBoolean("key_tts_enabled", true).commit();
        // 600 seconds of listening are set for the current book's reward.
        TtsRewardStore.get(NovelUtils.getCurrentBookId()).rewardDuration = 600;

        // closed early: no listening time
        NovelAdJiliVideoActivity early = offered();
        StubServer.idleUntil(() -> early.findViewById(R.id.close_btn).getVisibility() == View.VISIBLE);
        early.findViewById(R.id.v_top_right_hot_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // The early close finishes the screen, and the check that the time was not granted is the
        // second offer itself.
        assertTrue(early.isFinishing());

        // watched to its end card: ten minutes of listening
        NovelAdJiliVideoActivity watched = offered();
        StubServer.idleUntil(() -> watched.videoView.completed && watched.findViewById(R.id.end_frame_close_ad_btn) != null);
        watched.findViewById(R.id.end_frame_close_ad_btn).performClick();
        // The default -1 would make left negative and fail the check if no expiry was written.
        long left = NovelPrefs.get("NOVEL_SP_READER").prefs.getLong("key_legal_tts_reward_play_expire_time", -1) - System.currentTimeMillis();
        // Worked: 600 seconds give an expiry 600000 ms ahead; the lower bound of 540000 leaves up
        // to a minute between the grant and this check.
        assertTrue(left > 540_000 && left <= 600_000);
        assertEquals(Boolean.TRUE, listeningAllowed());
    }

    /**
     * The reader's video ad card plays by itself on Wi-Fi only: on mobile data its player is made but
     * neither placed nor started; the page shown again on Wi-Fi starts it, muted.
     */
    @Test
    public void theReadersVideoAdCardStartsByItselfOnWifiOnly() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(reader).inflate(R.layout.novel_ad_hv_video_card, null);
        AdItem ad = new AdItem();
        ad.id = "house-2";
        ad.videoUrl = NovelNavigator.getHostUrl() + "/media/m1.mp4";
        AdViewHolder holder = new AdViewHolder(true);
        try {
            network(ConnectivityManager.TYPE_MOBILE);
            // On mobile data the player is made, but it is neither given the card as its container
            // nor started.
            holder.playVideo(ad, card);
            NovelAdHvPlayer player = AdViewHolder.player;
            assertNotNull(player);
            assertNull(player.getContainerView());
            assertFalse(player.isPlaying() || player.isPreparing());

            network(ConnectivityManager.TYPE_WIFI);
            holder.playVideo(ad, card);
            // The player is static and reused: the second call on Wi-Fi starts the same instance
            // instead of making a new one.
            assertSame(player, AdViewHolder.player);
            StubServer.idleUntil(player::isPlaying);
            assertSame(card, player.getContainerView());
            assertTrue(player.isMuted());
        } finally {
            // Releasing the ad views also frees the static player for the next test.
            InnerAdView.releaseAll();
        }
    }

    /** The video ad's end frame shows its score to one decimal, as its stars draw it. */
    @Test
    public void theEndFrameShowsTheScoreToOneDecimal() {
        NovelAdVvEndFrameLayerViewLarge frame = new NovelAdVvEndFrameLayerViewLarge(RuntimeEnvironment.getApplication(), null);
        frame.setRating(4.6f);
        // The rating 4.6 is shown as "4.6".
        assertEquals("4.6", frame.gradeText.getText().toString());
    }

    /** The end frame's button follows the ad's latest task, and no task holds it once it leaves the screen. */
    @Test
    public void theEndFramesButtonFollowsOnlyItsLatestTaskWhileOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelAdVvEndFrameLayerViewLarge frame = new NovelAdVvEndFrameLayerViewLarge(activity, null);
        // The frame is attached to a window, so removing it below detaches it as leaving the
        // screen would.
        activity.setContentView(frame);
        DownloadTask first = new DownloadTask(appModel("com.example.first"));
        DownloadTask second = new DownloadTask(appModel("com.example.second"));
        frame.setDownloadInfo(first);
        frame.setDownloadInfo(second);
        first.setState(TaskListener.TaskState.STATE_PAUSE, 0);
        // Runs anything posted to the main looper, so an update from the first task would have
        // shown before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The button still shows its default text: the first task's pause does not reach it once
        // the second task replaced it.
        assertEquals("立即下载", frame.downloadButton.getText().toString());
        ((ViewGroup) frame.getParent()).removeView(frame);
        // Once detached, the button is no longer among the second task's listeners.
        assertFalse(second.listeners.contains(frame.downloadButton));
    }

    private static DetailModel appModel(String packageName) {
        // Only a download URL and a package name are set; no file location is given.
        DetailModel model = new DetailModel();
        model.downloadUrl = "http://ads.test/" + packageName + ".apk";
        model.packageName = packageName;
        return model;
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected active network of the given type, which decides whether the video
        // card starts by itself.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
