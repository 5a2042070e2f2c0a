/*
 * Builds the end card shown when the reward video completes. The player's completion event
 * inflates a horizontal or vertical layout into a stub and binds the ad's icon, title,
 * description, rating, comment count and app details. It then sets up the download button
 * according to the ad's action state. rootView, adInfo and videoView must be set before
 * completion. bindViews fills downloadButton and appPackage, and setupDownloadButton reads both.
 * The static closeEndFrame finishes the activity, sends close statistics, and then does reward
 * bookkeeping that depends on the ad type.
 */
package app.novel.ad.jili.click;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.config2.AdStatistics;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;
import app.util.text.StringUtils;
import novel.ad.action.ActionLauncher;
import novel.download.task.DetailInfoBinder;
import app.core.lib.common.media.player.PlayerManager;
import novel.prefs.NovelPrefs;
import app.novel.ad.AdInfo;
import impl.common.novel.module.tts.reward.helper.TtsMultiRewardHelper;
import impl.common.novel.module.tts.reward.helper.TtsRewardHelper;
import core.common.novel.business.tts.reward.model.TtsMultiRewardInfo;
import core.client.reader.ui.tts.model.TtsRewardInfo;
import novel.util.NovelUtils;
import novel.stat.event.NovelVideoSource;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoEndFrameDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import androidx.core.content.ContextCompat;

import pay.widget.purchase.AdEventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EndFrameAdView extends BaseAdView {

    /**
     * Set by inflateLayout, and every view lookup below searches inside it.
     */
    public ViewGroup rootView;
    public NovelAdJiliVideoEndFrameDownloadBtnView downloadButton;
    public NovelAdJiliVideoView videoView;
    public AdInfo adInfo;
    /**
     * appPackage and appLink are copied from adInfo in bindViews, so they stay null until the end
     * frame is bound.
     */
    public String appPackage;
    public String appLink;
    /**
     * Read only by closeEndFrame, which sends it in the callback event for ad type 3000.
     */
    public String videoUrl;
    /** The page the end card is on, as its statistics and app links name it. */
    public String pageType;

    public EndFrameAdView(Activity activity) {
        super(activity);
    }

    @Override
    public void inflateLayout() {
        // Inflated without a parent, so the XML root's layout attributes are not applied at this
        // point.
        rootView = (ViewGroup) View.inflate(context, R.layout.novel_ad_end_frame_layout, null);
    }

    public void setVideoUrl(String url) {
        // Null or empty input is ignored, so a previously set URL is kept.
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int[] getEventTypes() {
        // Registers for the single event type 4.
        return new int[]{
                4,
        };
    }

    /**
     * Events of the registered type are received, but nothing is done with them.
     */
    @Override
    public void onEvent(EventWrapper e) {

    }

    @Override
    public void onPlayerEvent(EventWrapper e) {
        // The base handling runs first, before the end card is built.
        super.onPlayerEvent(e);
        String eventName = e.getEventName();
        // On completion the end frame is inflated first, and then the ad's detail URL is launched
        // under the video-tail source.
        if ("player_event_on_complete".equals(eventName)) {
            inflateStubLayout();
            if (adInfo != null) {
                ActionLauncher.launch(NovelVideoSource.NAVIDEO_TAIL, adInfo.detailUrl);
            }
        }
    }

    /**
     * Only layoutType 1 or 2 inflates the stub. Any other value leaves the stub in place and
     * binds nothing.
     */
    public final void inflateStubLayout() {
        // Without a root view or an end-frame config, nothing is inflated and the card stays
        // empty.
        if (rootView == null || adInfo == null || adInfo.endFrame == null) {
            return;
        }
        // A ViewStub can inflate only once, and afterwards findViewById no longer finds it. A
        // second completion event therefore finds no stub and keeps the end frame already bound.
        if (rootView.findViewById(R.id.novel_ad_end_frame_stub) == null) {
            return;
        }
        ViewStub stub = null;
        // For example, layoutType 1 selects the horizontal layout and layoutType 2 the vertical
        // one, both through the same stub id.
        if (adInfo.endFrame.layoutType == 1) {
            stub = (ViewStub) (rootView.findViewById(R.id.novel_ad_end_frame_stub));
            stub.setLayoutResource(R.layout.novel_ad_jili_end_frame_horizonal);
            stub.inflate();
        } else if (adInfo.endFrame.layoutType == 2) {
            stub = (ViewStub) (rootView.findViewById(R.id.novel_ad_end_frame_stub));
            stub.setLayoutResource(R.layout.novel_ad_jili_end_frame_vertical);
            stub.inflate();

        } else {
            return;
        }
        // Must run before setupDownloadButton, because it looks up downloadButton and copies
        // appPackage, both of which the button setup reads.
        bindViews();
        setupDownloadButton();
    }

    public final void bindViews() {
        // When videoView is null, this returns early and downloadButton stays unset, so
        // setupDownloadButton then does nothing either.
        if (adInfo == null || videoView == null) {
            return;
        }
        // Only one of the two layouts is inflated, so the background and layout containers may be
        // missing and are null-checked. The other views are used directly and must exist in both
        // layouts.
        View elementBg = rootView.findViewById(R.id.element_bg);
        RelativeLayout horonalLayout = (RelativeLayout) rootView.findViewById(R.id.end_frame_horizonal_layout);

        ConstraintLayout verticalLayout = (ConstraintLayout) rootView.findViewById(R.id.end_frame_vertical_layout);
        TextView closeAd = (TextView) rootView.findViewById(R.id.end_frame_close_ad_btn);
        View hotArea = rootView.findViewById(R.id.v_top_right_hot_area);
        NovelContainerImageView avatarView = rootView.findViewById(R.id.end_frame_icon);
        TextView usernameView = rootView.findViewById(R.id.end_frame_name);
        TextView rateNumView = rootView.findViewById(R.id.end_frame_rating_num);
        NovelRatingStarView rateStarView = rootView.findViewById(R.id.end_frame_rating_star);
        TextView contentView = rootView.findViewById(R.id.end_frame_content);
        TextView commentView = rootView.findViewById(R.id.end_frame_comment);
        ImageView ivCloseBtn = rootView.findViewById(R.id.jili_end_frame_close_btn);
        // Every click handler receives this view so that it can reach the bound ad state.
        ivCloseBtn.setOnClickListener(new JiliVideoPlayClick(this));
        if (horonalLayout != null){
            horonalLayout.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_b3000000));
        }
        if (elementBg != null){
            elementBg.setBackground(context.getResources().getDrawable(R.drawable.
                    novel_jili_bg_end_frame_element));
        }
        if (verticalLayout != null) {
            verticalLayout.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_b3000000));
        }
        usernameView.setTextColor(ResourceUtils.getColor(R.color.ffffff));
        rateNumView.setTextColor(ResourceUtils.getColor(R.color.ffffff));
        // The star view takes separate filled and gray drawables, which set the look of its rated
        // and unrated parts.
        rateStarView.setStarColorDrawable(context.getResources().getDrawable(R.drawable.
                novel_jili_video_rate_star_color_d20));
        rateStarView.setStarGrayDrawable(context.getResources().getDrawable(R.drawable.
                novel_jili_video_rate_star_gray_d20));
        contentView.setTextColor(ResourceUtils.getColor(R.color.ffffff));
        commentView.setTextColor(ResourceUtils.getColor(R.color.ffffff));
        downloadButton = rootView.findViewById(R.id.end_frame_download);
        // downloadButton is assigned here, and setupDownloadButton returns early until this has
        // happened.
        downloadButton.setBackground(context.getResources().getDrawable(R.drawable.novel_jili_end_frame_shape_btn_download_normal));
        // App details are bound in the same pass, after the main colors are set.
        bindAppInfo();

        if (null != hotArea) {
            hotArea.setOnClickListener(new JiliVideoNoOpClick(this));
        }
        // The close text color is chosen once, at bind time, from the current night mode, so a
        // later mode switch does not recolor it.
        boolean nightMode = AppRuntime.isNightMode();
        int color = nightMode ? R.color.novel_color_ffffffff : R.color.novel_color_FFFFFF_progress;
        closeAd.setTextColor(ContextCompat.getColor(context, color));
        closeAd.setOnClickListener(new JiliVideoPauseClick(this));
        String imageUrl = adInfo.imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            avatarView.setImageURI(imageUrl);
        }
        String title = adInfo.title;
        if (!TextUtils.isEmpty(title)) {
            usernameView.setText(title);
        }
        String content = adInfo.description;
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        float rate = adInfo.rating;
        // A rating shows only if it is within (0, 5] and the action state is neither 10 nor 12.
        // For example, 4.26 is formatted as "4.3" and the star view receives 4.3, so the number
        // and the stars agree.
        if (rate > 0 && rate <= 5 && canShowRating()) {
            rateNumView.setVisibility(View.VISIBLE);
            rateStarView.setVisibility(View.VISIBLE);
            // Locale.ROOT keeps the decimal separator a '.', which Float.parseFloat requires. A
            // locale that uses a comma would make the parse fail.
            DecimalFormat fnum = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            String rateStr = fnum.format(rate);
            rateNumView.setText(rateStr);
            rateStarView.setRate(Float.parseFloat(rateStr));
        } else {
            rateNumView.setVisibility(View.GONE);
            rateStarView.setVisibility(View.GONE);
        }
        int comments = adInfo.commentCount;
        // The comment line needs a positive count and passes the same action-state check as the
        // rating.
        if (comments > 0 && canShowRating()) {
            commentView.setVisibility(View.VISIBLE);
            if (videoView != null) {
                commentView.setText(videoView.formatCommentCount(comments));
            }
        } else {
            commentView.setVisibility(View.GONE);
        }
        // Stored on the view, where setupDownloadButton reads appPackage to restore download
        // progress.
        appPackage = adInfo.packageName;
        appLink = adInfo.deepLink;

        avatarView.setOnClickListener(new JiliVideoTailIconClick(this));
        usernameView.setOnClickListener(new JiliVideoTailUsernameClick(this));
        rateNumView.setOnClickListener(new JiliVideoTailHotAreaClick(this));
        rateStarView.setOnClickListener(new JiliVideoTailHotAreaAltClick(this));
        contentView.setOnClickListener(new JiliVideoTailHotAreaSecondClick(this));
        commentView.setOnClickListener(new JiliVideoTailHotAreaThirdClick(this));
    }

    /**
     * Shows the app info row only when DetailInfoBinder reports valid data and hides it otherwise.
     * The row is cast and used without a null check, so the layout must contain it.
     */
    public final void bindAppInfo() {
        if (adInfo != null) {
            DetailInfoBinder binder = new DetailInfoBinder(adInfo.appInfo, adInfo.detailUrl);
            if (binder.isValid()) {
                ((LinearLayout) rootView.findViewById(R.id.ad_jili_download_ll_app_info)).setVisibility(View.VISIBLE);
                TextView tvVersion = rootView.findViewById(R.id.ad_jili_download_tv_version);
                TextView tvDeveloper = rootView.findViewById(R.id.ad_jili_download_tv_developer_name);
                TextView tvPrivacy = rootView.findViewById(R.id.ad_jili_download_tv_privacy);
                TextView tvPermission = rootView.findViewById(R.id.ad_jili_download_tv_permission);
                // Each text view is null-checked before it is colored, but it is passed to the
                // binder either way.
                if (tvVersion != null) {
                    tvVersion.setTextColor(ResourceUtils.getColor(R.color.NC198));
                }
                if (tvPrivacy != null) {
                    tvPrivacy.setTextColor(ResourceUtils.getColor(R.color.NC198));
                }
                if (tvPermission != null) {
                    tvPermission.setTextColor(ResourceUtils.getColor(R.color.NC198));
                }
                if (tvDeveloper != null) {
                    tvDeveloper.setTextColor(ResourceUtils.getColor(R.color.NC198));
                }
                binder.bindVersion(tvVersion);
                binder.bindAuthor(tvDeveloper);
                binder.bindPrivacy(tvPrivacy);
                binder.bindPermission(tvPermission);
            } else {
                ((LinearLayout) rootView.findViewById(R.id.ad_jili_download_ll_app_info)).setVisibility(View.GONE);
            }
        }
    }

    public final void setupDownloadButton() {
        // Action state 0 or a missing button skips all button setup as well as the show statistic.
        if (adInfo == null || adInfo.getActionState() == 0 || downloadButton == null) {
            return;
        }
        if (!TextUtils.isEmpty(adInfo.buttonText)) {
            downloadButton.setText(adInfo.buttonText);
        }
        // States 10 and 12 use the link icon and their own click handler. States 11 and 13 use the
        // start icon, restore download progress for a known package, and hand the button to the
        // video view. States 12 and 13 also put a click handler on the element background.
        if (adInfo.getActionState() == 10) {
            downloadButton.setIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
            downloadButton.setOnClickListener(new JiliVideoTailButtonClick(this));
        } else if (adInfo.getActionState() == 11) {
            downloadButton.setIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
            if (!TextUtils.isEmpty(appPackage)) {
                downloadButton.setPackageState(appPackage, adInfo.progress);
            }
            if (videoView != null) {
                videoView.bindDownloadButton(downloadButton,true);
            }
        } else if (adInfo.getActionState() == 12) {
            downloadButton.setIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
            downloadButton.setOnClickListener(new JiliVideoTailButtonSimpleClick(this));
            rootView.findViewById(R.id.element_bg).setOnClickListener(new JiliVideoCloseClick(this));
        } else if (adInfo.getActionState() == 13) {
            downloadButton.setIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
            if (!TextUtils.isEmpty(appPackage)) {
                downloadButton.setPackageState(appPackage, adInfo.progress);
            }
            rootView.findViewById(R.id.element_bg).setOnClickListener(new JiliVideoReplayClick(this));
            if (videoView != null) {
                videoView.bindDownloadButton(downloadButton,true);
            }
        }
        if (videoView != null) {
            // The show statistic is sent once per setup, only when a video view is attached and
            // the action state is non-zero.
            AdEventBus.sendStatistics(ResourceUtils.getAdSource(true), "show", "afd", AdStatistics.getAdTypeName(adInfo.adType), "lastpage", null, "encourage" ,"");
        }
    }

    /**
     * Static, so that click handlers can close the card. finish() only schedules the activity's
     * teardown, so the statistics and reward bookkeeping after it still run.
     */
    public static void closeEndFrame(EndFrameAdView view) {
        if (view.context instanceof Activity) {
            ((Activity) view.context).finish();
        }
        if (view.videoView != null) {
            if (view.adInfo != null) {
                AdEventBus.sendStatistics(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.getAdTypeName(view.adInfo.adType), "lastpage", null, "encourage" ,"bfclose");
            }
        }
        if (view.adInfo != null) {
            // The player's current position is logged as the close point, so getPlayer() must
            // return a player here.
            AdStatistics.sendCloseLog(view.context, NovelVideoSource.NAVIDEO_TAIL, String.valueOf(view.getPlayer().getCurrentPosition()), view.adInfo.detailUrl);
        }
        // At most one adType branch runs. 2000 posts an exit event, 4000 and 6000 store a reward
        // expiry time, 5000 and 7000 store the remaining multi-reward time, and 3000 posts a
        // callback.
        if (view.adInfo != null && view.adInfo.adType == 2000) {
            AdEventBus.post(new NovelAdJiliVideoView.ExitEvent());
        }

        if (view.adInfo != null && view.adInfo.adType == 4000) {
            // Type 4000 looks up the reward by the current book id and type 6000 by the player's
            // current id, but both write to the same preference key.
            TtsRewardInfo rewardInfo = TtsRewardHelper.getRewardInfo(NovelUtils.getCurrentBookId());
            if (rewardInfo != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // rewardDuration is treated as seconds. For example, 300 becomes 300000 ms, so the
                // stored expiry is the current time plus five minutes.
                long durationMillis = rewardInfo.rewardDuration * 1000L;
                long expireTime = currentTimeMillis + durationMillis;
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_legal_tts_reward_play_expire_time", expireTime);
            }
        }

        if (view.adInfo != null && view.adInfo.adType == 6000) {
            TtsRewardInfo rewardInfo = TtsRewardHelper.getRewardInfo(PlayerManager.getInstance().getCurrentId());
            if (rewardInfo != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long durationMillis = rewardInfo.rewardDuration * 1000L;
                long expireTime = currentTimeMillis + durationMillis;
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_legal_tts_reward_play_expire_time", expireTime);
            }
        }

        if (view.adInfo != null && view.adInfo.adType == 5000) {
            TtsMultiRewardInfo rewardInfo = TtsMultiRewardHelper.getMultiRewardInfo(NovelUtils.getCurrentBookId());
            if (rewardInfo != null) {
                // leftTime is stored unchanged, with no current time added, unlike the expiry
                // branches.
                long finalTotalTime = rewardInfo.leftTime;
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_tts_multi_reward_total_left_time", finalTotalTime);
            }
        }

        if (view.adInfo != null && view.adInfo.adType == 7000) {
            TtsMultiRewardInfo rewardInfo = TtsMultiRewardHelper.getMultiRewardInfo(PlayerManager.getInstance().getCurrentId());
            if (rewardInfo != null) {
                long finalTotalTime = rewardInfo.leftTime;
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_tts_multi_reward_total_left_time", finalTotalTime);
            }
        }

        if (view.adInfo != null && view.adInfo.adType == 3000) {
            // The flag is true here, whereas RewardExitDialogListener posts false with its
            // callback.
            AdEventBus.post(new NovelAdJiliVideoView.CallbackEvent(view.videoUrl, true));
        }
    }

    /**
     * Delegates to whatever listener setupDownloadButton attached to the button. Until the end
     * frame is bound, the button is null and nothing happens.
     */
    public static void clickDownload(EndFrameAdView view) {
        if (view.downloadButton != null) {
            view.downloadButton.performClick();
        }
    }

    /**
     * Hides the rating and comment count for action states 10 and 12. adInfo must be non-null when
     * this is called.
     */
    public final boolean canShowRating() {
        return !(adInfo.getActionState() == 12 ||
                adInfo.getActionState() == 10);
    }

    public void checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
    }
}
