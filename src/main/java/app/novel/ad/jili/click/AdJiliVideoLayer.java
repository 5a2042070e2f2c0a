/*
 * Draws the control layer over a rewarded video ad: a progress bar, a remaining-time view, a mute
 * toggle and a close button. Player events drive it: progress syncs go to updateProgress, which
 * sets the countdown text and reveals the close button, and completion hides the layer and calls
 * reportComplete. Clicks on the mute button or the top-right hot area reach onClick, which toggles
 * sound or, once the close button is visible, pauses and either finishes the ad or opens a reward
 * dialog. initView must run first, because updateProgress, showCloseButtonIfReady and onClick use
 * the views it looks up without null checks.
 */
package app.novel.ad.jili.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.BasePlayer;
import app.video.control.PlayerController;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.config2.AdStatistics;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import support.ui.anim.util.InterpolatorFactory;
import app.novel.core.util.BeanManager;
import novel.core.lib.common.book.Logger;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;
import app.novel.ad.AdInfo;
import novel.stat.event.NovelVideoSource;
import pay.widget.purchase.AdEventBus;

public class AdJiliVideoLayer extends BaseAdView implements View.OnClickListener {

    /**
     * Inflated in initView, returned by getView and hidden when playback completes.
     */
    public View rootView;

    public NovelAdJiliRemainTimeView remainTimeView;

    public NovelAdJiliVideoView videoView;

    public ProgressBar progressBar;

    public ImageView muteButton;

    public ImageView closeButton;

    public String referer;

    public View topRightHotArea;
    public boolean paused = false;

    public AdInfo adData;
    public String label;
    /**
     * Play position at which the reward is earned; when it is zero or less, updateProgress writes
     * no countdown text at all.
     */
    public int adDuration;
    /**
     * Play position from which the ad may be closed; when it is zero or less, the close button
     * appears only once adDuration is reached.
     */
    public int closeThreshold;
    /**
     * Created on the first buffering start and reused for every later one.
     */
    public CountdownRunnable countdownTimer;

    /**
     * Set once the reward dialog has been shown; nothing in this class clears it.
     */
    public boolean dialogShown = false;
    /** The ad starts with sound when the device is not silent. */
    public boolean muteEnabled;
    /** The video's orientation, "horizontal" or "vertical", for the statistics. */
    public String orientation;

    public String detailUrl;

    /**
     * Null or empty URLs are ignored, so an earlier value is kept.
     */
    public void setDetailUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.detailUrl = url;
        }
    }

    public AdJiliVideoLayer(Activity context) {
        super(context);
    }


    @Override
    public View getView() {
        return rootView;
    }

    // 订阅的事件类型
    @Override
    public int[] getEventTypes() {
        return new int[] {1, 4, 2};
    }

    @Override
    public void onSystemEvent(EventWrapper event) {
        // Volume changes are handled only while the player reports neither prepared nor blocked.
        // The flag set with volume 3, or the flag clear with volume 0, toggles the sound; the flag
        // set with volume 0 only redraws the icon from the flag.
        if ("system_event_volume_changed".equals(event.getEventName()) && !getPlayer().isPrepared() && !getPlayer().isBlocked()) {
            int volume = (int)event.getArg(5);
            boolean isGlobalMuted = BasePlayer.isGloballyActive();
            if ((isGlobalMuted && volume > 0) || (!isGlobalMuted && volume == 0)) {
                toggleMute();
            } else {
                updateMuteIcon(BasePlayer.isGloballyActive());
            }
        }
    }

    @Override
    public void onControlEvent(EventWrapper event) {
        if ("control_event_sync_progress".equals(event.getEventName())) {
            int currentPosition = (int)event.getArg(1);
            int duration = (int)event.getArg(2);
            int bufferPosition = (int)event.getArg(3);
            updateProgress(currentPosition, duration, bufferPosition);
        }
    }

    @Override
    public void onPlayerEvent(EventWrapper event) {
        // Only acts when the event's argument 4 is true. The device volume is read again, and
        // sound stays off if the shared Logger.muted flag is set or the volume is zero; the
        // progress carried by the event is then redrawn.
        if ("player_event_go_back_or_foreground".equals(event.getEventName()) && (boolean)event.getArg(4)) {
            int volume = Logger.getVolume(context);
            boolean muted = (Logger.muted || volume <= 0);
            getPlayer().setMuted(muted);
            updateMuteIcon(muted);
            int currentPosition = (int)event.getArg(1);
            int duration = (int)event.getArg(2);
            int bufferPosition = (int)event.getArg(3);
            updateProgress(currentPosition, duration, bufferPosition);
        } else if ("player_event_on_prepared".equals(event.getEventName())) {
            int currentPosition = getPlayer().getCurrentPosition();
            if (progressBar != null) {
                progressBar.setMax(currentPosition);
            }

        } else if ("player_event_on_complete".equals(event.getEventName())) {
            if (rootView != null) {
                // The whole layer is hidden before reporting; reportComplete's completed flag
                // stops a second count if updateProgress already reported the end.
                rootView.setVisibility(View.GONE);
            }
            reportComplete();
        }
        else if("player_event_on_info".equals(event.getEventName())) {
            int whatId = (int)event.getArg(1);
            if (whatId == 701) { // buffer start
                if (countdownTimer == null) {
                    countdownTimer = new CountdownRunnable(this, 2000L);
                }
                // The runnable is posted only when its cancelled flag is set; the flag is cleared
                // and pending posts are removed first, so only one copy waits on the main handler.
                if (countdownTimer.cancelled) {
                    countdownTimer.cancelled = false;
                    InterpolatorFactory.getMainHandler().removeCallbacks(countdownTimer);
                    InterpolatorFactory.getMainHandler().postDelayed(countdownTimer, 1L);
                }
            } else if (whatId == 702) { // buffer stop
                if (countdownTimer != null) {
                    // Buffering end only marks the runnable cancelled; it is not removed from the
                    // handler here.
                    countdownTimer.cancelled = true;
                }
            }
        }
    }

    public void setReferer(String referer) {
        // Same rule as setDetailUrl: null or empty values keep the earlier referer.
        if (!TextUtils.isEmpty(referer)) {
            this.referer = referer;
        }
    }

    public final void updateMuteIcon(boolean isOn) {
        if (muteButton == null) {
            return;
        }
        muteButton.setImageResource(isOn ? R.drawable.novel_customs_new_player_mute_open : R.drawable.novel_ad_jili_video_mute_close_d20);
    }

    public final void toggleMute() {
        // The new mute state is the opposite of BasePlayer.isGloballyActive(). When the flag is
        // set, the result is unmuted, so a zero device volume is first raised to 35 percent of the
        // maximum.
        boolean newMuted = BasePlayer.isGloballyActive();
        if (newMuted) {
            int volume = Logger.getVolume(getWindowContext());
            if (volume == 0) {
                int maxVolume = Logger.getMaxVolume(getScreen());
                // The cast truncates: a maximum of 15 gives 5.25, so the volume becomes 5.
                Logger.setVolume(getScreen(), (int) (maxVolume * 0.35));
            }
        }
        newMuted = !newMuted;
        updateMuteIcon(newMuted);
        getPlayer().setMuted(newMuted);
        // Logger.muted is shared and is read back when the player returns to the foreground.
        Logger.muted = newMuted;
    }

    public final void updateProgress(int currentPosition, int duration, int bufferPosition) {
        if (progressBar != null) {
            progressBar.setProgress(currentPosition);
        }
        // Runs before the text update, so the close button can appear in the same sync that
        // crosses a threshold.
        showCloseButtonIfReady(currentPosition);
        if (adDuration > 0) {
            // Example with closeThreshold 5000 and adDuration 15000: at position 3000, 2000
            // remains until the ad may be closed; at 6000, 9000 remains until the reward; from
            // 15000 on, the reward text is final and completion is reported.
            if (closeThreshold > 0 && currentPosition < closeThreshold) {
                int remainTime = closeThreshold - currentPosition;
                String desc = ResourceUtils.formatTime(remainTime) + "后可关闭广告";
                remainTimeView.setRemainTimeTextDesc(desc);
                updateCloseButton(false);
                remainTimeView.invalidate();
            } else {
                int remainTime = adDuration - currentPosition;
                if (remainTime > 0) {
                    String desc = ResourceUtils.formatTime(remainTime) + "后可领奖励";
                    remainTimeView.setRemainTimeTextDesc(desc);
                    updateCloseButton(false);
                } else {
                    remainTimeView.setRemainTimeTextDesc("已领取奖励");
                    updateCloseButton(false);
                    // reportComplete ignores repeated calls, so this branch can run on every later
                    // sync without recounting.
                    reportComplete();
                }
            }
        }
        if (progressBar != null) {
            // The maximum is set from the event's duration on every sync and replaces the value
            // set on prepare.
            progressBar.setMax(duration); // set player duration
        }
        if (progressBar != null) {
            progressBar.setSecondaryProgress(bufferPosition);
        }
    }

    public final void showCloseButtonIfReady(int pos) {
        // All work is skipped once the close button is visible, so the margin change happens only
        // once. Reaching closeThreshold or reaching adDuration each reveals the button, sets the
        // remain-time view's end margin to the 43dp dimension and passes false to
        // updateCloseButton.
        if (closeButton.getVisibility() != View.VISIBLE) {
            if (closeThreshold > 0 && pos >= closeThreshold) {
                closeButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = remainTimeView.getLayoutParams();
                if (params instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) params).setMarginEnd(
                            (int) context.getResources().getDimension(R.dimen.novel_dimens_43dp)
                    );
                }
                remainTimeView.setLayoutParams(params);
                updateCloseButton(false);
            }
            // For example, with adDuration 15000 a position of 15000 gives 15000 - 15000 = 0,
            // which counts as reached.
            if (adDuration > 0 && adDuration - pos <= 0) {
                closeButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = remainTimeView.getLayoutParams();
                if (params instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) params).setMarginEnd(
                            (int) context.getResources().getDimension(R.dimen.novel_dimens_43dp)
                    );
                }
                remainTimeView.setLayoutParams(params);
                updateCloseButton(false);
            }
        }
    }

    @Override
    public void initView() {
        // Inflated without a parent; getView hands this root to the player.
        rootView = LayoutInflater.from(context).inflate(R.layout.novel_advertisement_jili_video_layer, null, false);
        // remain time view
        remainTimeView = rootView.findViewById(R.id.novel_ad_jv_remain_time_view);

        // mute switch button
        muteButton = rootView.findViewById(R.id.mute_btn);
        // close button
        closeButton = rootView.findViewById(R.id.close_btn);
        topRightHotArea = rootView.findViewById(R.id.v_top_right_hot_area);

        // set click listener
        muteButton.setOnClickListener(this);
        // 默认静音
        getPlayer().setMuted(true);
        updateMuteIcon(true);
        muteButton.setVisibility(View.VISIBLE);
        // The close button has no listener of its own; closing goes through this hot area, and
        // onClick acts only while the close button is visible.
        topRightHotArea.setOnClickListener(this);

        closeButton.setImageResource(R.drawable.novel_ad_jili_video_close_d20);
        remainTimeView.setListener(new RemainTimeListener(this));

        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Statistics are chosen from BasePlayer.sActive before toggleMute changes any state. After
        // the toggle, the controller, when present, receives sActive as read then.
        if (v.equals(muteButton)) {
            if (adData != null) {
                String adId = adData.adId;
                String extra = adData.title;
                if (BasePlayer.sActive) {
                    AdStatistics.reportMuteBtnActive(adId);
                } else {
                    AdStatistics.reportMuteBtnInactive(adId);
                }
            }
            toggleMute();
            if (getPlayer().getControllerHolder() != null) {
                boolean muted = BasePlayer.sActive;
                PlayerController player = getPlayer().getControllerHolder().controller;
                if (player != null) {
                    player.setMuted(muted);
                }
            }
        }
        if (v.equals(topRightHotArea) && closeButton.getVisibility() ==
                View.VISIBLE) {
            // Playback is paused before a choice is made: an ad that is already completed finishes
            // directly, and any other ad shows the reward dialog.
            getPlayer().pause();
            if (videoView != null && videoView.completed) {
                videoView.finishAd(true);
            } else {
                showRewardDialog();
            }
            if (adData != null) {
                AdEventBus.logEvent(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.toAdIdParam(adData.adId), null, null, "encourage", "bfclose");
            }
            if (adData != null) {
                // Both reports carry the buffer position; the second one also adds the current
                // play position.
                AdStatistics.reportClose(context, NovelVideoSource.NAVIDEO, String.valueOf(getPlayer().getBufferPosition()), adData.adId);
                AdStatistics.reportCloseProgress(NovelVideoSource.NAVIDEO, String.valueOf(getPlayer().getBufferPosition()), String.valueOf(getPlayer().getCurrentPosition()), adData.adId);
            }
        }
    }

    /**
     * Finishes the host only when the layer's context is an Activity; otherwise it does nothing.
     */
    public static void finishActivity(AdJiliVideoLayer layer) {
        Context context = layer.context;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public final void showRewardDialog() {
        boolean nightModeOn = AppRuntime.isNightMode();
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(context);
        // The dialog is not cancelable, so it is left only through its buttons, handled by
        // UnbackDialogListener and RewardExitDialogListener.
        builder.setCancelable(false);
        builder.setTitle("提示");

        builder.setTitleColor(nightModeOn ? Color.WHITE : 0xFF333333);
        builder.setMessage("观看完整视频可获得额外奖励哦！");
        builder.setPositiveButton("继续观看", new UnbackDialogListener(this));

        builder.setPositiveTextColor(0xFFFF824A);
        builder.setNegativeButton("残忍关闭", new RewardExitDialogListener(this));

        builder.setNegativeTextColor(nightModeOn ? 0xB2FFFFFF : Color.BLACK);
        // The message view is taken from the shown dialog and recolored only when it is a
        // TextView.
        View message = builder.show().findViewById(R.id.dialog_message);
        if (message instanceof TextView) {
            ((TextView)message).setTextColor(nightModeOn ? 0xB2FFFFFF : 0xFF525252);
        }

        dialogShown = true;
        // Reads adData.adId only when ad data was set, like the close path in onClick.
        if (adData != null) {
            AdEventBus.logEvent(ResourceUtils.getAdSource(true), "show", "afd", AdStatistics.toAdIdParam(adData.adId), null, null, "encourage", "closead");
        }
    }

    public final void reportComplete() {
        // The completed flag makes this run at most once per video view, although both the
        // complete event and updateProgress call it. Nothing happens without a video view. The
        // status report is sent only when the view's statistics are disabled; the tail-panel event
        // and the counter are sent in every case.
        if (videoView != null && !videoView.completed) {
            videoView.completed = true;
            if (!(videoView.isStatsEnabled())) {
                BeanManager.reportStatus("complete");
            }
            AdEventBus.post(new NovelAdJiliVideoView.NovelAdTailPanel());
            BeanManager.incrementCount("eva_complete_times");
        }
    }


    public void updateCloseButton(boolean bEnable) {
        // A locked remain-time view ignores state changes, and the video view is then not updated
        // either.
        if (remainTimeView.isLocked()) {
            return;
        }
        if(remainTimeView != null){
            remainTimeView.setCloseBtnState(bEnable);
            if (videoView != null) {
                videoView.setRemainTimeViewState(bEnable);
            }
        }
    }

}
