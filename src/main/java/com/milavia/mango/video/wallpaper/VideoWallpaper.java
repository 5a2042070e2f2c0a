package com.milavia.mango.video.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import app.data.Prefs;

/**
 * The live wallpaper: plays the chosen local video file on the home screen, looping and muted.
 */
public class VideoWallpaper extends WallpaperService {

    public static void setVideoPath(String path) {
        Prefs.getApp().putString("wallpaper_video", path);
    }

    public static String getVideoPath() {
        return Prefs.getApp().getString("wallpaper_video", null);
    }

    /** Stores the video and asks the system to set this live wallpaper; the result comes back with requestCode. */
    public static void setWallpaper(Activity activity, String path, int requestCode) {
        setVideoPath(path);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaper.class));
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isCurrentWallpaper(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName())
                && VideoWallpaper.class.getName().equals(info.getServiceName());
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = getVideoPath();
            if (TextUtils.isEmpty(path)) return;
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
            } catch (Exception e) {
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) return;
            if (visible) player.start();
            else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            super.onSurfaceDestroyed(holder);
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
