/*
 * Handles clicks and show reporting for the ad on a novel detail page, all with source
 * NOVELDETAIL. clickTitle and clickAdUrl open a URL and then report through reportAdClickUrl and
 * AdUtils.reportClickTrackers. clickHotArea goes through clickArea and the base reportClick
 * instead. reportShow records the show time and sends the show event, the show trackers and a show
 * count. reportVideoState forwards player events with the player's position and duration.
 */
package app.novel.ad.detail.click;

import android.text.TextUtils;

import app.reader.chapter.NovelServiceLocator;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import novel.stat.event.VideoEvent;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.reader.ad.AdUtils;
import novel.sdk.core.reader.model.AdItem;
import novel.ad.action.ActionLauncher;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

import novel.ad.player.AdViewHolder;

import pay.widget.purchase.AdEventBus;

import java.util.List;

public class AdDetailTitleClick extends AdDetailClickBase {

    public boolean hasShown;
    /**
     * Set by reportShow to System.currentTimeMillis(), in epoch milliseconds, when the show is
     * reported.
     */
    public long showStartTime;

    public AdDetailTitleClick(
            boolean isVideoAd,
            boolean trackingEnabled,
            AdItem adInfo,
            String extInfo,
            List<String> showTrackers,
            List<String> clickTrackers) {
        super(isVideoAd, trackingEnabled, adInfo, extInfo, showTrackers, clickTrackers, null);
    }

    /**
     * 点击视频热区
     */
    public void clickHotArea() {
        clickArea("addetailurl", ClickArea.HOT_AREA);
    }

    /**
     * 点击视频详情页
     */
    public void clickAdUrl() {
        // When adUrl is empty nothing is opened or reported; unlike clickTitle there is no
        // fallback to detailUrl.
        if (!TextUtils.isEmpty(adUrl)) {
            ResourceUtils.openUrl(adUrl);
            reportAdClickUrl("adurl");
            AdUtils.reportClickTrackers(NovelVideoSource.NOVELDETAIL, ClickArea.VIDEO, extInfo, trackingEnabled, clickTrackers);
            AdViewHolder.reportExit(ClickArea.BUTTON);
        }
    }

    /**
     * 点击标题
     */
    public void clickTitle() {
        // Prefers detailUrl and falls back to adUrl; e.g. an empty detailUrl with adUrl set opens
        // adUrl, and with both empty the method returns without any report.
        String url = null;
        if (!TextUtils.isEmpty(detailUrl)) {
            url = detailUrl;
        } else if (!TextUtils.isEmpty(adUrl)) {
            url = adUrl;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        ResourceUtils.openUrl(url);
        // The ref tag is "adurl" even when detailUrl was the URL opened.
        reportAdClickUrl("adurl");
        AdUtils.reportClickTrackers(NovelVideoSource.NOVELDETAIL, ClickArea.TITLE, extInfo, trackingEnabled, clickTrackers);
        AdViewHolder.reportExit(ClickArea.BUTTON);
    }

    /**
     * Falls back to tailUrl rather than adUrl. The exit is reported before the URL check, so it
     * goes out even when nothing opens.
     */
    public final void clickArea(String ref, ClickArea clickArea) {
        AdViewHolder.reportExit(ClickArea.BUTTON);
        String url = null;
        if (!TextUtils.isEmpty(detailUrl)) {
            url = detailUrl;
        } else if (!TextUtils.isEmpty(tailUrl)) {
            url = tailUrl;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        ResourceUtils.openUrl(url);

        if (!TextUtils.isEmpty(ref)) {
            reportAdClickUrl(ref);
        }

        if (clickArea != null) {
            reportClick(NovelVideoSource.NOVELDETAIL, clickArea);
        }
    }

    public void reportShow() {
        // The timestamp is taken before any reporting, so it marks when the show began.
        showStartTime = System.currentTimeMillis();
        AdEventBus.reportEvent(ResourceUtils.getAdSource(isVideoAd), "show", "afd", ResourceUtils.getEventPosition(isVideoAd, trackingEnabled), null, pageType, ResourceUtils.getCategory(pageType), "");
        boolean isNightMode = NovelServiceLocator.getInstance(AdSdkManager.getContext()).getNightMode() == 2;
        // A night mode value of 2 maps to "0", otherwise "1". extInfo goes in the argument slot
        // where reportVideoState passes the video id.
        AdUtils.reportVideoEvent(VideoEvent.SHOW, NovelVideoSource.NOVELDETAIL, ClickArea.VIDEO, extInfo, isNightMode ? "0" : "1", "", null, "0");

        // Show trackers are sent only when tracking is enabled, while the show count below is
        // recorded either way.
        if (trackingEnabled) {
            ActionLauncher.sendTrackers(showTrackers);
        }

        // 展示次数
        ResourceUtils.trackAdShow(adStyle, adExtra);
    }

    /**
     * 上报视频播放状态
     *
     * @param player 当前播放器
     * @param state  上报的播放事件
     */
    public final void reportVideoState(NovelBaseVideoPlayer player, VideoEvent state) {
        // 上报广告视频状态
        boolean isNight = player.getNightMode() == 1;
        // Reads the night mode from the player rather than the locator, and sends "0" for value 1.
        // A player without video info sends a null id. Position becomes a string by concatenation
        // and duration by String.valueOf.
        AdUtils.reportVideoEvent(state, NovelVideoSource.NOVELDETAIL, ClickArea.VIDEO,
                player.getVideoInfo() == null ? null : player.getVideoInfo().getVideoId(),
                isNight ? "0" : "1", "" + ResourceUtils.getPlayerPosition(player),
                String.valueOf(ResourceUtils.getPlayerDuration(player)), "0");
    }

}
