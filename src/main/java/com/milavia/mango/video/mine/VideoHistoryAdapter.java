/*
 * Shows watched videos as cards with a cover, title and formatted duration, and opens a player
 * when a card is tapped. The adapter owns its list, which updateVideos replaces wholesale. The
 * inner view holder reads that list and the adapter's context to route clicks: a video whose
 * pageIndex equals Video.STATE_ACTIVE opens TinyPlayerActivity, and any other video opens
 * VideoDetailActivity.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.tiny.TinyPlayerActivity;

import app.util.ImageLoader;
import app.util.VideoUtils;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录 Adapter
 */

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.VideoHistoryViewHolder> {

    /**
     * Backing list replaced by updateVideos; holders index into it by adapter position.
     */
    public List<Video> videos = new ArrayList<>();

    public Context context;

    public VideoHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VideoHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_history, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHistoryViewHolder holder, int position) {
        Video video = videos.get(position);
        holder.titleView.setText(video.title);
        holder.durationView.setText(VideoUtils.formatDuration(video.duration));
        // The cover is loaded at a 16:9 size based on 150dp; for example, a width of 450 px gives
        // a height of 9 * 450 / 16 = 253 px after integer division.
        int width = WindowUtils.dipToPx(150.0F);
        int height = 9 * width / 16;
        ImageLoader.loadImage(holder.thumbView, video.coverUrl, width, height);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void updateVideos(List<Video> data) {
        // The list is emptied first, so a null argument leaves the adapter empty rather than
        // keeping the old items. The elements are copied, so later changes to the caller's list do
        // not show here.
        videos.clear();
        if (data != null) {
            videos.addAll(data);
        }
        // A full rebind, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    public class VideoHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SimpleDraweeView thumbView;

        public TextView titleView, durationView;

        public VideoHistoryViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            GenericDraweeHierarchy hierarchy = thumbView.getHierarchy();
            // The placeholder shows while the cover loads.
            hierarchy.setPlaceholderImage(R.drawable.ic_play_holder);
            titleView = itemView.findViewById(R.id.title);
            durationView = itemView.findViewById(R.id.duration);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the item was removed, or when the data changed and
            // layout has not run yet, so the click is ignored instead of reading a stale row.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Video video = videos.get(position);
            if (video.pageIndex == Video.STATE_ACTIVE) {
                TinyPlayerActivity.start(context, video);
            } else {
                ViewMoveHelper.ViewAttr viewAttr = new ViewMoveHelper.ViewAttr();
                VideoDetailActivity.start(context, video, viewAttr, false, true);
            }
        }
    }

}
