/*
 * Player layer that draws the ad video's mask: a cover image, a play icon, a mute toggle and a
 * remaining-time countdown. createView inflates the layout hidden. Control events then drive it:
 * start shows the mask and hides the cover and icon, pause shows them, resume hides them, a
 * progress sync updates the remaining-time text, and stop notifies the VisibilityListener. Player
 * and system events restore or toggle mute, hide the mask on completion, and pause playback on a
 * switch to mobile data. Clicks on the mask or the voice view are passed to actionListener, cast
 * to AdDetailVideoClick. The countdown shares AdViewHolder.autoPlayed.
 */
package novel.ad.player;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvVoiceView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.ads.NovelAdConfig;
import app.player.BasePlayer;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.runtime.AppRuntime;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.toast.ToastBuilder;
import app.novel.ad.detail.click.AdDetailVideoClick;
import app.novel.reader.ad.AdUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.reader.player.PlayerManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdVisibilityController extends BaseAdView implements View.OnClickListener {
    public View maskView;

    public NovelContainerImageView coverImage;

    public ImageView playIcon;

    public NovelAdHvVoiceView voiceView;

    public NovelAdHvRemainTimeView remainTimeView;

    /**
     * Cast to AdDetailVideoClick wherever it is used, so any other implementation fails with a
     * ClassCastException.
     */
    public MaskActionListener actionListener;

    /**
     * Receives onStopped on a stop event and onProgressSynced on a sync with nonzero duration;
     * PlayerMaskCallback and DetailMaskCallback use these to show or hide a cover.
     */
    public VisibilityListener callback;

    /**
     * Prevents a second countdown from starting while one runs; RemainTimeCallback.reset clears
     * it.
     */
    public AtomicBoolean remainTimeShown = new AtomicBoolean(false);

    @Override
    public int[] getEventTypes() {
        return new int[] {1, 4, 2};
    }

    @Override
    public View getView() {
        return maskView;
    }


    @Override
    public void onPlayerEvent(EventWrapper event) {
        if ("player_event_on_info".equals(event.getEventName())) {
            int state = (Integer) event.getArg(1);
        } else if (!"player_event_set_data".equals(event.getEventName())) {
            // Completion hides the whole mask layer, not just the icon.
            if ("player_event_on_complete".equals(event.getEventName())) {
                if (maskView != null) {
                    maskView.setVisibility(View.GONE);
                }
            } else if ("player_event_go_back_or_foreground".equals(event.getEventName())
                    && (Boolean) event.getArg(4)) {
                // On returning to the foreground with the flag argument true, the saved mute state
                // is reapplied and the voice icon is refreshed to match.
                ResourceUtils.restoreMuteState(getPlayer());
                resetVoice();
            }
        }
    }

    @Override
    public void onSystemEvent(EventWrapper event) {
        if ("system_event_volume_changed".equals(event.getEventName())) {
            // While the PlayerManager instance is playing, a volume change keeps this ad muted and
            // goes no further.
            if (PlayerManager.getInstance().isPlaying()) {
                getPlayer().setMuted(true);
                return;
            }
            if (getPlayer().isComplete() || getPlayer().isPreparing()) {
                return;
            }
            int newVolume = (Integer) event.getArg(5);
            final boolean activated = BasePlayer.sActive;
            // Mute is toggled only when sActive is true and the volume rises above 0, or when
            // sActive is false and the volume drops to 0. For example, sActive false with a new
            // volume of 0 toggles, while sActive false with a volume of 5 does not.
            if (activated && newVolume > 0 || !activated && newVolume == 0) {
                ResourceUtils.toggleMute(getPlayer());
                resetVoice();
            }
        } else if ("system_event_connect_changed".equals(event.getEventName()) && !NovelNavigator.isAllowed()) {
            NetworkInfo networkInfo = NovelNavigator.getNetworkInfo();
            boolean connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            if (connected && getPlayer().isPlaying()) {
                getPlayer().pause();
                ToastBuilder.makeFromResource(AdSdkManager.getContext(), R.string.novel_video_pause_tips).showLegacy(false);
            }
        }
    }

    public void refreshPlayIcon() {
        final boolean nightMode = AppRuntime.isNightMode();
        ImageView icon = playIcon;
        if (icon != null) {
            icon.setImageResource(nightMode
                    ? R.drawable.novel_ic_video_play_icon_night
                    : R.drawable.novel_ic_video_play_icon_day
            );
        }
    }


    @Override
    public void createView() {
        // The mask starts GONE and becomes visible only on a start event whose series carries
        // media info.
        this.maskView = View.inflate(this.context,
                R.layout.novel_ad_hv_mask_layer_layout, null);
        this.maskView.setVisibility(View.GONE);
        this.coverImage = this.maskView.findViewById(R.id.cover_image);
        this.playIcon = this.maskView.findViewById(R.id.iv_play_icon);
        this.voiceView = this.maskView.findViewById(R.id.voice_view);
        this.voiceView.setVideoPlayer(this.getPlayer());
        this.remainTimeView = this.maskView.findViewById(R.id.video_remain_time_view);
        RelativeLayout cardLayout = this.maskView.findViewById(R.id.mask_bottom_card_layout);
        ResourceUtils.setupCardLayout(cardLayout);
        if (this.maskView != null) {
            this.maskView.setOnClickListener(this);
        }
        if (this.voiceView != null) {
            this.voiceView.setOnClickListener(this);
        }
    }

    @Override
    public void onControlEvent(EventWrapper event) {
        if (event == null || TextUtils.isEmpty(event.getEventName())) {
            return;
        }
        // Event names that match no case are ignored.
        switch (event.getEventName()) {
            case "control_event_start":
                ResourceUtils.restoreMuteState(getPlayer());
                this.resetVoice();
                if (this.remainTimeView != null) {
                    this.remainTimeView.resetView();
                }
                if (this.playIcon != null) {
                    this.playIcon.setVisibility(View.GONE);
                }
                if (this.coverImage != null) {
                    this.coverImage.setVisibility(View.GONE);
                }
                if (this.getPlayer() != null && this.getPlayer().getVideoSeries() != null
                        && this.getPlayer().getVideoSeries().getMediaInfo() != null) {
                    this.refreshPlayIcon();
                    if (this.maskView != null) {
                        this.maskView.setVisibility(View.VISIBLE);
                    }
                    if (this.actionListener != null) {
                        AdDetailVideoClick click = (AdDetailVideoClick) this.actionListener;
                    }
                }
                // A countdown needs the current ad to request autoplay, a nonzero remaining time
                // from config, and the raised autoPlayed latch. If the ad requests autoplay but
                // either of the other two is missing, the latch is cleared and the method returns.
                boolean autoPlay = AdUtils.getCurrentAd() == null ? false : AdUtils.getCurrentAd().autoPlay;
                if (autoPlay) {
                    int remainTime = NovelAdConfig.getRemainTime(true);
                    if (remainTime == 0 || !AdViewHolder.autoPlayed.get()) {
                        AdViewHolder.autoPlayed.set(false);
                        return;
                    }
                    // A countdown starts only when none is running; RemainTimeCallback later
                    // clears both flags.
                    if (!this.remainTimeShown.get() && this.remainTimeView != null) {
                        this.remainTimeShown.set(true);
                        this.remainTimeView.startCountDown(remainTime, new RemainTimeCallback(this));
                    }
                }
                break;
            case "control_event_pause":
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                if (coverImage != null) {
                    coverImage.setVisibility(View.VISIBLE);
                }
                break;
            case "control_event_resume":
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                if (coverImage != null) {
                    coverImage.setVisibility(View.GONE);
                }
                break;
            case "control_event_stop":
                if (callback != null) {
                    callback.onStopped();
                }
                break;
            case "control_event_sync_progress":
                // Argument 2 carries the duration and argument 1 the progress. The cover is always
                // hidden, but the listener is told only when the duration is nonzero.
                int duration = (Integer) event.getArg(2);
                int progress = (Integer) event.getArg(1);
                updateRemainTime(duration, progress);
                if (coverImage != null) {
                    coverImage.setVisibility(View.GONE);
                }
                if (duration != 0) {
                    if (callback != null) {
                        callback.onProgressSynced();
                    }
                }
                break;
        }


    }

    public final void resetVoice() {
        if (this.voiceView != null) {
            this.voiceView.updateVoiceState();
        }
    }

    /**
     * Remaining time is the duration minus the progress, clamped at zero. For example, 30 and 12
     * give 18, which is formatted and shown, and the voice view stays visible. Progress at or past
     * the duration clears the text and hides the voice view.
     */
    public void updateRemainTime(int duration, int progress) {
        if (remainTimeView == null) {
            return;
        }
        int rtime = duration - progress;
        if (rtime < 0) {
            rtime = 0;
        }
        remainTimeView.setAllRemainTimeTextDesc((rtime > 0) ? ResourceUtils.formatRemainTime(rtime) : null);
        voiceView.setVisibility((rtime <= 0) ? View.GONE : View.VISIBLE);
    }


    public interface MaskActionListener {

    }

    /**
     * Lets an owner show or hide its own cover when playback stops or progress resumes.
     */
    public interface VisibilityListener {
        void onStopped();

        void onProgressSynced();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // A mask click passes the player's current position and duration to clickVideoArea.
        if (v == this.maskView) {
            if (this.actionListener != null) {
                int bufferRemainTime = this.getPlayer().getPosition();
                int playRemainTime = this.getPlayer().getDuration();
                ((AdDetailVideoClick) this.actionListener).clickVideoArea(bufferRemainTime, playRemainTime);
            }
        } else if (v == this.voiceView) {
            // Toggles mute first, so the state read afterwards is the new one: "closevoice" is
            // reported when now muted and "openvoice" when unmuted.
            ResourceUtils.toggleMute(getPlayer());
            resetVoice();
            if (this.actionListener != null) {
                boolean mute = ResourceUtils.isMuted(getPlayer());
                String tag = mute ? "closevoice" : "openvoice";
                ((AdDetailVideoClick) this.actionListener).reportAdClickUrl(tag);
            }
        }
    }

}
