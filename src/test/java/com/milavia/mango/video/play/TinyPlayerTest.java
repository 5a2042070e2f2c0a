/*
 * Follows one video from the tiny tab into the tiny player and back under Robolectric. Every
 * source the shadow media player prepares is appended to played, so the last entry shows which URL
 * or file the player opened. The test waits for the tiny tab's first page to play, opens that
 * video from the Me tab's history strip, then drives like, collect, download and wallpaper on the
 * player, checking the row, the broadcast, the notification and the preview it starts. Reopening
 * the video after the download checks that playback has switched to the local file.
 */
package com.milavia.mango.video.play;

import static com.milavia.mango.video.play.FeedPlayTest.find;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.mine.MeFragment;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;
import com.milavia.mango.video.tiny.TinyPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.data.StubServer;
import app.tiny.TinyTabFragment;
import app.tiny.TinyVideoAdapter;

/**
 * Job 6: the tiny player, opened from the Me tab's history, plays the file URL, then the downloaded
 * file; like, collect, download with its notification and media scan, and the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class TinyPlayerTest {

    @Test
    public void playsFileUrlThenLocalFileLikesCollectsDownloadsAndSetsWallpaper() throws Exception {
        StubServer.start();
        List<DataSource> played = new ArrayList<>();
        // Records each prepared source in order; every clip reports 60 s, so none ends during the
        // test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        // Storage write permission is granted before any download is attempted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> mainScreen = FeedPlayTest.startMain();
        MainActivity main = mainScreen.get();
        main.binding.tinyTab.performClick();
        RecyclerView pages = find(main.getSupportFragmentManager(), TinyTabFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> pages.getChildCount() > 0
                && ((TinyVideoView) pages.getChildAt(0).findViewById(R.id.video_view)).isPlaying());
        Video video = ((TinyVideoAdapter) pages.getAdapter()).getVideo(0);

        // A video the tiny tab played opens from the Me tab's history strip and plays its file URL.
        main.binding.meTab.performClick();
        // This depends on the tiny tab having stored the video it played, so the video appears in
        // the Me tab's strip.
        TinyPlayerActivity player = openFromHistory(main, video);
        waitFor(() -> player.videoView.isPlaying());
        // Nothing is downloaded yet, so the last prepared source is the remote fileUrl.
        assertEquals(DataSource.toDataSource(video.fileUrl), played.get(played.size() - 1));

        player.binding.like.performClick();
        player.binding.collect.performClick();
        Video row = AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId);
        // After like and collect, the stored row has both hidden and pinned set.
        assertTrue(row.hidden && row.pinned);

        // The download ends in a notification, the saved path and a media scan.
        player.binding.more.performClick();
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        String path = player.video.tag;
        assertEquals("file://" + path, shadowOf(app).getBroadcastIntents().get(0).getDataString());
        assertEquals(path, AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId).tag);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the download_done string as its title.
        assertEquals(app.getString(R.string.download_done),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());

        // Set as wallpaper: the system's preview answers this screen, which records the video.
        player.binding.wallpaper.performClick();
        IntentForResult[] preview = new IntentForResult[1];
        // Polls for a start with request code 4096. Each call consumes one entry, so starts with
        // any other code are passed over.
        waitFor(() -> (preview[0] = shadowOf(player).getNextStartedActivityForResult()) != null && preview[0].requestCode == 4096);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview[0].intent.getAction());
        // The test plays the system preview's part: it grants the permission, sets the component
        // the intent names, then returns RESULT_OK to the player.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(
                (ComponentName) preview[0].intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(player).receiveResult(preview[0].intent, Activity.RESULT_OK, null);
        // That result leaves DEFAULT_MODE in the row's lastState, marking the video as the
        // wallpaper.
        assertEquals(Video.DEFAULT_MODE, AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId).lastState);

        // Back on the Me tab and opened again, it plays the downloaded file.
        mainScreen.pause().resume();
        TinyPlayerActivity again = openFromHistory(main, video);
        waitFor(() -> again.videoView.isPlaying());
        assertEquals(DataSource.toDataSource("file://" + path), played.get(played.size() - 1));
    }

    /**
     * Returns the player built from the intent that the clicked strip row started. Precondition:
     * the video is in historyAdapter.videos, otherwise get throws IndexOutOfBoundsException. The
     * strip is scrolled, and the test waits until the holder at that position exists before
     * clicking it.
     */
    private static TinyPlayerActivity openFromHistory(MainActivity main, Video video) throws InterruptedException {
        MeFragment me = find(main.getSupportFragmentManager(), MeFragment.class);
        int index = 0;
        while (!me.historyAdapter.videos.get(index).videoId.equals(video.videoId)) index++;
        // A final copy of index, because the lambdas below cannot capture a variable that changes.
        int position = index;
        me.binding.recyclerView.scrollToPosition(position);
        waitFor(() -> me.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        me.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TinyPlayerActivity.class, intent).setup().get();
    }
}
