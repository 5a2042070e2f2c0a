/*
 * Walks from the main screen into the Me tab and then the history screen under Robolectric.
 * Preferences and two video rows are seeded first, the main screen's first started activity is
 * answered with RESULT_OK so it carries on, and the tab's name, sign and history strip are checked
 * against that seed. The history screen is then built from the intent the strip started, and every
 * entry is selected and deleted. The same clearStore hook as in MeScreensTest resets settings and
 * the database around the test, and the video factory here is shared with it.
 */
package com.milavia.mango.video.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.data.AppPrefs;
import app.data.StubServer;
import app.data.dao.DataRepository;

/** Job 7: from the main screen to the Me tab, its profile and history strip, and the history screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** Starts from, and leaves behind, empty settings and an empty database: both outlive a test's application. */
    @Before
    @After
    public void clearStore() {
        StubServer.clearStore();
        AppDatabase.destroyInstance();
    }

    /**
     * Builds a minimal Video with only an id and the title "title " + id; for v1 the title is
     * "title v1".
     */
    static Video video(String id) {
        Video video = new Video();
        video.videoId = id;
        video.title = "title " + id;
        return video;
    }

    @Test
    public void meTabShowsProfileAndHistoryWhoseScreenDeletesAllSelected() throws Exception {
        // The server starts before MainActivity, whose home feed may add the videos it plays to
        // the database while the test runs.
        StubServer.start();
        AppPrefs.setPriA(true);
        AppPrefs.setUserName("Mango");
        AppPrefs.setUs("hello");
        DataRepository.insertVideos(video("v1"), video("v2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        // Answers the activity the main screen started first with RESULT_OK so the main screen
        // moves past it.
        shadowMain.receiveResult(shadowMain.getNextStartedActivity(), Activity.RESULT_OK, null);

        main.binding.meTab.performClick();
        // Runs the main looper so the tab switch and the fragment's loads complete before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = (MeFragment) main.fragments[2];
        assertEquals("Mango", me.binding.name.getText().toString());
        assertEquals("hello", me.binding.sign.getText().toString());
        // The strip shows what the database holds: ours and what the home feed has played since.
        int watched = DataRepository.getVideoList(0, 20).size();
        // At least the two seeded rows are there. The strip is capped at HISTORY_COUNT: with, say,
        // 5 rows and a count of 3 it would show 3.
        assertTrue(watched >= 2);
        assertEquals(Math.min(watched, MeFragment.HISTORY_COUNT), me.historyAdapter.getItemCount());

        me.binding.history.performClick();
        Intent next = shadowMain.getNextStartedActivity();
        // The intent the strip started is handed to buildActivity, the way the system would
        // deliver it.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        assertEquals(watched, history.adapter.getItemCount());
        history.binding.editButton.performClick();
        history.binding.selectAllButton.performClick();
        // The delete label carries the selected count in parentheses, here every watched video.
        assertEquals("删除(" + watched + ")", history.binding.deleteButton.getText().toString());
        history.binding.deleteButton.performClick();
        assertEquals(0, history.adapter.getItemCount());
        // Once nothing is left, the empty view is present and the rows are gone from the database,
        // not only from the adapter.
        assertNotNull(history.emptyView);
        assertEquals(0, DataRepository.getVideoList(0, 20).size());
    }
}
