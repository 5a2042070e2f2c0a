/*
 * Ad detail for the tail shown after feed content. It opens the ad's URL and reports clicks with
 * the FEEDPAGE_TAIL source, using one click area for each tail element. It also supplies display
 * values taken from the ad's popularity data: a score capped at 5 and a short count label.
 * onNextPage asks the locator to turn the page and reports the action.
 */
package app.novel.ad.detail;

import android.text.TextUtils;

import app.novel.core.ad.feed.video.vv.AdClickHelper;
import app.novel.core.ads.model.NovelAdInfo;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import app.reader.chapter.NovelServiceLocator;

import java.text.DecimalFormat;

public class TailAdDetail extends BaseAdDetail {
    public TailAdDetail(boolean enabled, NovelAdInfo novelAdInfo, String clickExtra) {
        super(enabled, novelAdInfo, clickExtra, null);
    }

    public String getSource() {
        NovelAdInfo novelAdInfo = this.adInfo;
        if (novelAdInfo == null) {
            return null;
        }
        return novelAdInfo.source;
    }

    /**
     * Counts from 1 to 999 are shown as they are. For 1000 to 9999 the count is divided by 1000
     * with one decimal and given the 千 suffix, so 1500 gives "1.5千". For 10000 to 99999 it is
     * divided by 10000, so 12345 gives "1.2万". Larger counts become "10万+". getCountText only
     * passes counts above 0.
     */
    public String formatCount(int count) {
        if (count <= 0 || count > 999) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (count >= 1000 && count <= 9999) {
                return decimalFormat.format(((float) count) / 1000.0f) + "千";
            } else if (count < 10000 || count > 99999) {
                return "10万+";
            } else {
                return decimalFormat.format(((float) count) / 10000.0f) + "万";
            }
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Unlike NovelDetailAd, this neither sets pendingResume nor deactivates AdClickHelper. The
     * stat area set on AdClickHelper is BUTTON for every tail element, while reportClick gets the
     * specific tail area.
     */
    public final void handleTailClick(String action, ClickArea novelClickArea) {
        AdClickHelper.setClickArea(ClickArea.BUTTON);
        String url = !TextUtils.isEmpty(this.downloadUrl) ? this.downloadUrl : TextUtils.isEmpty(this.fallbackUrl) ? null : this.fallbackUrl;
        if (!TextUtils.isEmpty(url)) {
            ResourceUtils.openUrl(url);
            if (!TextUtils.isEmpty(action)) {
                reportAction(action);
            }
            if (novelClickArea != null) {
                reportClick(NovelVideoSource.FEEDPAGE_TAIL, novelClickArea);
            }
        }
    }

    public void onTailIconClick() {
        handleTailClick("addetailurl", ClickArea.TAIL_ICON);
    }

    public void onTailUsernameClick() {
        handleTailClick("addetailurl", ClickArea.TAIL_USERNAME);
    }

    public void onTailHotAreaClick() {
        handleTailClick("addetailurl", ClickArea.TAIL_HOTAREA);
    }

    public void onTailButtonClick() {
        handleTailClick("addetailurl", ClickArea.TAIL_BUTTON);
    }

    /**
     * -1 means no data: either the ad info or its popularity is null. Scores above 5 are capped at
     * 5, but low values are returned as they are.
     */
    public float getScore() {
        NovelAdInfo novelAdInfo = this.adInfo;
        if (novelAdInfo == null) {
            return -1.0f;
        }
        NovelAdInfo.Popularity popularity = novelAdInfo.popularity;
        if (popularity == null) {
            return -1.0f;
        }
        float score = popularity.score;
        if (score > 5.0f) {
            return 5.0f;
        }
        return score;
    }

    /**
     * The download count wins when it is positive, so 1500 downloads gives "1.5千人下载" even if there
     * are comments. The comment count is used only when downloads are 0 or fewer, and null is
     * returned when neither count is positive.
     */
    public String getCountText() {
        NovelAdInfo novelAdInfo = this.adInfo;
        if (novelAdInfo == null || novelAdInfo.popularity == null) {
            return null;
        }
        if (novelAdInfo.popularity.downloadCount > 0) {
            return formatCount(this.adInfo.popularity.downloadCount) + "人下载";
        } else if (novelAdInfo.popularity.commentCount <= 0) {
            return null;
        } else {
            return formatCount(this.adInfo.popularity.commentCount) + "个评论";
        }
    }

    /**
     * The page-turn event is dispatched before the "nextpage" action is reported.
     */
    public void onNextPage() {
        NovelServiceLocator.getInstance(AdSdkManager.getContext()).dispatchEvent("turn_to_next_page", "");
        reportAction("nextpage");
    }
}
