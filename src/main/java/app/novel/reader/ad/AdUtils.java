/*
 * Static helpers shared by the reader's ad code. Request steps go to AdEventBus, and trace ends go
 * to the token's flow. The colours and the call scene follow the runtime's night mode and the
 * reader mode. The current ad and the pending ad come from InnerAdManager and NovelAdRepository.
 * All statistics go to AdEventBus.reportAdEvent, either under "inner_ad" or under "ad_als" with
 * all eight fields.
 */
package app.novel.reader.ad;

import android.content.Context;

import java.util.List;

import app.novel.ads.NovelAdRepository;
import app.novel.reader.sdk.trace.AdRequestToken;
import app.runtime.AppRuntime;
import novel.ad.action.ActionLauncher;
import novel.sdk.core.reader.manager.InnerAdManager;
import novel.sdk.core.reader.model.AdItem;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import novel.stat.event.VideoEvent;
import novel.util.NovelUtils;
import pay.widget.purchase.AdEventBus;

/**
 * The reader's ad helpers: the steps of an ad request and its trace, the ad page's colours, the ad
 * shown now, and the ad statistics (an event with where it was shown, the part tapped and the
 * ad's extra; they go to the SDK's statistics log, see AdEventBus).
 */
public final class AdUtils {
    /**
     * Opaque ARGB colours for the day and night themes.
     */
    public static final int BACKGROUND_DAY = 0xFFE9E2D0;
    public static final int BACKGROUND_NIGHT = 0xFF1F1F1F;
    /** What an ad's picture shows until it has come. */
    public static final int PICTURE_PLACEHOLDER = 0xFF7F9CC0;

    private AdUtils() {
    }

    /** A step of the reader's ad request ("preloading", "adsuccess", "adfail", ...). */
    public static void markStep(String step) {
        AdEventBus.logEvent("novel_ad_step", step);
    }

    /** A step of the pirated-site banners' request. */
    public static void markPiratedStep(String step) {
        AdEventBus.logEvent("novel_pirated_ad_step", step);
    }

    /** Ends an ad request's trace: its duration goes to the statistics service. */
    public static void finishTrace(AdRequestToken token) {
        // A duration is recorded only when the token has a flow.
        if (token.flow != null) {
            token.flow.setValueWithDuration("{}");
        }
        // Release runs in both cases, so the token is given up even without a flow.
        token.release();
    }

    /** The ad page's background, by the reader's day or night theme. */
    public static int getBackgroundColor(Context context) {
        // The context is not read; the colour follows AppRuntime.isNightMode() alone.
        return AppRuntime.isNightMode() ? BACKGROUND_NIGHT : BACKGROUND_DAY;
    }

    /** Where ads are shown now: the scrolling (lite) reader or the paged one. */
    public static String getCallScene() {
        return NovelUtils.isReaderMode() ? "lite_reader" : "reader";
    }

    /** The ad of the inner ad page; null while none shows. */
    public static AdItem getCurrentAd() {
        // The view is checked before it is asked for its ad, so a missing view gives null instead
        // of an exception.
        return InnerAdManager.getInstance().adView == null ? null : InnerAdManager.getInstance().adView.getAdInfo();
    }

    /** Drops the ad that waits to be shown next (a tapped ad is not shown again). */
    public static void clearPendingAd() {
        // The emptiness check keeps pop from running on an empty collection; pop removes the head,
        // which is the ad to be shown next.
        if (!NovelAdRepository.pendingAds.isEmpty()) {
            NovelAdRepository.pendingAds.pop();
        }
    }

    public static void reportEvent(VideoEvent event) {
        // Reports under the "inner_ad" tag with only the event; reportFailure and reportClose
        // below use the same tag.
        AdEventBus.reportAdEvent("inner_ad", event);
    }

    public static void reportFailure(String reason) {
        // The reason travels as the third field, after FAIL.
        AdEventBus.reportAdEvent("inner_ad", VideoEvent.FAIL, reason);
    }

    public static void reportClose() {
        AdEventBus.reportAdEvent("inner_ad", "close");
    }

    /** One ad statistics event: what happened, where the ad was, the part tapped, its extra, its flow ("0" landscape) and more. */
    public static void reportAdEvent(VideoEvent event, NovelVideoSource source, ClickArea area, String extInfo,
                                     String flow, String position, String duration, String reserve) {
        // All eight fields are passed in order under "ad_als"; null fields are passed on as they
        // are.
        AdEventBus.reportAdEvent("ad_als", event, source, area, extInfo, flow, position, duration, reserve);
    }

    public static void reportVideoEvent(VideoEvent event, NovelVideoSource source, ClickArea area, String extInfo,
                                        String flow, String position, String duration, String reserve) {
        // reportVideoEvent, sendClickStat and sendVideoStat all forward to reportAdEvent
        // unchanged, so the three report the same event in the same way.
        reportAdEvent(event, source, area, extInfo, flow, position, duration, reserve);
    }

    public static void sendClickStat(VideoEvent event, NovelVideoSource source, ClickArea area, String extInfo,
                                     String flow, String position, String duration, String reserve) {
        reportAdEvent(event, source, area, extInfo, flow, position, duration, reserve);
    }

    public static void sendVideoStat(VideoEvent event, NovelVideoSource source, ClickArea area, String extInfo,
                                     String flow, String position, String duration, String reserve) {
        reportAdEvent(event, source, area, extInfo, flow, position, duration, reserve);
    }

    /** A tap: the click event, then the ad's click links when they are to be sent, else the ad is dropped. */
    public static void reportClickTrackers(NovelVideoSource source, ClickArea area, String extInfo,
                                           boolean trackingEnabled, List<String> clickTrackers) {
        // Sent with flow "1", reserve "0" and no position or duration, before any click link goes
        // out.
        reportAdEvent(VideoEvent.CLICK, source, area, extInfo, "1", null, null, "0");
        if (trackingEnabled) {
            // With tracking on, the links are sent and the pending ad stays. With tracking off,
            // the next pending ad is dropped and no link is sent.
            ActionLauncher.sendTrackers(clickTrackers);
        } else {
            clearPendingAd();
        }
    }

    /** Events go out as they are handed on: nothing is held back. */
    public static void flush() {
    }

    /** The first block of the answer's first section; null without one. */
    public static app.novel.reader.ad.model.DetailBlock getFirstBlock(app.novel.ad.AdResponse response) {
        // Each level is checked for null or empty before its first entry is read, so an answer
        // that lacks any level gives null.
        if (response == null || response.data == null || response.data.sections == null || response.data.sections.isEmpty()) {
            return null;
        }
        app.novel.reader.ad.model.DetailSection section = response.data.sections.get(0);
        // A null first section, or a section without blocks, also gives null.
        return section == null || section.blocks == null || section.blocks.isEmpty() ? null : section.blocks.get(0);
    }
}
