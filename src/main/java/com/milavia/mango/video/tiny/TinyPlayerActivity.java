/*
 * Plays one Video, taken from the launching intent, full screen and on a loop, with like, collect,
 * download and wallpaper buttons over the player. Playback prefers the local file in video.tag,
 * then video.fileUrl; otherwise it fetches a URL by videoId first. Download and wallpaper clicks
 * share one chain. The click stores onDownloadStart and onDownloadFinished, and
 * requestStoragePermission wraps the download in permissionTask and runs it once write access is
 * held. downloadVideoFile then enqueues the file, and onDownloadSaved records its path before the
 * finish callback runs. The wallpaper result returns through onActivityResult with request code
 * 4096.
 */
package com.milavia.mango.video.tiny;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.listener.NotificationDownloadListener;
import com.milavia.mango.video.player.custom.ui.TikTokController;
import com.milavia.mango.video.player.custom.ui.TikTokView;
import com.milavia.mango.video.player.player.VideoView;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.liulishuo.okdownload.DownloadTask;

import app.stats.UmengReport;
import app.data.ApiClient;
import app.ui.binding.TinyPlayerBinding;
import app.data.dao.DataRepository;
import app.ui.effect.PraiseEffect;
import app.shared.video.core.player.render.RenderViewFactories;
import app.util.ToastUtils;
import app.util.VideoUtils;

import java.io.File;

/**
 * desc   : 视频全屏播放器类
 */
public class TinyPlayerActivity extends BaseActivity implements View.OnClickListener {

    public VideoView videoView;
    public TikTokView tikTokView;
    public TikTokController tikTokController;

    public Video video;

    //临时上下文，流程：执行动作->权限申请->下载->保存数据并回调
    public Runnable onDownloadStart;
    /**
     * Both callbacks are one-shot and are nulled after they run. downloadVideoFile runs
     * onDownloadStart right after enqueueing, and onDownloadSaved runs onDownloadFinished once the
     * file is saved. A new click replaces whichever of them have not run yet.
     */
    public Runnable onDownloadFinished;

    /**
     * Holds the deferred download while the permission dialog is open. onRequestPermissionsResult
     * runs it, then clears it, only when request 100 is granted.
     */
    public Runnable permissionTask;

    /**
     * The video travels under the key "extra", and onCreate reads it back with
     * getSerializableExtra and uses it without a null check, so callers must always supply it.
     */
    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, TinyPlayerActivity.class);
        intent.putExtra("extra", video);
        context.startActivity(intent);
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    // ========================Override======================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView((binding = TinyPlayerBinding.inflate(getLayoutInflater())).getRoot());

        // isWallpaperSupported exists only from API 23. On older devices wallpaperSupported keeps
        // its default of true, so the wallpaper button stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wallpaperSupported = WallpaperManager.getInstance(this).isWallpaperSupported();
        }

        video = (Video) getIntent().getSerializableExtra("extra");

        videoView = new VideoView(this);
        // Inserted at index 0 with -1 (MATCH_PARENT) in both directions, so the player fills the
        // container and sits below the views already in it.
        binding.playerContainer.addView(videoView, 0, new FrameLayout.LayoutParams(-1, -1));
        videoView.setRenderViewFactory(RenderViewFactories.create());
        tikTokController = new TikTokController(this);
        tikTokView = new TikTokView(this);
        tikTokView.init();
        tikTokController.addControlView(tikTokView);

        tikTokController.setOnDoubleTapCallback(event -> onDoubleTapLike(event));
        videoView.setVideoController(tikTokController);

        // 优先使用本地文件，加速播放
        if (!TextUtils.isEmpty(video.tag) && new File(video.tag).exists()) {
            videoView.setUrl("file://" + video.tag);
            videoView.setLooping(true);
            videoView.start();
        } else {
            // With no URL yet, playback waits for the fetch. playUrl then starts the player and
            // also stores the URL, so a later download skips the fetch.
            if (TextUtils.isEmpty(video.fileUrl)) {
                // 没有播放地址时先获取地址
                ApiClient.fetchString(video.videoId, s -> playUrl(s));
            } else {
                videoView.setUrl(video.fileUrl);
                videoView.setLooping(true);
                videoView.start();
            }
        }

        tikTokView.setTitle(video.title);
        tikTokView.setAuthor(video.author);
        tikTokView.setAvatar(video.authorHeadUrl);
        tikTokView.setSource(VideoUtils.getVideoKey(video));

        binding.back.setOnClickListener(this);
        binding.like.setOnClickListener(this);
        binding.collect.setOnClickListener(this);
        binding.more.setOnClickListener(this);
        binding.wallpaper.setOnClickListener(this);

        binding.wallpaper.setVisibility(wallpaperSupported ? View.VISIBLE : View.GONE);

        refreshActions(video);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission is requested, under code
        // 100. After a denial permissionTask stays set, but the next download or wallpaper click
        // builds a new one.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionTask != null) {
                permissionTask.run();
                // 释放
                permissionTask = null;
            }
        } else {
            showMessage(getString(R.string.please_agree_storage));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 4096 is the code handed to VideoWallpaper.setWallpaper after a wallpaper download.
            // RESULT_OK alone does not count as success: state is saved and success reported only
            // if VideoWallpaper.isCurrentWallpaper returns true. Any other result code clears the
            // stored video path.
            case 4096:
                if (resultCode == RESULT_OK) {
                    if (VideoWallpaper.isCurrentWallpaper(getApplicationContext())) {
                        video.resetLastState();
                        DataRepository.saveVideoPathAndTime(video);
                        UmengReport.reportWallpaperSuccess();
                        ToastUtils.showToastRes(R.string.set_success);
                    }
                } else {
                    VideoWallpaper.setVideoPath(null);
                }
                break;
            default:
        }

    }

    @Override
    public void onClick(View v) {
        // Like toggles video.hidden and collect toggles video.pinned. Each change is persisted
        // first, then refreshActions redraws the icons from the new values.
        if (v == binding.like) {
            video.hidden = !video.hidden;
            DataRepository.updateWatched(video);

            refreshActions(video);
        } else if (v == binding.collect) {
            video.pinned = !video.pinned;
            DataRepository.updateCollected(video);

            refreshActions(video);
        } else if (v == binding.back) {
            onBackPressed();
        } else if (v == binding.more) {
            // 下载前会检查权限
            onDownloadStart = new Runnable() {
                @Override
                public void run() {
                    showMessageWithDuration(getString(R.string.video_download_start_tip), Toast.LENGTH_LONG);
                    UmengReport.reportVideoDownload(VideoUtils.isValidVideo(video), false);
                }
            };
            // Runs after onDownloadSaved has set video.tag, so the toast text and the media-scan
            // URI both carry the saved file's full path.
            onDownloadFinished = new Runnable() {
                @Override
                public void run() {
                    // 本地化状态
                    video.pageIndex = Video.STATE_ACTIVE;
                    DataRepository.saveLocalPath(video);

                    ToastUtils.showToastWithDuration(getString(R.string.video_download_end_tip, video.tag), Toast.LENGTH_LONG);
                    // 存到Gallery
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + video.tag)));
                }
            };
            requestStoragePermission();
        } else if (v == binding.wallpaper) {
            UmengReport.reportWallpaperClick();
            wallpaperPending = true;
            // 下载前会检查权限
            onDownloadStart = new Runnable() {
                @Override
                public void run() {
                    showMessageWithDuration(getString(R.string.video_download_then_wallpaper_start_tip), Toast.LENGTH_LONG);
                }
            };
            onDownloadFinished = new Runnable() {
                @Override
                public void run() {
                    if (wallpaperPending) {
                        // The finish callback sets the wallpaper only while wallpaperPending is
                        // true. It uses the path just written to video.tag and the request code
                        // 4096 that onActivityResult handles.
                        VideoWallpaper.setWallpaper(TinyPlayerActivity.this, video.tag, 4096);
                    }
                }
            };
            requestStoragePermission();
        }
    }

    // ========================Others======================================

    /**
     * 申请外部存储，并根据状态继续任务
     */
    public final void requestStoragePermission() {
        // With no video there is nothing to download, so no task is built and no permission is
        // asked for.
        if (video == null) {
            return;
        }

        permissionTask = new Runnable() {

            // Stores the fetched URL on the video before downloading, because downloadVideoFile
            // derives the file name from video.fileUrl.
            private void applyUrl(String url) {
                video.fileUrl = url;
                // 恢复
                downloadVideoFile(video);
            }

            @Override
            public void run() {
                if (TextUtils.isEmpty(video.fileUrl)) {
                    ApiClient.fetchString(video.videoId, s -> applyUrl(s));
                } else {
                    // 恢复
                    downloadVideoFile(video);
                }
            }
        };
        // If write access is already granted, the task runs at once; otherwise it waits until
        // onRequestPermissionsResult sees request code 100 granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionTask.run();
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    /**
     * Called when the download completes. A dirPath ending in Download/<app_name> and a fileName
     * of <app_name>_12345.mp4 give video.tag as .../Download/<app_name>/<app_name>_12345.mp4,
     * which onCreate later prefers for playback.
     */
    private void onDownloadSaved(String dirPath, String fileName) {
        // 保存到属性状态里面
        video.tag = dirPath + File.separator + fileName;

        if (onDownloadFinished != null) {
            onDownloadFinished.run();
            onDownloadFinished = null;
        }
    }

    /**
     * Saves into the public Downloads directory, in a folder named after the app, with a new
     * notification listener for each download. video.fileUrl must already be set, because the file
     * name comes from its hash. For example, a hash of -12345 becomes <app_name>_12345.mp4, so the
     * same URL always maps to the same file.
     */
    public final void downloadVideoFile(final Video video) {
        // 创建下载监听通知
        NotificationDownloadListener notificationDownloadListener = new NotificationDownloadListener(App.getInstance().getApplicationContext());
        // 生成消息
        notificationDownloadListener.createNotification();
        // 设置下载路径
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + App.getInstance().getString(R.string.app_name);

        String fileName = String.format("%s_%s.mp4", App.getInstance().getString(R.string.app_name), Math.abs(video.fileUrl.hashCode()));

        final DownloadTask downloadTask = new DownloadTask.Builder(video.fileUrl, dirPath, fileName)
                .setMinIntervalMillisCallbackProcess(100)//下载进度更新频率,单位毫秒
                .build();
        // 设置任务完成回调。在此修改视频的本地路径
        notificationDownloadListener.setCompleteCallback(() -> {
            // dirPath and fileName are captured here, so the completion handler rebuilds exactly
            // the path the task wrote to.
            onDownloadSaved(dirPath, fileName);
        });
        // 开始下载，并添加下载监听通知
        downloadTask.enqueue(notificationDownloadListener);

        // 通知下载已开始
        if (onDownloadStart != null) {
            // Fires right after enqueue, not on completion, so the start tip appears while the
            // download is running.
            onDownloadStart.run();
            onDownloadStart = null;
        }
    }

    /**
     * Callback for the URL fetched in onCreate. After playback starts, it marks the video
     * STATE_ACTIVE and saves it through DataRepository.
     */
    private void playUrl(String url) {
        // 保存获取到的地址并播放
        video.fileUrl = url;
        videoView.setUrl(url);
        videoView.setLooping(true);
        videoView.start();
        // 保存视频信息
        video.pageIndex = Video.STATE_ACTIVE;
        DataRepository.saveVideoInfo(video);
    }

    /**
     * Draws state purely from the given video. The praise icon is red when hidden is true and the
     * collect icon is yellow when pinned is true, otherwise both are white. The like label is
     * praiseCount, formatted.
     */
    public final void refreshActions(Video video) {
        // 刷新当前状态
        binding.like.setCompoundDrawablesWithIntrinsicBounds(0, video.hidden ? R.drawable.ic_praise_red : R.drawable.ic_praise_white, 0, 0);
        binding.like.setText(VideoUtils.formatCountEnglish(video.praiseCount));
        binding.collect.setCompoundDrawablesWithIntrinsicBounds(0, video.pinned ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white, 0, 0);

        binding.wallpaper.setVisibility(wallpaperSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the like button, this always sets hidden to true, so a double tap can like but never
     * unlike. The praise effect is drawn at the tap's x and y.
     */
    private void onDoubleTapLike(final MotionEvent event) {
        PraiseEffect.showPraise(this, event.getX(), event.getY());

        video.hidden = true;
        DataRepository.updateWatched(video);
        // 刷新
        refreshActions(video);
    }

    public TinyPlayerBinding binding;
    public boolean wallpaperPending;
    public boolean wallpaperSupported = true;

}
