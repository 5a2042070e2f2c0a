/*
 * A WallpaperService whose engine plays a video path with MediaPlayer into the wallpaper surface,
 * starting and pausing as the wallpaper is shown or hidden. The static path set by setWallpaper
 * comes first: a non-preview engine saves it to shared preferences, and an engine with no static
 * path falls back to the saved one. Surface destruction releases the player, and the next surface
 * builds a fresh one.
 */
package com.milavia.mango.video.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: plays a downloaded video, looped and muted, on the home screen.
 * setWallpaper hands the file over and opens the system's live wallpaper preview, whose result
 * comes back to the calling activity under the given request code.
 */
public class VideoWallpaper extends WallpaperService {

    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "path";

    /** The file offered to the preview; null once the preview is cancelled. */
    private static String videoPath;

    public static void setVideoPath(String path) {
        videoPath = path;
    }

    public static void setWallpaper(Activity activity, String path, int requestCode) {
        setVideoPath(path);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names this service as the component to show, so the system opens its preview directly
        // rather than a wallpaper list.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaper.class));
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isCurrentWallpaper(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo is null for a static wallpaper. Otherwise both the package and the
        // service class must match this app's VideoWallpaper.
        return info != null && TextUtils.equals(info.getPackageName(), context.getPackageName())
                && TextUtils.equals(info.getServiceName(), VideoWallpaper.class.getName());
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * player and prepared are reset together in release. prepared stays false until the
     * asynchronous preparation finishes.
     */
    class VideoEngine extends Engine {

        private MediaPlayer player;
        private boolean prepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The set wallpaper keeps its file, so it plays again after the process restarts.
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            String path = videoPath;
            // A preview plays the static path without saving it, so the saved wallpaper file stays
            // as it was. A preview or engine with no static path plays the saved one.
            if (path != null && !isPreview()) {
                prefs.edit().putString(KEY_PATH, path).apply();
            } else if (path == null) {
                path = prefs.getString(KEY_PATH, null);
            }
            // With no static and no saved path nothing plays and player stays null, which
            // onVisibilityChanged checks.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            player = new MediaPlayer();
            try {
                // The surface and data source calls can throw, and any failure releases the
                // half-built player so no broken instance is kept.
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                // Preparation runs asynchronously. Playback starts here only if the wallpaper is
                // visible at that moment; otherwise the next onVisibilityChanged(true) starts it.
                player.setOnPreparedListener(mp -> {
                    prepared = true;
                    if (isVisible()) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility changes before preparation completes are ignored, since the prepared
            // listener makes the first start.
            if (player == null || !prepared) {
                return;
            }
            if (visible) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Ends playback with the surface. A later onSurfaceCreated reads the path again and
            // builds a new player.
            release();
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
                prepared = false;
            }
        }
    }
}
