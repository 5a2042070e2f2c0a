/*
 * Holds one ad's display and link fields and sends its click statistics; subclasses add the click
 * handling for each placement. The constructor copies title, URLs, package name, type and source
 * out of the ad info, so later code reads these fields rather than the ad info itself.
 * reportAction sends a named action event, and reportClick sends a click stat tagged with the
 * video source and click area. Both reporting methods read only fields set in the constructor.
 */
package app.novel.ad.detail;

import app.novel.core.ad.config.feed.bean.AdConfig;
import impl.common.novel.feature.jump.config.model.AdJumpConfig;
import impl.common.novel.stat.model.AdStatInfo;

import pay.widget.purchase.AdEventBus;
import app.novel.core.ad.track.session.base.AdTracker;
import app.novel.reader.ad.AdUtils;
import app.novel.core.ads.model.NovelAdInfo;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import app.reader.chapter.NovelServiceLocator;
import novel.stat.event.VideoEvent;

public abstract class BaseAdDetail {
    public NovelAdInfo adInfo;
    public String title;
    public boolean enabled;
    public AdTracker tracker;
    public String clickExtra;
    public String downloadUrl;
    public String packageName;
    public String fallbackUrl;
    public int adType;
    public String adSource;
    public String adUrl;
    public String detailUrl;
    public String lateDetailUrl;
    /** The card's settings, when its tracking carries them. */
    public AdConfig config;
    public AdJumpConfig jumpConfig;
    /**
     * Created with the object, so it starts non-null even when no ad info is given.
     */
    public AdStatInfo statInfo = new AdStatInfo();

    /**
     * A null ad info leaves every copied field at null or 0; enabled, clickExtra and tracker are
     * set either way.
     */
    public BaseAdDetail(boolean enabled, NovelAdInfo novelAdInfo, String clickExtra, AdTracker adTracker) {
        this.enabled = enabled;
        if (novelAdInfo != null) {
            this.adInfo = novelAdInfo;
            this.title = novelAdInfo.title;
            this.downloadUrl = novelAdInfo.downloadUrl;
            this.packageName = novelAdInfo.packageName;
            NovelAdInfo.Link link = novelAdInfo.fallbackLink;
            // fallbackUrl stays null when the ad has no fallback link, and the click handlers then
            // treat it as absent.
            if (link != null) {
                this.fallbackUrl = link.url;
            }
            this.adType = novelAdInfo.adType;
            this.adSource = novelAdInfo.adSource;
            this.adUrl = novelAdInfo.adUrl;
            this.detailUrl = novelAdInfo.detailUrl;
            this.lateDetailUrl = novelAdInfo.lateDetailUrl;
        }
        this.clickExtra = clickExtra;
        this.tracker = adTracker;
        // config is only set when the tracker object also implements AdConfig; a null tracker
        // fails instanceof and leaves it null.
        if (adTracker instanceof AdConfig) {
            this.config = (AdConfig) adTracker;
        }
    }

    /**
     * The page and source names are both derived from enabled, and the title is passed twice: once
     * as the value and once through getExtraInfo.
     */
    public void reportAction(String action) {
        AdEventBus.sendEvent(ResourceUtils.getPageName(this.enabled), "click", "afd", ResourceUtils.getSourceName(this.enabled, false), action, this.title, ResourceUtils.getExtraInfo(this.title), "");
    }

    public void reportClick(NovelVideoSource novelVideoSource, ClickArea novelClickArea) {
        NovelServiceLocator locator = NovelServiceLocator.getInstance(AdSdkManager.getContext());
        // mode 2 is reported as "0", any other mode as "1"
        boolean otherMode = true;
        if (locator.getNightMode() == 2) {
            otherMode = false;
        }
        AdUtils.sendClickStat(VideoEvent.CLICK, novelVideoSource, novelClickArea, this.clickExtra, otherMode ? "1" : "0", null, null, "0");
        // Called after every click stat, so each click is followed by a flush of the pending
        // stats.
        AdUtils.flush();
    }
}
