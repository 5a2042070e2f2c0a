/*
 * Overlay for a rewarded ad video, made of a display-only progress bar that also shows buffered
 * progress, a mute button and a remain-time view counting down to the reward. Player, control and
 * system events drive it. Progress syncs go through updateProgress, which updates the countdown
 * text and close button and reports completion once the position passes rewardSeconds. The
 * player's complete event also reports completion, and videoView.completeReported lets only the
 * first report through. Mute state is kept in step across the player, the device volume and the
 * static Logger.enabled, which toggleMute writes and the foreground event reads back.
 */
package novel.ad.tail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.browser.sailor.adapter.ResourceUtils;
import support.ui.anim.util.InterpolatorFactory;
import app.config2.AdStatistics;
import app.novel.ad.AdInfo;
import app.player.BasePlayer;
import app.player.kernel.PlayerKernel;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;
import com.example.novelaarmerge.R;
import app.novel.core.util.BeanManager;
import novel.core.lib.common.book.Logger;
import pay.widget.purchase.AdEventBus;

public class AdVideoLayer extends BaseAdView implements View.OnClickListener {

    public String playUrl;
    public View layerView;
    public ProgressBar progressBar;
    public NovelAdJiliRemainTimeView remainTimeView;
    public AdInfo adData;
    public ImageView muteButton;
    public String pageSource;
    public NovelAdVideoView videoView;
    public boolean rewardGiven = false;
    /**
     * Reward threshold compared directly with the playback position in updateProgress; while it is
     * zero or less, progress updates never touch the countdown text or close button.
     */
    public int rewardSeconds;
    /**
     * Created on the first info event of type 701 and reused afterwards; info types 701 and 702
     * flip its paused flag.
     */
    public RewardCountdown countdown;

    @Override
    public void initLayer() {
        layerView = LayoutInflater.from(context).inflate(R.layout.novel_advertisement_video_layer, null, false);
        progressBar = (ProgressBar) layerView.findViewById(R.id.video_seekbar);
        remainTimeView = (NovelAdJiliRemainTimeView) layerView.findViewById(R.id.novel_ad_jv_remain_time_view);
        muteButton = (ImageView) layerView.findViewById(R.id.mute_btn);
        muteButton.setOnClickListener(this);
        // Playback starts muted, and the icon is set to match before the button is shown.
        getPlayer().setMuted(true);
        updateMuteIcon(true);
        muteButton.setVisibility(View.VISIBLE);
        remainTimeView.setListener(new RemainTimeListener(this));
        // Disabled and non-clickable, so the bar only displays progress and cannot be dragged to
        // seek.
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.novel_private_bg_video_progressbar));
        layerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getContentView() {
        return layerView;
    }

    @Override
    public int[] getEventTypes() {
        return new int[]{
                1,
                4,
                2
        };
    }

    @Override
    public void onControlEvent(EventWrapper event) {
        if ("control_event_sync_progress".equals(event.getEventName())) {
            // Arguments 1, 2 and 3 are read as current position, total duration and buffered
            // position, in updateProgress's parameter order.
            updateProgress((Integer) event.getArg(1), (Integer) event.getArg(2), (Integer) event.getArg(3));
        }
    }

    @Override
    public void onPlayerEvent(EventWrapper event) {
        if ("player_event_go_back_or_foreground".equals(event.getEventName())
                && (Boolean) event.getArg(4)) {
            int rawVolume = Logger.getVolume(context);
            boolean muted = false;
            // Stay muted if the last toggle chose mute (Logger.enabled) or the device volume is
            // zero or below; otherwise unmute on return.
            if (Logger.enabled || rawVolume <= 0) {
                muted = true;
            }
            getPlayer().setMuted(muted);
            updateMuteIcon(muted);
            updateProgress((Integer) event.getArg(1), (Integer) event.getArg(2), (Integer) event.getArg(3));
        } else if ("player_event_on_prepared".equals(event.getEventName())) {
            int totalDuration = getPlayer().getDuration();
            if (progressBar != null) {
                progressBar.setMax(totalDuration);
            }
        } else if ("player_event_on_complete".equals(event.getEventName())) {
            if (layerView != null) {
                layerView.setVisibility(View.GONE);
            }
            onPlaybackCompleted();
        } else if ("player_event_on_info".equals(event.getEventName())) {
            int infoType = (Integer) event.getArg(1);
            // Type 701 resumes the countdown and type 702 pauses it. A new countdown is built with
            // 2000 steps and starts paused, so the first 701 starts it.
            if (infoType == 701) {
                if (countdown == null) {
                    countdown = new RewardCountdown(this, 2000L);
                }
                if (countdown.paused) {
                    countdown.paused = false;
                    // Removing pending runs before posting keeps a single chain of callbacks on
                    // the main handler.
                    InterpolatorFactory.getMainHandler().removeCallbacks(countdown);
                    InterpolatorFactory.getMainHandler().postDelayed(countdown, 1L);
                }
            } else if (infoType == 702 && countdown != null && !countdown.paused) {
                countdown.paused = true;
            }
        }
    }

    @Override
    public void onSystemEvent(EventWrapper event) {
        if ("system_event_volume_changed".equals(event.getEventName())) {
            if (getPlayer().isStop() || getPlayer().isReleased()) {
                return;
            }
            int rawVolume = (Integer) event.getArg(5);
            boolean muted = getPlayer().isMuted();
            // Toggle only when volume and mute disagree: muted with volume 3 unmutes, and unmuted
            // with volume 0 mutes; otherwise just redraw the icon from the player's state.
            if (muted && rawVolume > 0 || !muted && rawVolume == 0) {
                toggleMute();
            } else {
                updateMuteIcon(getPlayer().isMuted());
            }
        }
    }

    public AdVideoLayer(Activity context) {
        super(context);
    }

    public final void toggleMute() {
        int maxVolume;
        boolean muted = getPlayer().isMuted();
        // Unmuting at zero device volume first raises it to 35% of the maximum, truncated: a
        // maximum of 15 gives (int) 5.25 = 5.
        if (muted && Logger.getVolume(getContext()) == 0) {
            maxVolume = Logger.getMaxVolume(getContext());
            Logger.setVolume(getContext(), (int) (maxVolume * 0.35));
        }

        boolean shouldMute = !muted;
        updateMuteIcon(shouldMute);
        getPlayer().setMuted(shouldMute);
        // Remember the user's choice so the foreground event can restore it.
        Logger.enabled = shouldMute;
    }

    public void setPageSource(String cmd) {
        if (!TextUtils.isEmpty(cmd)) {
            pageSource = cmd;
        }
    }

    public final void onPlaybackCompleted() {
        if (videoView != null) {
            // Both the complete event and the reward threshold call this, so the flag limits
            // reporting to once per video view. The complete status is skipped on replays, but the
            // event and the counter still fire.
            if (!videoView.completeReported) {
                videoView.completeReported = true;
                if (!videoView.isReplay()) {
                    BeanManager.reportStatus("complete");
                }
                AdEventBus.post(new NovelAdVideoView.CompleteEvent());
                BeanManager.incrementCount("eva_complete_times");
            }
        }
    }

    public void setCloseButtonState(boolean visible) {
        if (remainTimeView.isLocked()) {
            return;
        }

        if (remainTimeView != null) {
            remainTimeView.setCloseBtnState(visible);
            videoView.setRemainTimeViewState(visible);
        }
    }

    @SuppressLint("PrivateResource")
    public final void updateMuteIcon(boolean isOpen) {
        if (muteButton == null) {
            return;
        }
        // Callers pass the muted state, so true selects the mute_open drawable and false selects
        // mute_close_half.
        muteButton.setImageResource(isOpen
                ? R.drawable.novel_customs_new_player_mute_open
                : R.drawable.novel_new_player_mute_close_half);
    }

    public final void updateProgress(int currentMs, int totalMs, int bufferedMs) {
        if (progressBar != null) {
            progressBar.setProgress(currentMs);
        }

        if (rewardSeconds > 0) {
            // Example: rewardSeconds 15000 and currentMs 6000 leave 9000, shown formatted before
            // 后领奖励 with the close button hidden. At 15000 or later the text reads 已领取奖励, the close
            // button shows and completion is reported on each such sync.
            int remaining = rewardSeconds - currentMs;
            if (remaining > 0) {
                String desc = ResourceUtils.formatTime(remaining) + "后领奖励";
                remainTimeView.setRemainTimeTextDesc(desc);
                setCloseButtonState(false);
            } else {
                remainTimeView.setRemainTimeTextDesc("已领取奖励");
                setCloseButtonState(true);
                onPlaybackCompleted();
            }
        }

        if (progressBar != null) {
            progressBar.setMax(totalMs);
        }
        if (progressBar != null) {
            progressBar.setSecondaryProgress(bufferedMs);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.equals(muteButton)) {
            if (adData != null) {
                // The mute state is read before toggling, so a muted player reports an unmute
                // click and an unmuted one reports a mute.
                if (getPlayer().isMuted()) {
                    int type = adData.position;
                    String extra = adData.label;
                    AdStatistics.reportUnmute(type);
                } else {
                    int type = adData.position;
                    String extra = adData.label;
                    AdStatistics.reportMute(type);
                }
            }
            toggleMute();

            // After toggleMute, the new mute state is also pushed straight to the player kernel
            // when one is held.
            if (getPlayer().getKernelHolder() != null) {
                boolean shouldMute = getPlayer().isMuted();
                PlayerKernel kernel = getPlayer().getKernelHolder().kernel;
                if (kernel != null) {
                    kernel.setMute(shouldMute);
                }
            }
        }
    }
}
