/*
 * Drives every action on the tiny tab's first page under Robolectric. After startMain and a tap on
 * the tiny tab, it waits until page 0's TinyVideoView plays, then clicks like, collect, download
 * and wallpaper on that page's own views. Along the way it checks the stored row, the saved file,
 * the media-scan broadcast and the live wallpaper preview intent. The last step plays the system
 * preview's part and answers the main screen, after which the video is marked in the database.
 */
package com.milavia.mango.video.play;

import static com.milavia.mango.video.play.FeedPlayTest.find;
import static com.milavia.mango.video.play.FeedPlayTest.startMain;
import static com.milavia.mango.video.play.FeedPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;
import com.milavia.mango.video.wallpaper.VideoWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

import app.data.StubServer;
import app.tiny.TinyTabFragment;
import app.tiny.TinyVideoAdapter;

/** Job 5: the tiny tab plays its first page; like, collect, download, then set as live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class TinyTabTest {

    @Test
    public void pagePlaysIsLikedCollectedDownloadedAndSetAsWallpaper() throws Exception {
        StubServer.start();
        // Clips report 60 s, so the first page never finishes and moves on while the actions run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = startMain().get();
        // Storage write permission is granted so the download step can write its file.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.binding.tinyTab.performClick();
        TinyTabFragment tiny = find(main.getSupportFragmentManager(), TinyTabFragment.class);
        RecyclerView pages = tiny.getView().findViewById(R.id.recycler_view);
        waitFor(() -> pages.getChildCount() > 0
                && ((TinyVideoView) pages.getChildAt(0).findViewById(R.id.video_view)).isPlaying());
        View page = pages.getChildAt(0);
        // The adapter's first video is the one page 0 shows; the download later fills in the tag
        // on this same object.
        Video video = ((TinyVideoAdapter) pages.getAdapter()).getVideo(0);

        page.findViewById(R.id.like).performClick();
        page.findViewById(R.id.collect).performClick();
        Video row = AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId);
        assertTrue(row.hidden && row.pinned);

        // The download lands in the app's folder under Downloads, and the media scanner is told.
        page.findViewById(R.id.more).performClick();
        // Both conditions are awaited: the tag set on this in-memory Video and the scan broadcast,
        // which may arrive in either order.
        waitFor(() -> video.tag != null && !shadowOf(main.getApplication()).getBroadcastIntents().isEmpty());
        // A length above 0 shows that bytes were written, not just that a path was recorded.
        assertTrue(new File(video.tag).length() > 0);
        Intent scan = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + video.tag, scan.getDataString());
        assertEquals(video.tag, AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId).tag);

        // The wallpaper button downloads, then opens the system's live wallpaper preview of this app's service.
        page.findViewById(R.id.wallpaper_img).performClick();
        IntentForResult[] preview = new IntentForResult[1];
        // Unlike the tiny player test, this takes the first started-for-result activity without
        // checking its request code.
        waitFor(() -> (preview[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview[0].intent.getAction());
        ComponentName service = preview[0].intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaper.class.getName(), service.getClassName());

        // The user sets it there; the main screen hears so and the tab records the video as the wallpaper.
        shadowOf(main.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Setting the component the preview named, before answering RESULT_OK, stands for the user
        // confirming in the system screen.
        WallpaperManager.getInstance(main).setWallpaperComponent(service);
        shadowOf(main).receiveResult(preview[0].intent, Activity.RESULT_OK, null);
        // The main screen's result handling leaves DEFAULT_MODE in lastState for the page's video.
        assertEquals(Video.DEFAULT_MODE, AppDatabase.getInstance().getVideoDao().findVideoById(video.videoId).lastState);
    }
}
