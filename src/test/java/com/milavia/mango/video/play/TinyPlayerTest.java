package com.milavia.mango.video.play;

import static com.milavia.mango.video.play.FeedPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.tiny.TinyPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.data.ApiCallback;
import app.data.ApiClient;
import app.data.StubServer;
import app.data.entity.VideoPage;

/**
 * Job 6: the tiny player plays the server's play URL, then the downloaded file; like, collect,
 * download with its notification and media scan, and the live wallpaper with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class TinyPlayerTest {

    @Test
    public void playsServerUrlThenLocalFileLikesCollectsDownloadsAndSetsWallpaper() throws Exception {
        StubServer.start();
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Video> videos = new ArrayList<>();
        ApiClient.enqueueCall(ApiClient.getVideoApi().fetchVideoPage("", 1), new ApiCallback<VideoPage>() {
            @Override
            public void onSuccess(VideoPage page) {
                videos.addAll(page.videos);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {
            }
        });
        StubServer.idleUntil(() -> !videos.isEmpty());
        Video video = videos.get(0);

        // Without a local file or a file URL, the player asks the server for the play URL.
        MainActivity main = FeedPlayTest.startMain().get();
        TinyPlayerActivity player = open(main, video);
        waitFor(() -> player.videoView.isPlaying());
        assertEquals(DataSource.toDataSource(player.video.fileUrl), played.get(played.size() - 1));
        assertTrue(player.video.fileUrl.startsWith(System.getProperty(ApiClient.BASE_URL_PROPERTY) + "media/"));

        player.binding.like.performClick();
        player.binding.collect.performClick();
        Video row = AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId);
        assertTrue(row.hidden && row.pinned);

        // The download ends in a notification, the saved path and a media scan.
        player.binding.more.performClick();
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        String path = player.video.tag;
        assertEquals("file://" + path, shadowOf(app).getBroadcastIntents().get(0).getDataString());
        assertEquals(path, AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId).tag);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.download_done),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());

        // Set as wallpaper: the system's preview answers this screen, which records the video.
        player.binding.wallpaper.performClick();
        IntentForResult[] preview = new IntentForResult[1];
        waitFor(() -> (preview[0] = shadowOf(player).getNextStartedActivityForResult()) != null && preview[0].requestCode == 4096);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview[0].intent.getAction());
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(
                (ComponentName) preview[0].intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(player).receiveResult(preview[0].intent, Activity.RESULT_OK, null);
        assertEquals(Video.DEFAULT_MODE, AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId).lastState);

        // Opened again, it plays the downloaded file.
        TinyPlayerActivity again = open(main, player.video);
        waitFor(() -> again.videoView.isPlaying());
        assertEquals(DataSource.toDataSource("file://" + path), played.get(played.size() - 1));
    }

    private static TinyPlayerActivity open(Activity from, Video video) {
        TinyPlayerActivity.start(from, video);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TinyPlayerActivity.class, intent).setup().get();
    }
}
