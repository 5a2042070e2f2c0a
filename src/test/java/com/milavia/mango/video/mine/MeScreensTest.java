/*
 * Exercises the Me tab's secondary screens under Robolectric: the record lists with their delete,
 * the avatar sources, the name dialog and logout. Each test seeds preferences or video rows
 * through AppPrefs and DataRepository, builds the activity, drives it with clicks on its binding
 * or the latest dialog, and then checks the files, preferences and rows left behind. The shared
 * clearStore hook wipes settings and drops the database instance around every test, so rows never
 * leak between tests. The helper downloaded reuses MeTabTest.video and marks a video as downloaded
 * by pointing its tag at a real file.
 */
package com.milavia.mango.video.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.data.AppPrefs;
import app.data.StubServer;
import app.data.dao.DataRepository;

/** The rules the Me tab's screens rest on: delete in the record lists, the avatar, the name input, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /** Starts from, and leaves behind, empty settings and an empty database: both outlive a test's application. */
    @Before
    @After
    public void clearStore() {
        StubServer.clearStore();
        AppDatabase.destroyInstance();
    }

    /**
     * When file is non-null, writes a one-byte file there and stores its path in tag, so a file
     * that exists backs the row. With null, tag stays unset and the caller must fill it in.
     */
    static Video downloaded(String id, File file) throws Exception {
        Video video = MeTabTest.video(id);
        if (file != null) {
            Files.write(file.toPath(), new byte[]{1});
            video.tag = file.getPath();
        }
        return video;
    }

    @Test
    public void downloadRecordDeletesFilesOfAllSelectedAndWallpapersTakeOnlyTheSelectedOff() throws Exception {
        File dir = App.getContext().getFilesDir();
        File a = new File(dir, "a.mp4"), b = new File(dir, "b.mp4");
        // gone's tag names a file that is never written, so only a and b exist on disk; the record
        // list is expected to show 2 of the 3 rows.
        Video gone = downloaded("gone", null);
        gone.tag = new File(dir, "gone.mp4").getPath();
        DataRepository.insertVideos(downloaded("a", a), downloaded("b", b), gone);

        DownloadRecordActivity record = Robolectric.buildActivity(DownloadRecordActivity.class).setup().get();
        assertEquals(2, record.adapter.getItemCount());
        record.binding.editButton.performClick();
        record.binding.selectAllButton.performClick();
        record.binding.deleteButton.performClick();
        // After the delete, both files are gone and getExistingVideos finds none, yet getVideoList
        // still returns all three rows: this screen removes the downloaded files, not the rows.
        assertFalse(a.exists() || b.exists());
        assertEquals(0, DataRepository.getExistingVideos(0, 20).size());
        assertEquals(3, DataRepository.getVideoList(0, 20).size());

        List<Video> all = DataRepository.getVideoList(0, 20);
        // Turns every row, including gone, into a wallpaper entry: lastState DEFAULT_MODE and a
        // tag pointing at a freshly written one-byte .wp file, so the wallpaper list should hold
        // all 3.
        for (Video video : all) {
            video.lastState = Video.DEFAULT_MODE;
            video.tag = new File(dir, video.videoId + ".wp").getPath();
            Files.write(new File(video.tag).toPath(), new byte[]{1});
        }
        DataRepository.updateVideos(all.toArray(new Video[0]));
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(3, wallpapers.adapter.getItemCount());
        wallpapers.binding.edit.performClick();
        // Forces a measure and a 1080x1920 layout pass so the RecyclerView has child views before
        // getChildAt(0) is clicked.
        wallpapers.binding.recyclerView.measure(0, 0);
        wallpapers.binding.recyclerView.layout(0, 0, 1080, 1920);
        // With editing on, clicking the first child selects just that one row for the delete that
        // follows.
        wallpapers.binding.recyclerView.getChildAt(0).performClick();
        wallpapers.binding.delete.performClick();
        // 3 - 1 = 2: only the selected wallpaper leaves the adapter and getExistingVideoList, not
        // the whole list.
        assertEquals(2, wallpapers.adapter.getItemCount());
        assertEquals(2, DataRepository.getExistingVideoList(0, 20).size());
    }

    @Test
    public void avatarFromTheCameraGoesThroughTheFileProviderAndFromTheGalleryIsCopied() throws Exception {
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter in the default category,
        // so the capture intent resolves through the shadow package manager.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        ShadowPackageManager packageManager = shadowOf(App.getContext().getPackageManager());
        packageManager.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(camera, filter);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        info.viewBinding.avatarTip.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent capture = shadowOf(info).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output must be a content URI under the app's file provider authority, not a
        // raw file path.
        assertEquals("com.bjygwh.duqu.video.fileProvider", output.getAuthority());
        // RESULT_OK with null data: the photo lives at the path the screen chose itself, and that
        // path must become what AppPrefs.getUserAgent returns.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(info.photoPath, AppPrefs.getUserAgent());

        // The picked image is a content URI whose stream the shadow content resolver serves as the
        // three bytes 1, 2, 3.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(App.getContext().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        info.viewBinding.avatarTip.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The gallery copy completes asynchronously, so the test idles until the stored path
        // equals photoPath and then checks that the file holds exactly 1, 2, 3.
        StubServer.idleUntil(() -> AppPrefs.getUserAgent().equals(info.photoPath));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(info.photoPath).toPath()));
    }

    @Test
    public void nameInputRefusesBlankAndKeepsAtMostTenCharacters() {
        AppPrefs.setUserName("old");
        // MeActivity is built first so its MeFragment exists to receive the new name at the end of
        // the test.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.viewBinding.nameTip.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);

        // Three spaces count as blank: a please_input toast appears, the dialog stays open and the
        // stored name is still old.
        input.setText("   ");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(info.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("old", AppPrefs.getUserName());

        // Twelve letters are typed but the counter reads 10/10, so the input keeps only the first
        // ten; abcdefghij is what gets stored.
        input.setText("abcdefghijkl");
        assertEquals("10/10", ((android.widget.TextView) dialog.findViewById(R.id.count)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("abcdefghij", AppPrefs.getUserName());
        assertEquals("abcdefghij", info.viewBinding.name.getText().toString());
        // The name also reaches the Me tab in the other, already running activity, without that
        // activity being rebuilt.
        MeFragment tab = (MeFragment) me.getSupportFragmentManager().getFragments().get(0);
        assertEquals("abcdefghij", tab.binding.name.getText().toString());
    }

    @Test
    public void logoutClearsPrefsAndDatabaseAndFinishesEveryActivity() {
        // Seeds a consent flag, a name and one video row, so logout has something of each kind to
        // clear.
        AppPrefs.setPriA(true);
        AppPrefs.setUserName("Mango");
        DataRepository.insertVideos(MeTabTest.video("v1"));
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.viewBinding.logout.performClick();
        // Logout asks for confirmation first; ok in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertFalse(AppPrefs.isPriA());
        assertEquals("", AppPrefs.getUserName());
        // Both activities, not only the one holding the button, must be finishing, and the DAO,
        // queried directly, returns no video rows.
        assertTrue(me.isFinishing() && info.isFinishing());
        assertEquals(0, AppDatabase.getInstance().getVideoDao().queryVideos(0, 20).size());
    }
}
