/*
 * Binds the wallpaper layout and hands all its views, including the three edit buttons, to
 * setupList, so this list always has edit mode. Pages come from
 * DataRepository.getExistingVideoList. Deleting resets lastState to 0 on each video and writes the
 * videos back with updateVideos, so no row is removed, only updated.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.entity.Video;

import app.data.dao.DataRepository;
import app.ui.binding.WallpaperBinding;

import java.util.List;

/**
 * The videos set as live wallpaper (lastState DEFAULT_MODE) whose files still exist; deleting
 * takes them off this list and keeps the downloaded files.
 */
public class WallpaperActivity extends VideoRecordActivity {

    public WallpaperBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WallpaperActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setContentView comes first, because setupList looks up the title bar inside root.
        setupList(binding.getRoot(), R.string.me_my_wallpaper, binding.refreshLayout, binding.recyclerView,
                binding.edit, binding.selectAll, binding.delete);
    }

    @Override
    public List<Video> loadPage(int offset, int limit) {
        return DataRepository.getExistingVideoList(offset, limit);
    }

    @Override
    public void deleteVideos(List<Video> videos) {
        for (Video video : videos) {
            // With lastState back at 0 the video is no longer marked as this list's wallpaper. The
            // record stays in the database.
            video.lastState = 0;
        }
        // A single batch update covers all selected videos; deleteSelected never passes an empty
        // list.
        DataRepository.updateVideos(videos.toArray(new Video[0]));
    }
}
