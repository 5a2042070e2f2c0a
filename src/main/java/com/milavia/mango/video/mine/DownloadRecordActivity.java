/*
 * Pages come from DataRepository.getExistingVideos. The edit, select-all and delete buttons are
 * handed to VideoRecordActivity. deleteVideos receives the videos chosen for removal.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.entity.Video;

import app.data.dao.DataRepository;
import app.ui.binding.ActivityDownloadRecordBinding;

import java.io.File;
import java.util.List;

/**
 * The downloaded videos whose files still exist; deleting removes the files and forgets their paths.
 */
public class DownloadRecordActivity extends VideoRecordActivity {

    public ActivityDownloadRecordBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DownloadRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupList(binding.getRoot(), R.string.me_download_record, binding.refreshLayout, binding.recyclerView,
                binding.editButton, binding.selectAllButton, binding.deleteButton);
    }

    @Override
    public List<Video> loadPage(int offset, int limit) {
        return DataRepository.getExistingVideos(offset, limit);
    }

    @Override
    public void deleteVideos(List<Video> videos) {
        for (Video video : videos) {
            // tag holds the downloaded file's path. The file is removed first, then the path is
            // cleared, so the row no longer points at it.
            new File(video.tag).delete();
            video.setTag(null);
        }
        // The rows are updated, not deleted, so their other data stays. All changed videos go in a
        // single call.
        DataRepository.updateVideos(videos.toArray(new Video[0]));
    }
}
