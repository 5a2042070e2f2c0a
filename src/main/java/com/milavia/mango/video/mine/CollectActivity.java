/*
 * VideoRecordActivity supplies the list screen. This subclass gives it a title and a page loader,
 * and passes null where the other record screens pass their edit, select-all and delete buttons.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.entity.Video;

import app.data.dao.DataRepository;
import app.ui.binding.ActivityCollectBinding;

import java.util.List;

/**
 * The collected videos; a video collected or uncollected elsewhere shows when the screen comes back.
 */
public class CollectActivity extends VideoRecordActivity {

    public ActivityCollectBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupList(binding.getRoot(), R.string.me_collect, binding.refreshLayout, binding.recyclerView,
                null, null, null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloading on restart picks up collect changes made in the detail screen while this one
        // was stopped.
        refresh();
    }

    @Override
    public List<Video> loadPage(int offset, int limit) {
        // offset and limit come from VideoRecordActivity and are passed unchanged to
        // DataRepository.getVideoPage.
        return DataRepository.getVideoPage(offset, limit);
    }

    @Override
    public void deleteVideos(List<Video> videos) {
    }
}
