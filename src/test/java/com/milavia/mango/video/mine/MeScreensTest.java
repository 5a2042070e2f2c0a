package com.milavia.mango.video.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.data.AppPrefs;
import app.data.dao.DataRepository;

/** The rules the Me tab's screens rest on: delete in the record lists, the name input, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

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
        Video gone = downloaded("gone", null);
        gone.tag = new File(dir, "gone.mp4").getPath();
        DataRepository.insertVideos(downloaded("a", a), downloaded("b", b), gone);

        DownloadRecordActivity record = Robolectric.buildActivity(DownloadRecordActivity.class).setup().get();
        assertEquals(2, record.adapter.getItemCount());
        record.binding.editButton.performClick();
        record.binding.selectAllButton.performClick();
        record.binding.deleteButton.performClick();
        assertFalse(a.exists() || b.exists());
        assertEquals(0, DataRepository.getExistingVideos(0, 20).size());
        assertEquals(3, DataRepository.getVideoList(0, 20).size());

        List<Video> all = DataRepository.getVideoList(0, 20);
        for (Video video : all) {
            video.lastState = Video.DEFAULT_MODE;
            video.tag = new File(dir, video.videoId + ".wp").getPath();
            Files.write(new File(video.tag).toPath(), new byte[]{1});
        }
        DataRepository.updateVideos(all.toArray(new Video[0]));
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(3, wallpapers.adapter.getItemCount());
        wallpapers.binding.edit.performClick();
        wallpapers.binding.recyclerView.measure(0, 0);
        wallpapers.binding.recyclerView.layout(0, 0, 1080, 1920);
        wallpapers.binding.recyclerView.getChildAt(0).performClick();
        wallpapers.binding.delete.performClick();
        assertEquals(2, wallpapers.adapter.getItemCount());
        assertEquals(2, DataRepository.getExistingVideoList(0, 20).size());
    }

    @Test
    public void nameInputRefusesBlankAndKeepsAtMostTenCharacters() {
        AppPrefs.setUserName("old");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.viewBinding.nameTip.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);

        input.setText("   ");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(info.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("old", AppPrefs.getUserName());

        input.setText("abcdefghijkl");
        assertEquals("10/10", ((android.widget.TextView) dialog.findViewById(R.id.count)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("abcdefghij", AppPrefs.getUserName());
        assertEquals("abcdefghij", info.viewBinding.name.getText().toString());
    }

    @Test
    public void logoutClearsPrefsAndDatabaseAndFinishesEveryActivity() {
        AppPrefs.setPriA(true);
        AppPrefs.setUserName("Mango");
        DataRepository.insertVideos(MeTabTest.video("v1"));
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.viewBinding.logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertFalse(AppPrefs.isPriA());
        assertEquals("", AppPrefs.getUserName());
        assertTrue(me.isFinishing() && info.isFinishing());
        assertEquals(0, AppDatabase.getInstance().getVideoDao().queryVideos(0, 20).size());
    }
}
