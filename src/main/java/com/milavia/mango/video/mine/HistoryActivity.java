/*
 * The screen hands its layout, title and edit buttons to VideoRecordActivity and supplies two
 * hooks: loadPage reads a page of videos from the database, and deleteVideos removes the given
 * rows.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.entity.Video;

import app.data.dao.DataRepository;
import app.ui.binding.ActivityHistoryBinding;

import java.util.List;

/**
 * The watch history: every video the database holds, newest first; deleting drops their rows.
 */
public class HistoryActivity extends VideoRecordActivity {

    public ActivityHistoryBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupList(binding.getRoot(), R.string.me_history, binding.refreshLayout, binding.recyclerView,
                binding.editButton, binding.selectAllButton, binding.deleteButton);
    }

    @Override
    public List<Video> loadPage(int offset, int limit) {
        // MeFragment calls the same query with offset 0 and HISTORY_COUNT, so its strip shows the
        // first videos of this list in the same order.
        return DataRepository.getVideoList(offset, limit);
    }

    @Override
    public void deleteVideos(List<Video> videos) {
        // Deleting rows also drops their collect flag and download path, since those are columns
        // of the same Video row.
        DataRepository.deleteVideos(videos.toArray(new Video[0]));
    }
}
