/*
 * Builds the end frame shown when an ad video finishes. On the player's complete event it inflates
 * a stub into a horizontal or vertical layout chosen by the video type and fills it from adData.
 * It then wires the click listeners, configures the download button by the ad's action state and
 * reports a tail show. bindEndFrameViews must run before bindDownloadButton, since it assigns
 * downloadButton and the downloadUrl field that the latter reads. adData, novelAdVideoView and
 * pageTag are not assigned in this class, and without adData or the video view nothing is bound.
 */
package novel.ad.tail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.browser.sailor.adapter.ResourceUtils;
import app.config2.AdStatistics;
import novel.ad.action.ActionLauncher;
import app.novel.ad.AdInfo;
import novel.stat.event.NovelVideoSource;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.baidu.searchbox.discovery.novel.video.view.NovelArcImageView;
import com.baidu.searchbox.discovery.novel.video.view.NovelDownloadButton;
import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.sdk.core.host.runtime.AdSdkManager;
import novel.core.lib.common.image.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NovelAdTailPanel extends BaseAdView {

    public String pageSource;
    /**
     * Default page value for the lastpage statistic; position 3000 keeps it, while 1000 and 2000
     * override it.
     */
    public String pageTag;

    /**
     * Copied from adData.source in bindEndFrameViews and used as the download address for action
     * states 11 and 13.
     */
    public String downloadUrl;
    public String extraInfo;
    /** The ad's app link and its web page, for the tail buttons (set with the end frame's views). */
    public String appUrl;
    public String webUrl;
    public ViewGroup rootView;
    public NovelDownloadButton downloadButton;

    public  NovelAdVideoView novelAdVideoView;

    public AdInfo adData;

    public  NovelArcImageView nArcImageView;

    /**
     * Simulates a tap on the download button, running whichever listener or download binding
     * bindDownloadButton gave it; it does nothing before the end frame is bound.
     */
    public static void closePanel(NovelAdTailPanel panel) {
        TextView button = panel.downloadButton;
        if (button != null) {
            button.performClick();
        }
    }

    public final void inflateEndFrameStub() {
        // Needs the root view and the ad's video info; without them nothing is inflated.
        if (rootView == null || adData == null || adData.videoInfo == null) {
            return;
        }
        // A ViewStub inflates only once: a second completion finds no stub and keeps the end frame
        // already bound.
        if (rootView.findViewById(R.id.novel_ad_end_frame_stub) == null) {
            return;
        }
        // Type 1 selects the horizontal layout and type 2 the vertical one, both set on the same
        // stub before inflating.
        if (adData.videoInfo.videoType == 1) {
            ViewStub horizontalFrameStub = (ViewStub) rootView.findViewById(R.id.novel_ad_end_frame_stub);
            horizontalFrameStub.setLayoutResource(R.layout.novel_ad_end_frame_horizonal);
            horizontalFrameStub.inflate();
        } else if (adData.videoInfo.videoType == 2) {
            ViewStub verticalFrameStub = (ViewStub) rootView.findViewById(R.id.novel_ad_end_frame_stub);
            verticalFrameStub.setLayoutResource(R.layout.novel_ad_end_frame_vertical);
            verticalFrameStub.inflate();
        }

        bindEndFrameViews();
        bindDownloadButton();
    }

    public final void bindDownloadButton() {
        // Nothing is configured for action state 0 or before bindEndFrameViews has found the
        // button.
        if (adData == null
                || adData.getActionState() == 0
                || downloadButton == null) {
            return;
        }

        if (!TextUtils.isEmpty(adData.downloadUrl)) {
            // The button caption is taken from adData.downloadUrl when non-empty; otherwise the
            // layout's text stays.
            downloadButton.setText(adData.downloadUrl);
        }

        // States 10 and 12 attach click listeners. States 11 and 13 give the button the download
        // address and package when downloadUrl is non-empty and hand it to the video view. States
        // 12 and 13 also make the element background clickable.
        if (adData.getActionState() == 10) {
            downloadButton.setOnClickListener(new TailButtonClickListener(this));
        } else if (adData.getActionState() == 11) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                downloadButton.setDownloadInfo(downloadUrl, adData.packageName);
            }
            if(novelAdVideoView!=null){
                novelAdVideoView.bindDownloadButton(downloadButton,true);
            }
        } else if (adData.getActionState() == 12) {
            downloadButton.setOnClickListener(new VerticalTailButtonClickListener(this));
            View view = rootView.findViewById(R.id.element_bg);
            view.setOnClickListener(new TailActionClickListener(this));
        } else if (adData.getActionState() == 13) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                downloadButton.setDownloadInfo(downloadUrl, adData.packageName);
            }
            View bg = rootView.findViewById(R.id.element_bg);
            bg.setOnClickListener(new TailActionClickListenerAlt(this));
            if (novelAdVideoView != null) {
                novelAdVideoView.bindDownloadButton(downloadButton, true);
            }
        }
        // The show statistic needs the video view for the ad's cache status.
        if (novelAdVideoView != null) {
            int outerPosition = adData.position;
            String outerCacheStatus = novelAdVideoView.getCacheStatus(adData);
            String type = adData.label;
            String page = pageTag;
            int rewardType;
            String from;
            String scene;
            // Maps the ad position to statistic values: 1000 uses page pay and from payjili, and
            // 2000 uses page ad and from adjili, both with scene encouragead and reward type 0.
            // 3000 keeps pageTag, clears the type and uses scene qiandao with reward type -1. Any
            // other position returns without reporting.
            switch (outerPosition) {
                case 1000:
                    rewardType = 0;
                    page = "pay";
                    from = "payjili";
                    scene = "encouragead";
                    break;
                case 2000:
                    rewardType = 0;
                    page = "ad";
                    from = "adjili";
                    scene = "encouragead";
                    break;
                case 3000:
                    rewardType = -1;
                    from = "adjili";
                    type = "";
                    scene = "qiandao";
                    break;
                default:
                    return;
            }
            AdStatistics.report("lastpage", "show", outerCacheStatus, page, from, rewardType, type, scene);
        }

    }

    /**
     * Requires the end frame to be inflated already, since the lookups below find the views that
     * inflateEndFrameStub added to rootView.
     */
    public final void bindEndFrameViews() {
        if (adData == null || novelAdVideoView == null) {
            return;
        }
        View bgView = rootView.findViewById(R.id.element_bg);
        RelativeLayout horizontalLayout = (RelativeLayout) rootView.findViewById(R.id.end_frame_horizonal_layout);
        ConstraintLayout verticalLayout = (ConstraintLayout) rootView.findViewById(R.id.end_frame_vertical_layout);
        TextView closeAdButton = (TextView) rootView.findViewById(R.id.end_frame_close_ad_btn);
        //右上角的点击热区
        View downloadHotArea = rootView.findViewById(R.id.v_top_right_hot_area);
        NovelContainerImageView userIcon = (NovelContainerImageView) rootView.findViewById(R.id.end_frame_icon);
        TextView userName = (TextView) rootView.findViewById(R.id.end_frame_name);
        TextView ratingNum = (TextView) rootView.findViewById(R.id.end_frame_rating_num);
        NovelRatingStarView ratingStar = (NovelRatingStarView) rootView.findViewById(R.id.end_frame_rating_star);
        TextView adText = (TextView) rootView.findViewById(R.id.end_frame_content);
        TextView navigationText = (TextView) rootView.findViewById(R.id.end_frame_comment);
        nArcImageView= (NovelArcImageView) rootView.findViewById(R.id.novel_arc_image_view);

        // Starts a load of the ad image with BlurredBitmapCallback as the result handler.
        ImageLoader.getInstance()
                .loadImage(
                        AdSdkManager.getAppContext(),
                        adData.imageUrl,
                        new BlurredBitmapCallback(this));

        if(nArcImageView!=null){
            nArcImageView.setOnClickListener(new TailImageClickListener(this));
        }



        if (horizontalLayout != null) {
            horizontalLayout.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_ffffff));
        }
        if (bgView != null) {
            bgView.setBackground(context.getResources().getDrawable(R.drawable.novel_bg_end_frame_element));
        }
        if (verticalLayout != null) {
            verticalLayout.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_transparent_mask));
        }
        userName.setTextColor(ResourceUtils.getColor(R.color.novel_color_333333_title));
        userName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.novel_ad_decoration_line),
                null, context.getResources().getDrawable(R.drawable.novel_ad_decoration_line), null);
        ratingNum.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666_line));
        ratingStar.setStarColorDrawable(context.getResources().getDrawable(R.drawable.novel_video_rate_star_color));
        ratingStar.setStarGrayDrawable(context.getResources().getDrawable(R.drawable.novel_video_rate_star_gray));
        adText.setTextColor(ResourceUtils.getColor(R.color.novel_color_333333_title));
        adText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.novel_ad_quotation_front),
                null, context.getResources().getDrawable(R.drawable.novel_ad_quotation_back), null);
        navigationText.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666_line));
        navigationText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.novel_ad_comment_icon), null, null, null);

        // The download button is found here so that bindDownloadButton, which runs next, can
        // configure it.
        downloadButton = (NovelDownloadButton) rootView.findViewById(R.id.end_frame_download_btn);
        downloadButton.setTextColor(ResourceUtils.getColor(R.color.novel_color_FFFFFF_progress));
        downloadButton.setBackground(context.getResources().getDrawable(R.drawable.novel_video_selector_btn_download));

        if (downloadHotArea != null) {
            downloadHotArea.setOnClickListener(new EmptyTailClickListener(this));
        }
        closeAdButton.setTextColor(ResourceUtils.getColor(R.color.novel_color_FFFFFF_progress));
        // The close text and the top-right hot area each get their own listener.
        closeAdButton.setOnClickListener(new LastPageCloseClickListener(this));


        //加载用户头像
        String userIconUrl = adData.iconUrl;
        // Icon and name are set only when non-empty; otherwise the layout's defaults remain.
        if (!TextUtils.isEmpty(userIconUrl)) {
            userIcon.setImageURI(userIconUrl);
        }

        //设置用户名称文案
        String userNameText = adData.subtitle;
        if (!TextUtils.isEmpty(userNameText)) {
            userName.setText(userNameText);
        }

        //设置广告文案
        String adTextContent = adData.title;
        if (!TextUtils.isEmpty(adTextContent)) {
            adText.setVisibility(View.VISIBLE);
            adText.setText(adTextContent);
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout when the ad has no
            // title.
            adText.setVisibility(View.INVISIBLE);
        }

        //设置评分
        float ratingNumber = adData.rating;
        // Only ratings in (0, 5] are shown. Formatting with Locale.US gives a dot separator, so
        // the string parses back as a float: 4.26 becomes "4.3" and a star rate of 4.3.
        if (ratingNumber > 0 && ratingNumber <= 5) {
            ratingNum.setVisibility(View.VISIBLE);
            ratingStar.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            String ratingTextNumber = decimalFormat.format(ratingNumber);
            ratingNum.setText(ratingTextNumber);
            ratingStar.setRate(Float.parseFloat(ratingTextNumber));
        } else {
            ratingNum.setVisibility(View.INVISIBLE);
            ratingStar.setVisibility(View.INVISIBLE);
        }

        //设置评论文案
        int comment = adData.itemType;
        // adData.itemType is used as the comment count: zero or below hides the line, and the text
        // comes from the video view's formatter.
        if (comment > 0) {
            navigationText.setVisibility(View.VISIBLE);
            if (novelAdVideoView != null) {
                navigationText.setText(novelAdVideoView.formatCommentCount(comment));
            }
        } else {
            navigationText.setVisibility(View.INVISIBLE);
        }

        // Copied before returning so that bindDownloadButton, called next, sees this ad's download
        // address.
        downloadUrl = adData.source;
        extraInfo = adData.appName;
        appUrl = adData.deepLink;
        webUrl = adData.jumpUrl;


        // Each content view of the frame gets its own click listener, each constructed with this
        // panel.
        userIcon .setOnClickListener(
                new TailIconClickListener(this));
        userName
                .setOnClickListener(new TailUsernameClickListener(this));
        ratingNum.setOnClickListener(new TailHotareaClickListenerB(this));
        ratingStar.setOnClickListener(new TailHotareaClickListenerC(this));
        adText.setOnClickListener( new TailHotareaClickListenerD(this));
        navigationText.setOnClickListener(new TailHotareaClickListener(this));
    }

    public void setPageSource(String pageSource) {
        if (!TextUtils.isEmpty(pageSource)) {
            this.pageSource = pageSource;
        }
    }

    /**
     * Empty values are ignored, keeping the earlier tag.
     */
    public void setPageTag(String cmd) {
        if (!TextUtils.isEmpty(cmd)) {
            this.pageTag = cmd;
        }
    }

    @Override
    public void initLayer() {
        // The root layout holds the end-frame stub; it is inflated without a parent and returned
        // by getContentView.
        rootView = (ViewGroup) View.inflate(context, R.layout.novel_ad_end_frame_layout, null);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onControlEvent(EventWrapper eventWrapper) {

    }

    @Override
    public void onPlayerEvent(EventWrapper eventWrapper) {
        // Base handling runs first; on completion the end frame is inflated and bound, then a show
        // is reported for the tail source with adData.extraR.
        super.onPlayerEvent(eventWrapper);
        if ("player_event_on_complete".equals(eventWrapper.getEventName())) {
            inflateEndFrameStub();
            if (adData != null) {
                ActionLauncher.reportShow(NovelVideoSource.NAVIDEO_TAIL, adData.extraR);
            }
        }
    }

    @Override
    public int[] getEventTypes() {
        return new int[]{
                4
        };
    }

    public NovelAdTailPanel(Activity context) {
        super(context);
    }


}
