/*
 * Handles clicks on a detail page's tail frame. Each tail element funnels into clickTail, which
 * opens detailUrl or, failing that, tailUrl, and then reports the click with source FEEDPAGE_TAIL.
 * The four element handlers differ only in the ClickArea they pass. clickNextPage instead asks the
 * reader to turn the page and reports a "nextpage" click.
 */
package app.novel.ad.detail.click;

import android.text.TextUtils;

import app.reader.chapter.NovelServiceLocator;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import novel.sdk.core.reader.model.AdItem;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

import novel.ad.player.AdViewHolder;

import java.util.List;

public class AdDetailTailClick extends AdDetailClickBase {

    public AdDetailTailClick(
            boolean isVideoAd,
            boolean trackingEnabled,
            AdItem adInfo,
            String extInfo,
            List<String> showTrackers,
            List<String> clickTrackers) {
        // No AdModel is passed, so adModel stays null for tail clicks.
        super(isVideoAd, trackingEnabled, adInfo, extInfo, showTrackers, clickTrackers, null);
    }

    /**
     * 点击尾帧按钮
     */
    public void clickTailButton() {
        clickTail("addetailurl", ClickArea.TAIL_BUTTON);
    }

    /**
     * 点击热区部分
     */
    public void clickHotArea() {
        clickTail("addetailurl", ClickArea.TAIL_HOTAREA);
    }

    /**
     * 点击icon部分
     */
    public void clickIcon() {
        clickTail("addetailurl", ClickArea.TAIL_ICON);
    }

    /**
     * 点击username部分
     */
    public void clickUsername() {
        clickTail("addetailurl", ClickArea.TAIL_USERNAME);
    }

    /**
     * The exit report comes first, so it is sent even when no URL is found and the method returns
     * early. Passing an empty ref or a null clickArea skips that report; e.g. clickTail("", null)
     * only opens the URL. With a non-null clickArea, reportClick sends a second exit report.
     */
    public final void clickTail(String ref, ClickArea clickArea) {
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

        // The URL is opened before any click report, and both reports depend on a URL having been
        // found.
        ResourceUtils.openUrl(url);

        if (!TextUtils.isEmpty(ref)) {
            reportAdClickUrl(ref);
        }

        if (clickArea != null) {
            reportClick(NovelVideoSource.FEEDPAGE_TAIL, clickArea);
        }
    }

    /**
     * 点击去下一页
     */
    public void clickNextPage() {
        // Tells the reader to turn the page before reporting, so the reader sees the request even if
        // reporting fails.
        NovelServiceLocator.getInstance(AdSdkManager.getContext()).dispatchEvent("turn_to_next_page", "");
        reportAdClickUrl("nextpage");
    }

}
