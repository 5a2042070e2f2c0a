/*
 * Builds the listening panel in code as one vertical column. From top to bottom it holds a centred
 * title, a row of five equal-width buttons, a row that the host's speed view fills in onShown, a
 * voice button above a hidden row for the host's voice view, and a reward line with a read-only
 * check box. Button taps go to ReaderPlayerHolder, TtsMessageBuilder or exit. refreshUi rewrites
 * the texts from the presenter's state and VoiceDataHolder. The newest panel built is kept in a
 * static field for getInstance.
 */
package reader.tts.speed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

import app.novel.reader.module.tts.VoiceDataHolder;
import app.reader.chapter.ReaderCallback;
import app.reader.menu.ReaderPresenter;
import app.reader.menu.ReaderUtils;
import app.reader.menu.VoiceStopTask;
import app.tts.dispatch.TtsMessageBuilder;
import novel.reader.core.tts.player.ReaderPlayerHolder;

/**
 * The paged reader's listening panel (ReaderPresenter.voiceMenu), shown while it reads aloud: the
 * chapter read, the previous chapter, play / pause, the next chapter, the player screen ("播放器"),
 * leaving listening ("退出"), the host's speed menu (filled by SpeedMenuController: seven steps),
 * the voice (a tap shows the host's voice menu) and the reward listening time.
 */
public class TtsPanel extends BMenuView {
    /**
     * Points to the latest panel constructed; it is null before the first one is built.
     */
    public static TtsPanel instance;

    public final FBReader reader;
    public final ReaderPresenter presenter;
    public final TextView titleView;
    public final TextView playButton;
    public final TextView toneView;
    public final TextView rewardView;
    public final CheckBox checkBox;
    public final LinearLayout speedRow;
    public final LinearLayout toneRow;
    public RewardStateListener rewardStateListener;
    /** Listening goes on by reward time. */
    public boolean rewardPlaying;

    public TtsPanel(FBReader reader, ReaderPresenter presenter) {
        super(reader);
        instance = this;
        this.reader = reader;
        this.presenter = presenter;
        LinearLayout panel = new LinearLayout(reader);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#FAFAFA"));
        titleView = new TextView(reader);
        titleView.setGravity(Gravity.CENTER);
        panel.addView(titleView);
        LinearLayout controls = new LinearLayout(reader);
        button(controls, "上一章", v -> ReaderPlayerHolder.getInstance().playPrevious());
        // A tap sends "pause" when engine().Z() returns m_2.PLAY and "play" otherwise; the label
        // itself changes only when refreshUi runs.
        playButton = button(controls, "暂停", v -> ReaderPlayerHolder.getInstance().onPlayStatusChanged(
                engine().Z() == VoicePlayManager.m_2.PLAY ? "pause" : "play"));
        button(controls, "下一章", v -> ReaderPlayerHolder.getInstance().playNext());
        button(controls, "播放器", v -> TtsMessageBuilder.getInstance().startOpenPlayerMessage());
        button(controls, "退出", v -> exit());
        panel.addView(controls);
        speedRow = new LinearLayout(reader);
        panel.addView(speedRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toneRow = new LinearLayout(reader);
        toneRow.setVisibility(GONE);
        // Added straight to the vertical panel, so button() gives it full width. A tap passes true
        // while the voice row is hidden, so the row toggles.
        toneView = button(panel, "", v -> showToneMenu(toneRow.getVisibility() != VISIBLE));
        panel.addView(toneRow);
        LinearLayout reward = new LinearLayout(reader);
        checkBox = new CheckBox(reader);
        checkBox.setText("奖励时长收听");
        // The box only mirrors rewardPlaying, which refreshUi writes into it; taps do not change
        // it.
        checkBox.setClickable(false);
        reward.addView(checkBox);
        rewardView = new TextView(reader);
        reward.addView(rewardView);
        panel.addView(reward);
        setContentView(panel, true);
    }

    /**
     * Makes a centred text button with 12 dp of padding, converted to pixels by the screen density
     * (density 3 gives 36 px). In a vertical row the button takes the full width. In a horizontal
     * row it gets width 0 and weight 1, so the five control buttons take a fifth each.
     */
    private TextView button(LinearLayout row, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        row.addView(button, row.getOrientation() == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public static TtsPanel getInstance() {
        return instance;
    }

    /**
     * The engine is read from the presenter's state at each use rather than held by the panel.
     */
    private VoicePlayManager engine() {
        return presenter.state.voicePlayManager;
    }

    /** The host's speed menu is put in and filled. */
    @Override
    public void onShown() {
        ReaderCallback callback = ReaderUtils.getCallback();
        // Without a host callback or speed view, the speed row keeps whatever it held and only
        // refreshUi runs.
        View speed = callback == null ? null : callback.getReaderView("GET_TTS_SPEED_MENU_VIEW", null);
        if (speed != null) {
            // The host's view may still sit in the row from an earlier show, and a view that has a
            // parent cannot be added again, so it is detached first.
            if (speed.getParent() != null) {
                ((ViewGroup) speed.getParent()).removeView(speed);
            }
            speedRow.removeAllViews();
            speedRow.addView(speed, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            new SpeedMenuController().setupSpeedMenu();
        }
        refreshUi();
    }

    /** Listening ends: the speech stops and the panel goes. */
    public void exit() {
        // The steps run synchronously, in order: speech stops, SpeedRefreshTask runs on this
        // panel, then the panel hides.
        new VoiceStopTask(presenter).run();
        new SpeedRefreshTask(this).run();
        hide();
    }

    /** The host's voice menu shows (or goes). */
    public void showToneMenu(boolean isSetup) {
        // Hiding only changes visibility; the host's voice view stays in the row until the next
        // show replaces it.
        toneRow.setVisibility(isSetup ? VISIBLE : GONE);
        ReaderCallback callback = ReaderUtils.getCallback();
        View tone = isSetup && callback != null ? callback.getReaderView("GET_TONE_MENU_VIEW", null) : null;
        if (tone != null) {
            if (tone.getParent() != null) {
                ((ViewGroup) tone.getParent()).removeView(tone);
            }
            toneRow.removeAllViews();
            toneRow.addView(tone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The speech engine's data changed ("true": the offline voices): the page is spoken again with it. */
    public void changeSynthesizerData(String offline) {
        // The player is reset only when saveSetting returns true; otherwise nothing else changes.
        if (VoicePlaySettings.saveSetting("offline", offline)) {
            ReaderPlayerHolder.getInstance().resetPlayer();
        }
    }

    public String getToneText() {
        return VoiceDataHolder.getInstance().getToneSelectedInfo();
    }

    /** The reward listening time left, in seconds (code: what the reward did). */
    public void showRewardTime(int seconds, int code) {
        // Seconds are shown as m:ss, so 125 gives "剩余2:05". Zero or fewer seconds clear the text.
        rewardView.setText(seconds > 0 ? String.format("剩余%d:%02d", seconds / 60, seconds % 60) : "");
    }

    /** The chapter, the play state, the voice and the reward state show as they are. */
    public void refreshUi() {
        titleView.setText(presenter.state.getChapterTitle());
        // The label names the action a tap takes: "暂停" while Z() returns m_2.PLAY, "播放" otherwise.
        playButton.setText(engine().Z() == VoicePlayManager.m_2.PLAY ? "暂停" : "播放");
        toneView.setText("音色：" + getToneText());
        checkBox.setChecked(rewardPlaying);
    }

    public static void onRewardRefreshed(TtsPanel panel) {
        panel.refreshUi();
    }

    /**
     * Only stores the flag; the check box shows it on the next refreshUi.
     */
    public static void setRewardPlaying(TtsPanel panel, boolean playing) {
        panel.rewardPlaying = playing;
    }
}
