/*
 * Static helpers for ad tracking. sendTrackers fires one asynchronous GET per link and only logs
 * failures. The report methods each forward one named event to the event bus, with their arguments
 * in call order.
 */
package novel.ad.action;

import java.util.List;

import lib.base.novel.app.AppHolder;
import novel.core.lib.net.callback.NetCallback;
import novel.core.lib.net.request.CommonRequestFactory;
import novel.stat.event.NovelVideoSource;
import okhttp3.Response;
import pay.widget.purchase.AdEventBus;
import platform.core.net.http.HttpManager;

/** Sends an ad's tracking links (one GET each, through the SDK's HTTP client; the answers are not read) and its video's play statistics. */
public final class ActionLauncher {
    private ActionLauncher() {
    }

    public static void sendTrackers(List<String> urls) {
        // A null list sends nothing.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Null or empty links are skipped without a log entry.
            if (url == null || url.isEmpty()) {
                continue;
            }
            // Each link gets a fresh factory, so every request is built and sent on its own.
            CommonRequestFactory factory = HttpManager.getInstance(AppHolder.appContext).createCommonRequestFactory();
            factory.url(url);
            // enqueue returns at once, and answers arrive in no set order.
            factory.build().enqueue(new NetCallback() {
                @Override
                public Object parseResponse(Response response, int code) {
                    // Only the status code is kept.
                    return code;
                }

                @Override
                public void onFail(Exception e) {
                    // The failed link is logged so that it can be matched to its ad.
                    AdEventBus.logEvent("ad_tracker_fail", url);
                }

                @Override
                public void onSuccess(Object result, int code) {
                }
            });
        }
    }

    /** Where the ad's video stands: its position and duration (ms) and its id. */
    public static void reportVideoProgress(NovelVideoSource source, String position, String duration, String videoId) {
        AdEventBus.reportAdEvent("ad_video_progress", source, position, duration, videoId);
    }

    public static void sendPlayStat(NovelVideoSource source, String position, String duration, String videoId) {
        // Sends the same event as reportVideoProgress.
        reportVideoProgress(source, position, duration, videoId);
    }

    /** An ad's page was opened from the source named (its statistics event). */
    public static void launch(Object source, String url) {
        // Only records the event; nothing here opens the URL.
        AdEventBus.reportAdEvent("ad_action", source, url);
    }

    /** Shows the ad's title as a toast (the tag names the block it came from). */
    public static void showTitle(String tag, String title) {
        // Null or empty titles show nothing; the application context ties the toast to no screen,
        // and the call must be made on a thread with a Looper.
        if (title != null && !title.isEmpty()) {
            android.widget.Toast.makeText(AppHolder.appContext, title, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The ad was shown at the source named (its statistics event, with the ad's extra). */
    public static void reportShow(NovelVideoSource source, String extra) {
        AdEventBus.reportAdEvent("ad_show", source, extra);
    }

    /** How long the ad's video was watched (ms) before it was left by the part named. */
    public static void reportDuration(NovelVideoSource source, novel.stat.event.ClickArea area, String extra, long millis) {
        AdEventBus.reportAdEvent("ad_stay", source, area, extra, millis);
    }
}
