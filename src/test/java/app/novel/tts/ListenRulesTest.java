/*
 * Tests the listening rules end to end inside a reader opened from the shelf: the speed row and
 * the bar below it, playback running on into the next chapter and halting at a paid one, the
 * prompt shown on a mobile network, and the sleep timer. Each test gets the reset and the server
 * start from `ListenTest.fresh`. The network helper swaps the active network and then broadcasts
 * the change, so the player reacts as it would on a device. After each test, page mode is switched
 * off and Wi-Fi is restored, because two of the tests leave the device on mobile or with no
 * network.
 */
package app.novel.tts;

import static app.novel.tts.ListenTest.listen;
import static app.novel.tts.ListenTest.open;
import static app.novel.tts.ListenTest.tap;
import static app.novel.tts.ListenTest.text;
import static app.novel.tts.ListenTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.fbreader.fbreader.VoicePlaySettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.data.StubServer;
import app.reader.player.PlayerManager;
import pay.widget.purchase.AdEventBus;
import pay.widget.purchase.BuyDialog;

/** The rules listening rests on: speed steps, going on into the next chapter, a locked chapter, the mobile network, the timer. */
@RunWith(RobolectricTestRunner.class)
public class ListenRulesTest {
    @Before
    public void freshListening() throws Exception {
        // This reuses `ListenTest`'s reset, so these tests start from the same cleared singletons,
        // empty preferences and page mode 1.
        new ListenTest().fresh();
    }

    @After
    public void online() throws Exception {
        new ListenTest().pageModeOff();
        // This test switches to mobile and then to no network, so Wi-Fi is restored here for the
        // tests after it.
        network(ConnectivityManager.TYPE_WIFI);
    }

    private static List<String> spoken(TextToSpeech tts) {
        // The shadow engine records every utterance in the order spoken, so index 0 is the first
        // page heard.
        return shadowOf(tts).getSpokenTextList();
    }

    private static int rate() {
        // The rate comes from the parameters of the most recent speak call, so it shows the speed
        // of the last re-speak.
        return ShadowTextToSpeech.getLastParams().getInt("rate");
    }

    @Test
    public void theSpeedMenuHasSevenStepsThatSetTheRate() throws Exception {
        FBReader reader = open(4001);
        TextToSpeech tts = listen(reader, true);
        // At the default speed, speech goes out at rate 100.
        assertEquals(100, rate());
        // The "1x" label is found by its text, and its parent is taken as the row holding all
        // seven speed steps.
        ViewGroup speeds = (ViewGroup) ((View) withText(reader.presenter.voiceMenu, "1x")).getParent();
        assertEquals(7, speeds.getChildCount());
        assertEquals("0.5x", ((TextView) speeds.getChildAt(0)).getText().toString());
        assertEquals("2x", ((TextView) speeds.getChildAt(6)).getText().toString());

        // A label: the page is spoken again at its rate, and the speed is kept.
        speeds.getChildAt(6).performClick();
        // Tapping the last step, 2x, gives rate 200 and stores speed 9, and at the other end 0.5x
        // gives rate 50 and stores 3.
        assertEquals(200, rate());
        assertEquals(9, VoicePlaySettings.getSpeed());
        assertEquals(text(reader.state.pageView.currentPage), shadowOf(tts).getLastSpokenText());
        // The bar let go at its left end settles on the first step.
        SpeechProgressBar bar = (SpeechProgressBar) ((ViewGroup) speeds.getParent()).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A press and a release 50 ms later, both at x 0 and at the bar's vertical middle, stand
        // in for a drag let go at the left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f, 0));
        assertEquals(0, bar.getScale());
        assertEquals(50, rate());
        assertEquals(3, VoicePlaySettings.getSpeed());
    }

    @Test
    public void listeningGoesOnIntoTheNextChapterAndALockedChapterStopsIt() throws Exception {
        FBReader reader = open(4001);
        TextToSpeech tts = listen(reader, false);
        // The wait lasts until the manager reports STOP, which happens on its own here because the
        // engine is not held.
        StubServer.idleUntil(() -> reader.state.voicePlayManager.Z() == VoicePlayManager.m_2.STOP);
        List<String> texts = spoken(tts);
        // The first utterance opens with chapter one's title and the last one with chapter two's.
        assertTrue(texts.get(0).startsWith("第一章 出关"));
        assertTrue(texts.get(texts.size() - 1).startsWith("第二章 夜宿"));
        for (String text : texts) {
            // No utterance holds 王旗, so nothing from the locked chapter was spoken.
            assertFalse(text.contains("王旗"));
        }
        // The paid chapter's pay panel shows; listening has stopped.
        assertEquals(2, reader.state.getCurrentChapterIndex());
        assertTrue(reader.payPanel.isShown());
        assertFalse(PlayerManager.getInstance().isPlaying());

        // From the player screen: back to the free chapter, heard through; the locked one's buy dialog shows.
        reader.presenter.showVoiceMenu();
        withText(reader.presenter.voiceMenu, "播放器").performClick();
        // The player activity is built from the intent the reader fired when "播放器" was tapped.
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        tap(player.previousButton);
        // From the player, "previous" goes back to the free chapter. Playback runs through it and
        // stops again on reaching index 2, so the wait checks both conditions.
        StubServer.idleUntil(() -> reader.state.voicePlayManager.Z() == VoicePlayManager.m_2.STOP
                && reader.state.getCurrentChapterIndex() == 2);
        // The buy dialog is picked up through the static `AdEventBus.dialog`, which `fresh` sets
        // back to null.
        assertTrue(AdEventBus.dialog instanceof BuyDialog);
        assertTrue(AdEventBus.dialog.isActive());
        assertFalse(spoken(tts).get(spoken(tts).size() - 1).contains("王旗"));
    }

    private static void network(int type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no network at all (a null active network). Any other type
        // becomes a connected `NetworkInfo` of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receivers before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMobileNetworkPausesListeningUntilTheUserGoesOnAndNoNetworkStopsIt() throws Exception {
        FBReader reader = open(4001);
        listen(reader, true);
        network(ConnectivityManager.TYPE_MOBILE);
        // The prompt is looked up by its fragment tag, and the same tag turning up null later
        // shows it has been dismissed.
        DialogFragment prompt = (DialogFragment) reader.getFragmentManager().findFragmentByTag("novel.tts.dialog.TtsDialogBuilder");
        assertNotNull(prompt);
        assertEquals("流量提醒", ((TextView) prompt.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(VoicePlayManager.m_2.PAUSE, reader.state.voicePlayManager.Z());
        // The first button is the one that carries on: after a click and an idle, playback is back
        // to PLAY.
        prompt.getView().findViewById(R.id.tv_btn_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoicePlayManager.m_2.PLAY, reader.state.voicePlayManager.Z());
        assertNull(reader.getFragmentManager().findFragmentByTag("novel.tts.dialog.TtsDialogBuilder"));
        // Asked once: the next change on the mobile network goes on playing.
        network(ConnectivityManager.TYPE_MOBILE);
        assertNull(reader.getFragmentManager().findFragmentByTag("novel.tts.dialog.TtsDialogBuilder"));
        assertEquals(VoicePlayManager.m_2.PLAY, reader.state.voicePlayManager.Z());

        network(-1);
        // Losing the network stops playback outright instead of pausing it, shows the disconnect
        // toast and closes the voice menu.
        assertEquals(VoicePlayManager.m_2.STOP, reader.state.voicePlayManager.Z());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.left_toast_info_view);
        assertEquals("网络已断开，请检查网络设置", toast.getText().toString());
        assertFalse(reader.presenter.voiceMenu.isShowing());
    }

    @Test
    public void theTimerPausesListeningWhenItRunsOut() throws Exception {
        FBReader reader = open(4001);
        listen(reader, true);
        withText(reader.presenter.voiceMenu, "播放器").performClick();
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        tap(player.timerButton);
        assertEquals("15分钟", player.timerLabel.getText().toString());
        // The timer is set to 15 minutes. After 14 minutes of looper time playback is still going,
        // and the 15th minute pauses it and puts the label back to "定时".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertEquals(VoicePlayManager.m_2.PLAY, reader.state.voicePlayManager.Z());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(VoicePlayManager.m_2.PAUSE, reader.state.voicePlayManager.Z());
        assertEquals("定时", player.timerLabel.getText().toString());
    }
}
