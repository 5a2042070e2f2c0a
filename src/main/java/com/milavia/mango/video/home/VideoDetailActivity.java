package com.milavia.mango.video.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;

import app.ui.binding.VideoDetailBinding;

/**
 * A video's detail page: its title, author and avatar. Opened from a feed, search or history row.
 */
public class VideoDetailActivity extends BaseActivity {

    public VideoDetailBinding binding;
    public Video video;

    public static void start(Context context, Video video, ViewMoveHelper.ViewAttr viewAttr, boolean isSameSource, boolean fromOther) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra", video);
        intent.putExtra("same_source", isSameSource);
        intent.putExtra("from_other", fromOther);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = VideoDetailBinding.inflate(getLayoutInflater())).getRoot());
        video = (Video) getIntent().getSerializableExtra("extra");
        binding.title.setText(video.title);
        binding.author.setText(video.author);
        binding.avatar.setImageURI(video.authorHeadUrl);
        binding.back.setOnClickListener(v -> finish());
    }
}
