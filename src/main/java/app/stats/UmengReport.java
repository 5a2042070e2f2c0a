/*
 * Turns app events into named analytics reports. Each helper builds a small map of attributes and
 * calls reportEventWithValues, which copies the map into a JSONObject and passes it with the App
 * instance to a_2.d; reportEvent passes null in place of a JSONObject. init fills an a_2.b_2
 * option object and hands it to a_2.c, while pauseSession and resumeSession forward the App
 * instance to a_2.e and a_2.f.
 */
package app.stats;

import android.content.Context;

import com.milavia.mango.video.App;

import java.util.HashMap;
import java.util.Map;

import app.data.AppPrefs;
import app.util.LogUtils;

import l.w3.a_2;

import org.json.JSONObject;

public class UmengReport {

    public static void init(Context ctx) {
        a_2.b_2 options = new a_2.b_2();
        options.a = ctx.getApplicationContext();
        options.b = false;
        options.c = "prod";
        options.d = "https://metrics.report.example";
        options.e = "https://ab.report.example";
        options.f = false;
        options.g = false;
        a_2.c(options);
    }

    public static void reportEvent(String mainKey) {
        // The log goes to LogUtils.logError, whose body is empty, so nothing is actually written.
        LogUtils.logError("UMReport", "mainKey = " + mainKey);
        a_2.d(App.getInstance(), mainKey, null);
    }


    /**
     * A null map still sends an empty JSONObject rather than null. Each entry is copied on its
     * own, so an entry that JSONObject.put rejects, such as a NaN Double or a null key, is printed
     * and skipped while the other entries are still sent.
     */
    public static void reportEventWithValues(String key, Map<String, Object> values) {
        LogUtils.logError("UMReport", "mainKey = " + key + " , values = " + values);
        JSONObject jsonObject = new JSONObject();
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        a_2.d(App.getInstance(), key, jsonObject);
    }

    public static void pauseSession() {
        a_2.e(App.getInstance());
    }

    public static void resumeSession() {
        a_2.f(App.getInstance());
    }

    public static void reportPrivacyClick(boolean agree) {
        Map<String, Object> map = new HashMap<>();
        // Only the strings agree or reject are sent, never the boolean itself.
        map.put("button", agree ? "agree" : "reject");
        UmengReport.reportEventWithValues("user_privacy_dialog_click", map);
    }

    public static void reportPrivacyDialogShow() {
        UmengReport.reportEvent("user_privacy_dialog_show");
    }

    /**
     * isFavor selects source cms, otherwise other; the landscape variants below also add a page
     * attribute that names the screen.
     */
    public static void reportPortraitPlay(boolean isFavor) {
        Map<String, Object> map = new HashMap<>();
        map.put("source", isFavor ? "cms" : "other");
        UmengReport.reportEventWithValues("video_play_portrait", map);
    }

    public static void reportLandscapePlay(boolean isFavor) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "page_video_list");
        map.put("source", isFavor ? "cms" : "other");
        UmengReport.reportEventWithValues("video_play_landscape", map);
    }

    public static void reportSplashShow() {
        UmengReport.reportEvent("mian_splash_finish_show");
    }

    public static void reportLandscapeDetailPlay(boolean isFavor) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "page_video_detail");
        map.put("source", isFavor ? "cms" : "other");
        UmengReport.reportEventWithValues("video_play_landscape_detail", map);
    }

    public static void reportWallpaperClick() {
        UmengReport.reportEvent("wallpaper_click");
    }

    public static void reportWallpaperSuccess() {
        UmengReport.reportEvent("wallpaper_success");
    }

    public static void reportVideoDownload(boolean isFavor, boolean isLandscape) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_type", isLandscape ? "video_landscape" : "video_portrait");
        map.put("source", isFavor ? "cms" : "other");
        UmengReport.reportEventWithValues("video_download", map);
    }

    public static void reportSplashPageShow(boolean isAppLaunch) {
        Map<String, Object> map = new HashMap<>();
        // Booleans are sent as the strings true and false, so the JSONObject holds strings rather
        // than boolean values.
        map.put("is_app_launch", isAppLaunch ? "true" : "false");
        UmengReport.reportEventWithValues("page_splash_show", map);
    }

    public static void reportMainPageShow() {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_enabled", AppPrefs.isAdsDisabled() ? "true" : "false");
        UmengReport.reportEventWithValues("page_main_show", map);
    }

    public static void reportForegroundUsage(long foregroundTime, long totalForegroundTime) {
        Map<String, Object> map = new HashMap<>();
        // Integer division by 1000 drops the remainder, so 65999 is sent as 65 and anything under
        // 1000 as 0; both values are sent as strings.
        map.put("current_usage_duration", String.valueOf(foregroundTime / 1000));
        map.put("total_usage_duration", String.valueOf(totalForegroundTime / 1000));
        UmengReport.reportEventWithValues("app_foreground_usage_duration", map);
    }

    public static void reportPermissionsResult(boolean isPermissionsGranted) {
        Map<String, Object> map = new HashMap<>();
        map.put("isPermissionsGranted", isPermissionsGranted ? "true" : "false");
        UmengReport.reportEventWithValues("main_finish_request_permissions", map);
    }

    public static void reportLandscapeCategory(String categoryName, String categoryId) {
        Map<String, Object> map = new HashMap<>();
        // A null name or id leaves that key out of the report, because JSONObject.put with a null
        // value removes the mapping instead of storing it.
        map.put("name", categoryName);
        map.put("id", categoryId);
        UmengReport.reportEventWithValues("video_landscape_category", map);
    }


    public static void reportTinyVideoSlide() {
        UmengReport.reportEvent("tiny_video_list_slide");
    }

    public static void reportLandscapeTabClick() {
        UmengReport.reportEvent("landscape_video_tab_click");
    }
}
