package app.novel.ad;

import android.text.TextUtils;

import app.info.AppInfo;
import app.novel.core.card.model.CardInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Serializable {
    public int position;
    public int itemType;

    public String source;
    public String title;

    public float rating;
    public String subtitle;

    @SerializedName("app_info")
    public AppInfo appInfo;

    public String iconUrl;
    public String label;
    public AdResponse.VideoInfo videoInfo;
    public String action;
    public String appName;
    public String downloadUrl;
    public String packageName;
    public String jumpUrl;

    public List<String> clickUrls = new ArrayList<>();
    public List<String> showUrls = new ArrayList<>();

    public CardInfo cardInfo;
    public String extraR;
    public String extraS;
    public String extraT;

    /** The reward video's kind: the source that opened it (1000 the pay preview, 2000 the reader's ad page, 3000 an end frame, 4000-7000 listening). */
    public int adType;
    public String adId;
    /** A link that opens the advertised app; tried before jumpUrl. */
    public String deepLink;
    public String imageUrl;
    public String description;
    public String buttonText;
    public int commentCount;
    /** The page that tells of the ad (its detail page). */
    public String detailUrl;
    /** The app download's progress, in percent. */
    public int progress;
    public core.common.novel.reader.ad.model.PlaybackData.PlaybackInfo playbackData;
    public core.common.novel.platform.config.AdDisplayConfig displayConfig;
    public EndFrame endFrame;

    /** The card shown when the video ends: its layout (1 horizontal, 2 vertical). */
    public static class EndFrame implements Serializable {
        public int layoutType;
    }

    /**
     * Replaces both lists with the non-empty show and click URLs from adData. If adData has no
     * monitor URLs, the existing lists are kept. adData must not be null.
     */
    public void fillMonitorUrls(AdResponse.AdData adData) {
        if (showUrls == null) {
            showUrls = new ArrayList<>();
        }
        if (clickUrls == null) {
            clickUrls = new ArrayList<>();
        }

        if (adData.monitorUrls != null && adData.monitorUrls.size() > 0) {
            clickUrls.clear();
            showUrls.clear();
            for (AdResponse.MonitorUrl monitorUrl : adData.monitorUrls) {
                if (!TextUtils.isEmpty(monitorUrl.showUrl)) {
                    showUrls.add(monitorUrl.showUrl);
                }
                if (!TextUtils.isEmpty(monitorUrl.clickUrl)) {
                    clickUrls.add(monitorUrl.clickUrl);
                }
            }
        }
    }

    // State code derived from the video type and the action.
    public int getActionState() {
        // videoType 1 gives 10 for "check" and 11 for "download". videoType 2 gives 12 and 13.
        // Anything else, including a null video or an empty action, gives 0.
        if (this.videoInfo == null || TextUtils.isEmpty(this.action)) {
            return 0;
        }
        if (this.videoInfo.videoType == 1 && "check".equals(this.action)) {
            return 10;
        } else if (this.videoInfo.videoType == 1 && "download".equals(this.action)) {
            return 11;
        } else if (this.videoInfo.videoType == 2 && "check".equals(this.action)) {
            return 12;
        } else if (this.videoInfo.videoType == 2 && "download".equals(this.action)) {
            return 13;
        } else {
            return 0;
        }
    }
}
