/*
 * Static helpers that reach the host's application context for resources, toasts and links, pace
 * clicks, and build the fields of ad statistics events. They also keep ad video state shared
 * across players. A map from video URL to last position is filled by keepProgress and read back by
 * syncProgress and getProgress. The global mute choice in MuteState is flipped by the mute methods
 * and pushed to a player. Most methods are thin forwards, several of them reachable under two
 * names.
 */
package app.browser.sailor.adapter;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.nightmode.listener.NightModeListener;
import app.runtime.AppRuntime;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import pay.widget.purchase.AdEventBus;
import lib.base.novel.app.AppHolder;
import novel.util.NovelUtils;

/** The SDK's resources, toasts, links and click pacing, from the host application. */
public final class ResourceUtils {

    /**
     * Shared by every caller of isFastClick, so a click anywhere restarts the interval for all
     * views.
     */
    private static long lastClickTime;

    private ResourceUtils() {
    }

    public static Resources getResources() {
        return AppHolder.appContext.getResources();
    }

    public static int getColor(int colorId) {
        return AppHolder.appContext.getColor(colorId);
    }

    public static int getColorValue(int colorId) {
        return getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return AppHolder.appContext.getDrawable(drawableId);
    }

    public static void showToast(String text) {
        // Toast.show must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(AppHolder.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean openUrl(String url) {
        return NovelUtils.openUrl(AppHolder.appContext, url);
    }

    public static boolean invokeScheme(String scheme) {
        return openUrl(scheme);
    }

    /** Seconds as the ad countdown shows them, e.g. "5秒". */
    public static String formatTime(int seconds) {
        // Example: 5 gives "5秒"; no padding or rounding is applied.
        return seconds + "秒";
    }

    /** The book being read offers multi-role listening (its multi-role information is on). */
    public static boolean isSupportMultiRoles(String pages) {
        // Looks up the stored multi-role info of the book currently open; a book without stored
        // info gives false.
        core.client.reader.ui.tts.model.TtsMultiRolesInfo info = impl.client.novel.func.hudong.data.tts.TtsMultiRoleStore.get(novel.util.NovelUtils.getCurrentBookId());
        return info != null && info.enabled;
    }

    /**
     * True when the last click was less than the interval ago; the click counts either way. A check
     * made again within the same click (at the same instant: a click handler and the action it calls)
     * is not a second click.
     */
    public static boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Example with a 500 ms interval: last click at 1000 and now 1300 gives true; now 1600
        // gives false; a second check at 1000 itself gives false, because equal times are
        // excluded.
        boolean fast = now != lastClickTime && now - lastClickTime < intervalMillis;
        // Updated even for fast clicks, so a stream of taps each under the interval keeps being
        // rejected.
        lastClickTime = now;
        return fast;
    }

    public static boolean isRapidClick(long intervalMillis) {
        return isFastClick(intervalMillis);
    }

    public static void fadeView(View view, float fromAlpha, float toAlpha, long durationMillis) {
        // The animation starts at once on View.ALPHA, so the view's alpha ends at toAlpha.
        ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha).setDuration(durationMillis).start();
    }

    /** The listener hears of night mode changes until the owner unregisters. */
    public static void registerThemeObserver(Object owner, NightModeListener listener) {
        // unregisterThemeObserver passes only the owner, so the same owner object must be used for
        // both calls.
        AppRuntime.register(owner, listener);
    }

    public static void unregisterThemeObserver(Object owner) {
        AppRuntime.unregister(owner);
    }

    /** Whether a tab coming back on screen puts back its web view where something took it away: always here. */
    public static boolean isFeatureEnabled() {
        return true;
    }

    /** The page field of a statistics event: "novel" for the SDK's own pages, else "host". */
    public static String getFromPage(boolean novel) {
        return novel ? "novel" : "host";
    }

    /** The slot field of an ad's statistics event: the book and where the ad came from. */
    public static String buildSlot(String bookId, int sourceType) {
        // Example: book "123" with source type 2 gives "123_2".
        return bookId + "_" + sourceType;
    }

    /** The statistics id of a book's events: its gid. */
    public static String getStatId(String bookId) {
        return bookId;
    }

    /** The category field of an ad's statistics event, by its kind: "video" for a video ad, else "image". */
    public static String mapAdType(String type) {
        // A null type, or any type not starting with largeVideo, counts as image.
        return type != null && type.startsWith("largeVideo") ? "video" : "image";
    }

    /** The page field of an ad's statistics event: the reader, or the book detail page. */
    public static String getPageSource(boolean reader) {
        return reader ? "novel_reader" : "novel_detail";
    }

    /** The page field of a video ad's click event: the reader's ad pages when enabled, else the detail page. */
    public static String getPageName(boolean enabled) {
        return getPageSource(enabled);
    }

    /** The source field of a video ad's click event: the reader's inner ad or the detail page's, its video or its picture. */
    public static String getSourceName(boolean enabled, boolean video) {
        // Examples: (true, true) gives "inner_ad_video"; (false, false) gives "detail_ad".
        return (enabled ? "inner_ad" : "detail_ad") + (video ? "_video" : "");
    }

    /** The extra field of an ad's event: {"title": title}. */
    public static String getExtraInfo(String title) {
        try {
            // A null title is written as an empty string; the {} fallback applies only if
            // JSONObject.put throws.
            return new org.json.JSONObject().put("title", title == null ? "" : title).toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }

    /** The position field of an ad's events: whether the ad is a video and counts its own shows and clicks. */
    public static String getEventPosition(boolean videoAd, boolean tracked) {
        // Examples: (true, true) gives "video_tracked"; (false, false) gives "image".
        return (videoAd ? "video" : "image") + (tracked ? "_tracked" : "");
    }

    /** The category field of an ad's events, by its kind. */
    public static String getCategory(String type) {
        return mapAdType(type);
    }

    /** Counts one show of an ad of that style and extra. */
    public static void trackAdShow(int adStyle, String adExtra) {
        // Goes through AdEventBus.reportAdEvent under the ad_show_count event, with the style and
        // extra as given.
        AdEventBus.reportAdEvent("ad_show_count", adStyle, adExtra);
    }

    /** Where the player's video stands and how long it is (seconds); 0 without a player. */
    public static int getPosition(NovelBaseVideoPlayer player) {
        return player == null ? 0 : player.getPosition();
    }

    public static int getDuration(NovelBaseVideoPlayer player) {
        return player == null ? 0 : player.getDuration();
    }

    public static int getPlayerPosition(NovelBaseVideoPlayer player) {
        return getPosition(player);
    }

    public static int getPlayerDuration(NovelBaseVideoPlayer player) {
        return getDuration(player);
    }

    /** Hands an ad's show action to the ad service, which is not part of this build: it is logged. */
    public static void handleAction(int actionType, String actionTarget) {
        // Reported under the action event name, with the type and target unchanged.
        AdEventBus.reportAdEvent("action", actionType, actionTarget);
    }

    /** The source field of an ad's statistics event: the reward video's, or the reader's own ads. */
    public static String getAdSource(boolean reward) {
        return reward ? "novel_reward" : "novel";
    }

    /** Where each ad video was left, by its url, as its player last paused or stopped it. */
    public static final java.util.Map<String, Integer> videoProgress = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps where a playing or paused ad video is (by its url), where it starts again. */
    public static void keepProgress(com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer player, String videoUrl) {
        // Only a playing or paused player is recorded, so a stopped or finished player leaves the
        // last saved position in place. The URL is the key that syncProgress reads back through
        // the media's videoId.
        if (videoUrl != null && (player.isPlaying() || player.isPause())) {
            videoProgress.put(videoUrl, player.getCurrentPosition());
        }
    }

    /** A video ad as its player takes it: its film and ad (data), its icon and name (media). */
    public static app.player.layer.wrap.PlayInfoWrapper createVideoSeries(app.novel.core.common.model.VideoData data, String playSource) {
        // The media's videoId is the video's URL, the key keepProgress uses; the icon URL also
        // serves as the media id.
        lib.media.video.series.data.model.bean.PlayInfo info = new lib.media.video.series.data.model.bean.PlayInfo();
        info.data = data;
        info.title = data.title;
        info.category = playSource;
        app.core.video.extend.source.model.bean.MediaInfo media = new app.core.video.extend.source.model.bean.MediaInfo();
        media.id = data.iconUrl;
        media.iconUrl = data.iconUrl;
        media.name = data.title;
        media.videoId = data.videoUrl;
        info.source = media;
        return new app.player.layer.wrap.PlayInfoWrapper(info);
    }

    /** Brings the series' position up to where its video was left. */
    public static void syncProgress(app.player.layer.wrap.PlayInfoWrapper series) {
        if (series != null && series.model != null && series.model.source != null && series.model.source.videoId != null) {
            Integer position = videoProgress.get(series.model.source.videoId);
            // The position is stored as a string; with no saved entry it is set to null, clearing
            // any earlier value.
            series.model.source.position = position == null ? null : String.valueOf(position);
        }
    }

    /** The series' position; 0 when its video was not left anywhere. */
    public static int getProgress(app.player.layer.wrap.PlayInfoWrapper series) {
        if (series == null || series.model == null || series.model.source == null || series.model.source.position == null) {
            return 0;
        }
        // Example: a saved 37 is stored as "37" and parsed back to 37.
        return Integer.parseInt(series.model.source.position);
    }

    public static boolean isMuted(NovelBaseVideoPlayer player) {
        // Without a player, the global choice in MuteState answers.
        return player != null ? player.isMuted() : app.novel.core.util.MuteState.muted;
    }

    /** The voice button: the player's sound goes on or off, and that is the user's choice from then. */
    public static void toggleMute(NovelBaseVideoPlayer player) {
        // Flips from the player's actual state when there is a player, then makes the player
        // follow.
        app.novel.core.util.MuteState.muted = !isMuted(player);
        restoreMuteState(player);
    }

    /** The player follows the user's choice. */
    public static void restoreMuteState(NovelBaseVideoPlayer player) {
        if (player != null) {
            player.setMuted(app.novel.core.util.MuteState.muted);
        }
    }

    /** The system volume went against the user's choice (up while muted, to 0 while sounding): the choice follows it. */
    public static void syncMuteState(NovelBaseVideoPlayer player) {
        // Flips the global choice without reading the player, then applies it; the caller decides
        // when the volume went against it.
        app.novel.core.util.MuteState.muted = !app.novel.core.util.MuteState.muted;
        restoreMuteState(player);
    }

    /** The ad's video as its player plays it: its address, and its media named by the ad (id, title) and the page it shows on. */
    public static app.player.layer.wrap.PlayInfoWrapper buildMediaSource(novel.sdk.core.reader.model.AdItem ad, String sourceId) {
        app.player.layer.wrap.PlayInfoWrapper source = new app.player.layer.wrap.PlayInfoWrapper();
        source.model.data = ad.videoUrl;
        source.model.title = ad.title;
        source.model.source = new app.core.video.extend.source.model.bean.MediaInfo();
        source.model.source.id = ad.id;
        source.model.source.name = ad.title;
        source.model.source.sourceId = sourceId;
        // videoId is the ad's video URL, the same key keepProgress and syncProgress use, so a
        // resumed ad finds its position.
        source.model.source.videoId = ad.videoUrl;
        return source;
    }

    /** The video ad mask's bottom card: a dark band its texts read on over the video. */
    public static void setupCardLayout(android.widget.RelativeLayout card) {
        if (card != null) {
            card.setBackgroundColor(0x99000000);
        }
    }

    /** A remaining time (seconds) as "mm:ss". */
    public static String formatRemainTime(int seconds) {
        // Example: 125 gives "02:05"; Locale.US keeps the digits Western whatever the device
        // language.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The download task of the app an inner video ad offers (its file, name and package; the page and button text it came from). */
    public static novel.download.task.DownloadTask createDownloadTask(String signText, String packageName, String appName,
            String appVersion, String downloadUrl, String pageId, String subTitle) {
        // The page id becomes the model's source and the subtitle its extra; the rest of the model
        // is left at its defaults.
        novel.download.task.model.DetailModel model = new novel.download.task.model.DetailModel();
        model.downloadUrl = downloadUrl;
        model.appName = appName;
        model.packageName = packageName;
        model.source = pageId;
        model.extra = subTitle;
        return new novel.download.task.DownloadTask(model);
    }
}
