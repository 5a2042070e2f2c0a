/*
 * Feeds a RecyclerView with one row per Video. Each row's PrepareView shows title, cover,
 * duration, a lock flag from isAccessible and a source key from VideoUtils. The row at
 * playingPosition hides its PrepareView, while every other bound row resets it. Taps on the
 * prepare view, bottom bar and more button go to three separate listeners with the video and its
 * adapter position. replaceVideo and clearVideos change the list without notifying, so callers
 * must notify the RecyclerView themselves.
 */
package com.milavia.mango.video.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.custom.ui.PrepareView;

import app.data.AppPrefs;
import app.listener.IndexedCallback;
import app.listener.IndexedConsumer;
import app.util.ImageLoader;
import app.util.VideoUtils;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public IndexedConsumer<Video> bottomListener;
    public MoreClickListener moreListener;
    /**
     * Row order and the positions passed to listeners come from this list; only changes through
     * appendVideos notify the view.
     */
    public List<Video> videos = new ArrayList<>();
    public IndexedCallback<Video> prepareListener;
    public Handler handler = new Handler();
    /**
     * POSITION_NONE (-2) differs from RecyclerView.NO_POSITION (-1), so until setPlayingPosition
     * runs no row matches and every row resets its PrepareView.
     */
    public int playingPosition = POSITION_NONE;
    private static final int POSITION_NONE = -2;

    public VideoPlayAdapter(Context context) {
        // Loads AppPrefs before any row binds, since bind calls isAccessible, which reads
        // AppPrefs.
        AppPrefs.load();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Null appends nothing. Added rows are reported through notifyItemRangeInserted.
     */
    public void appendVideos(List<Video> videos) {
        if (videos != null) {
            int originSize = getItemCount();
            this.videos.addAll(videos);
            // E.g. 4 videos plus 2 new ones notifies range (4, 2).
            int count = getItemCount() - originSize;
            notifyItemRangeInserted(originSize, count);
        }
    }

    public void replaceVideo(int index, Video video) {
        // Indices outside 0..size-1 are silently ignored; the row shows the new video only after a
        // notify or rebind.
        if (index >= 0 && index < videos.size()) {
            videos.set(index, video);
        }
    }

    public void clearVideos() {
        videos.clear();
    }

    /**
     * Throws from List.get for an index outside the list.
     */
    public Video getVideo(int index) {
        return videos.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Video video = videos.get(position);
        if (holder instanceof PlayViewHolder) {
            PlayViewHolder h = (PlayViewHolder) holder;
            h.bind(video, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_video_play, parent, false));
    }

    public void setPrepareListener(IndexedCallback<Video> listener) {
        this.prepareListener = listener;
    }

    public void setBottomListener(IndexedConsumer<Video> listener) {
        this.bottomListener = listener;
    }

    public void setMoreListener(MoreClickListener listener) {
        this.moreListener = listener;
    }

    /**
     * No notify here: rows already bound keep their prepare state until they are rebound.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    public class PlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView playNumView;
        public TextView likeNumView;
        public PrepareView prepareView;
        public SimpleDraweeView avatarView;
        public TextView authorView;
        public View bottomView;
        public View moreView;
        public FrameLayout playerContainer;
        public FrameLayout bannerContainer;
        public int avatarSize;

        public PlayViewHolder(View itemView) {
            super(itemView);
            playerContainer = itemView.findViewById(R.id.player_container);
            bannerContainer = itemView.findViewById(R.id.banner_container);
            playNumView = itemView.findViewById(R.id.play_num);
            likeNumView = itemView.findViewById(R.id.like_num);
            prepareView = itemView.findViewById(R.id.prepare_view);
            prepareView.setOnClickListener(this);
            avatarView = itemView.findViewById(R.id.avatar);
            authorView = itemView.findViewById(R.id.author);
            bottomView = itemView.findViewById(R.id.bottom_view);
            bottomView.setOnClickListener(this);
            // Stores the holder on its item view so code holding only the view can get back to it.
            itemView.setTag(this);
            avatarSize = WindowUtils.dipToPx(30.0F);
            moreView = itemView.findViewById(R.id.more);
            moreView.setOnClickListener(this);
        }

        public void bind(Video video, int position) {
            playNumView.setText(VideoUtils.formatCountChinese(video.views));
            likeNumView.setText(VideoUtils.formatCountChinese(video.praiseCount));
            prepareView.setDuration(VideoUtils.formatDuration(video.duration));
            prepareView.setTitle(video.title);
            prepareView.setCover(video.coverUrl);
            prepareView.setLock(video.isAccessible());
            prepareView.setSource(VideoUtils.getVideoKey(video));

            // Matches by position, not by video, so inserting or removing rows before
            // playingPosition makes a different video match.
            if(playingPosition == position) {
                prepareView.setVisibility(View.GONE);
            }else {
                prepareView.reset();
            }

            ImageLoader.loadImage(avatarView, video.authorHeadUrl, avatarSize, avatarSize);
            authorView.setText(video.author);
        }

        public void recycle() {

        }

        public void releasePlayer() {
            // handler belongs to the adapter, so this drops queued callbacks for every row, not
            // only this one.
            handler.removeCallbacksAndMessages(null);
            bannerContainer.removeAllViews();
        }

        @Override
        public void onClick(View v) {
            if(v == prepareView) {
                if (prepareListener != null) {
                    // The position is read at tap time, so it reflects pending changes such as
                    // rows inserted above.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        prepareListener.acceptAt(getVideo(position), position);
                    }
                }
            } else if (v == bottomView) {
                if(bottomListener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        bottomListener.acceptIndexed(getVideo(position), position);
                    }
                }
            } else if (v == moreView){
                int position = getAdapterPosition();
                // position > -1 rules out NO_POSITION (-1), matching the guard used by the other
                // two branches.
                if(position > -1 && moreListener != null) {
                    moreListener.onMoreClick(moreView, getVideo(position), position);
                }
            }
        }
    }

    /**
     * Receives the tapped more view along with the video and its adapter position at tap time.
     */
    public interface MoreClickListener {
        void onMoreClick(View v, Video video, int position);
    }
}
