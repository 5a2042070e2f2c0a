/*
 * Holds the ad fields that the detail-page click handlers share, and sends their click reports.
 * The constructor copies values out of an AdItem and switches two large-video page types to a
 * vertical variant when the layout type is 3. The subclasses read detailUrl, adUrl and tailUrl to
 * choose what to open. After opening a URL they call reportAdClickUrl with a short ref tag, and
 * they may call reportClick with a source and click area, where trackingEnabled decides whether
 * click trackers are sent.
 */
package app.novel.ad.detail.click;

import app.reader.chapter.NovelServiceLocator;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import novel.stat.event.VideoEvent;

import app.novel.reader.ad.AdUtils;
import novel.sdk.core.reader.model.AdItem;
import novel.ad.model.AdModel;
import novel.ad.action.ActionLauncher;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

import novel.ad.player.AdViewHolder;

import pay.widget.purchase.AdEventBus;

import java.util.List;

public abstract class AdDetailClickBase {
    public boolean isVideoAd;
    public String detailUrl;
    public String adUrl;
    public String tailUrl;
    public String extInfo;
    public String pageType;
    public List<String> showTrackers;
    public List<String> clickTrackers;
    public int adStyle;
    public String adExtra;
    public boolean trackingEnabled;
    public AdModel adModel;

    public AdDetailClickBase(
            boolean isVideoAd,
            boolean trackingEnabled,
            AdItem adInfo,
            String extInfo,
            List<String> showTrackers,
            List<String> clickTrackers,
            AdModel adModel) {
        this.isVideoAd = isVideoAd;
        this.trackingEnabled = trackingEnabled;
        // A null adInfo leaves pageType, the three URLs, adStyle and adExtra at null or 0, so the
        // subclasses' URL-picking branches find nothing to open.
        if (adInfo != null) {
            pageType = adInfo.type;
            // 布局类型为 3 时使用竖版样式
            if (adInfo.layoutType == 3) {
                // Only these two types get a vertical variant and any other type keeps its value;
                // e.g. type "largeVideo" with layoutType 3 becomes "largeVideoVertical".
                if ("largeVideo".equals(pageType)) {
                    pageType = "largeVideoVertical";
                } else if ("largeVideoDownload".equals(pageType)) {
                    pageType = "largeVideoDownloadVertical";
                }
            }

            detailUrl = adInfo.detailUrl;
            adUrl = adInfo.adUrl;

            // tailLink is optional; without it tailUrl stays null and the tail fallbacks skip it.
            if (adInfo.tailLink != null) {
                tailUrl = adInfo.tailLink.url;
            }
            adStyle = adInfo.adStyle;
            adExtra = adInfo.adExtra;
        }
        this.extInfo = extInfo;
        this.showTrackers = showTrackers;
        this.clickTrackers = clickTrackers;
        this.adModel = adModel;
    }

    /**
     * The url argument carries the caller's ref tag, such as "adurl" or "addetailurl". Source,
     * position and category are derived from isVideoAd, trackingEnabled and pageType.
     */
    public void reportAdClickUrl(String url) {
        AdEventBus.reportEvent(ResourceUtils.getAdSource(isVideoAd), "click", "afd", ResourceUtils.getEventPosition(isVideoAd, trackingEnabled), url, pageType, ResourceUtils.getCategory(pageType), "");
    }

    public void reportClick(NovelVideoSource videoSource, ClickArea clickArea) {
        // A locator night mode value of 2 is sent as "0"; any other value is sent as "1".
        boolean isNightMode = NovelServiceLocator.getInstance(AdSdkManager.getContext()).getNightMode() == 2;
        AdUtils.reportAdEvent(VideoEvent.CLICK, videoSource, clickArea, extInfo, isNightMode ? "0" : "1", null, null, "0");
        // Exactly one branch runs per click: with tracking enabled the click trackers fire,
        // otherwise AdUtils.clearPendingAd is called instead.
        if (trackingEnabled) {
            ActionLauncher.sendTrackers(clickTrackers);
        } else {
            AdUtils.clearPendingAd();
        }
        // The exit is reported with ClickArea.BUTTON whatever clickArea was passed in.
        AdViewHolder.reportExit(ClickArea.BUTTON);
    }

}
