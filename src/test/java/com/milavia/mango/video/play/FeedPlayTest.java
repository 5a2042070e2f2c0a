/*
 * Plays a home-feed row end to end under Robolectric, with ShadowMediaPlayer reporting every
 * source as a 5-second clip. After startMain gets past the first started activity, the test waits
 * for a resumed VideoListFragment with rows, plays a row inline, lets it run on into the first
 * related video, opens the detail screen that takes over the same videoView, and returns to the
 * feed, which takes the player back. The static helpers are shared with the tiny-tab tests:
 * waitFor pumps the main looper in small steps against a wall-clock limit, startMain answers the
 * splash, and find searches nested fragment managers depth first.
 */
package com.milavia.mango.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.home.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.AppPrefs;
import app.data.StubServer;
import app.data.dao.DataRepository;
import app.ui.home.VideoListFragment;

/** Job 4: a feed row plays inline, goes on to a related video, and opens the video's detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedPlayTest {

    @Test
    public void rowPlaysInlineGoesOnToRelatedVideoAndOpensDetail() throws Exception {
        StubServer.start();
        // MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay, so a clip ends
        // after 5 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<MainActivity> mainScreen = startMain();
        MainActivity main = mainScreen.get();
        // A one-element array lets the lambda pass out the fragment it found, since a lambda
        // cannot assign a local variable.
        VideoListFragment[] shown = new VideoListFragment[1];
        StubServer.idleUntil(() -> (shown[0] = find(main.getSupportFragmentManager(), VideoListFragment.class)) != null
                && shown[0].adapter.getItemCount() > 0);
        VideoListFragment list = shown[0];

        // Tapping the first row's cover plays it inline, with the play URL from the server.
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.bjygwh.duqu.video.R.id.prepare_view).performClick();
        waitFor(() -> list.videoView.isPlaying() && !list.relatedVideos.isEmpty());
        assertEquals(0, list.currentPosition);
        // While it plays inline, the video view is hosted by the current row's playerContainer.
        assertSame(list.currentHolder.playerContainer, list.videoView.getParent());

        // At the end, after the ad slot's countdown, the row goes on to the first related video.
        Video next = list.relatedVideos.get(0);
        // 9 s of looper time outlasts the 5 s clip, and the remaining time goes to the countdown
        // before the next video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // next.fileUrl turning non-null shows that the related video's play URL was fetched; that
        // video then replaces row 0 in the adapter.
        waitFor(() -> list.videoView.isPlaying() && next.fileUrl != null);
        assertSame(next, list.adapter.getVideo(0));

        // Tapping the row's bottom opens the detail, which goes on with the same player.
        list.currentHolder.bottomView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is paused before the detail is built, matching the order the system uses
        // when a new screen opens.
        mainScreen.pause();
        ActivityController<VideoDetailActivity> detailScreen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        VideoDetailActivity detail = detailScreen.get();
        // The same videoView instance now sits in the detail's playerContainer and keeps playing
        // without a restart.
        assertSame(detail.binding.playerContainer, list.videoView.getParent());
        assertTrue(list.videoView.isPlaying());
        waitFor(() -> detail.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The related titles stand out from what is behind them on the detail's dark screen.
        TextView relatedTitle = detail.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.bjygwh.duqu.video.R.id.title);
        // The background must be a ColorDrawable. Luminance runs from 0 to 1, and the gap must
        // exceed 0.5: white text (1.0) on black (0.0) gives 1.0.
        int behind = ((ColorDrawable) detail.binding.recyclerView.getBackground()).getColor();
        assertTrue(Math.abs(Color.luminance(relatedTitle.getCurrentTextColor()) - Color.luminance(behind)) > 0.5f);

        detail.binding.collect.performClick();
        // Collecting on the detail records the video the feed moved on to, not the row's first
        // video.
        assertTrue(DataRepository.isCollected(next.videoId));

        // A related video plays in the detail; back in the feed, the row takes the player again.
        Video related = detail.adapter.items.get(0);
        detail.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> related.fileUrl != null && list.videoView.isPlaying());
        detail.binding.back.performClick();
        // Back finishes the detail. Pausing it and then resuming the main screen follows the
        // return order, and on resume the row's container gets the player back along with the
        // related video.
        assertTrue(detail.isFinishing());
        detailScreen.pause();
        mainScreen.resume();
        assertSame(list.currentHolder.playerContainer, list.videoView.getParent());
        assertSame(related, list.adapter.getVideo(0));
    }

    /** Runs the main looper, its clock going on 10 ms a step, until done holds (at most 10 seconds). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 10 s limit is wall-clock time, not looper time; the short sleep gives other threads
        // time to post their results to the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** The main screen of a user who has agreed to the terms, past the splash. */
    static ActivityController<MainActivity> startMain() {
        AppPrefs.setPriA(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This consumes the first started-for-result entry, so callers only see activities started
        // after the splash.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return controller;
    }

    /** The first fragment of the type, searched through the child fragment managers. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment that is not resumed never matches, but its child fragment manager is
            // still searched.
            if (type.isInstance(fragment) && fragment.isResumed()) return type.cast(fragment);
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }
}
