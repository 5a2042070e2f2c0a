/*
 * Static helpers that reach resources and preferences through the application context from
 * AppRuntime, so callers need no context of their own. Colors and drawables are looked up by id or
 * by name, and both listening configs come from the NOVEL_SP_TTS preferences. The video helpers
 * build playback bundles. pauseVideoView saves a paused position in savedPositions, taken from
 * whichever of the two static players holds the given id, and getSavedPosition reads it back.
 */
package impl.client.novel.support.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import app.runtime.AppRuntime;
import app.toast.ToastBuilder;
import impl.client.novel.func.ad.video.chapter.ChapterVideoAd;
import impl.client.novel.func.ad.video.legal.LegalVideoAd;
import lib.box.runtime.app.ActivityStack;
import novel.prefs.NovelPrefs;
import novel.util.NovelUtils;

/**
 * The reader's shared look-ups: resources by name, the listening configs, the device's notch, video
 * ad playback and the mid-screen toast.
 */
public final class GlobalUtils {
    /** Where each ad video was paused (ms), by video id. */
    public static final Map<String, Integer> savedPositions = new ConcurrentHashMap<>();

    private GlobalUtils() {
    }

    public static int getColor(int colorRes) {
        // An id of 0 returns color 0 without a lookup, because resolving id 0 would throw
        // Resources.NotFoundException.
        return colorRes == 0 ? 0 : AppRuntime.getAppContext().getColor(colorRes);
    }

    /** A drawable of the SDK by its resource name; null for an unknown name. */
    public static Drawable getDrawable(String name) {
        Context context = AppRuntime.getAppContext();
        // getIdentifier returns 0 when this package has no drawable by that name, which is the
        // case mapped to null.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    public static String getLegalTtsConfig() {
        // Both configs fall back to an empty string when the key was never written.
        return NovelPrefs.get("NOVEL_SP_TTS").prefs.getString("key_legal_reader_tts_config", "");
    }

    public static String getEncodeTtsConfig() {
        return NovelPrefs.get("NOVEL_SP_TTS").prefs.getString("key_encode_reader_tts_config", "");
    }

    /** Whether the screen has a notch (a display cutout) at its top. */
    public static boolean hasNotch(Context context) {
        Activity top = ActivityStack.getTopActivity();
        // Every link of the chain is checked. No top activity, or no insets because the view is
        // not attached yet, counts as no notch.
        return top != null && top.getWindow().getDecorView().getRootWindowInsets() != null
                && top.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
    }

    /** The key the interactions of a chapter are cached under. */
    public static String getCidKey(String cid) {
        // Example: book 42 and chapter 7 give the key "42_7".
        return NovelUtils.getCurrentBookId() + "_" + cid;
    }

    /** The intent of the append-download ad to show; null while there is none (no ad network here). */
    public static Intent getAppendDownloadIntent(boolean legal) {
        return null;
    }

    public static void showMidToast(String text) {
        ToastBuilder.makeText(AppRuntime.getAppContext(), text).showLegacy(false);
    }

    /** A video ad's playback data: its address and id. */
    public static Bundle buildVideoInfo(String url, String videoId) {
        Bundle info = new Bundle();
        info.putString("url", url);
        info.putString("id", videoId);
        return info;
    }

    public static Bundle buildChapterVideoInfo(String url, String videoId) {
        Bundle info = buildVideoInfo(url, videoId);
        // Carries the same fields as buildVideoInfo plus a "chapter" flag set to true, which marks
        // the bundle as a chapter video.
        info.putBoolean("chapter", true);
        return info;
    }

    /** Keeps where the video is, so it can go on from there. */
    public static void pauseVideoView(String videoId) {
        if (videoId == null) {
            return;
        }
        // The legal player is checked first. A position is saved only when a player's current id
        // matches, so pausing an id that no player holds changes nothing.
        if (LegalVideoAd.sPlayer != null && videoId.equals(LegalVideoAd.sPlayer.getVideoId())) {
            savedPositions.put(videoId, LegalVideoAd.sPlayer.getPosition());
        } else if (ChapterVideoAd.sPlayer != null && videoId.equals(ChapterVideoAd.sPlayer.getVideoId())) {
            savedPositions.put(videoId, ChapterVideoAd.sPlayer.getPosition());
        }
    }

    public static int getSavedPosition(String videoId) {
        Integer position = videoId == null ? null : savedPositions.get(videoId);
        // A null or unknown id gives 0, the start of the video.
        return position == null ? 0 : position;
    }
}
