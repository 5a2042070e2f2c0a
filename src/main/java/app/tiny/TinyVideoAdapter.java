/*
 * Binds a list of Video items to holders that each carry one TinyVideoView player. Every bound
 * player is recorded in playingViews so releaseVideoViews can release them all at once. Items
 * without a fileUrl get one fetched through ApiClient and cached on the item. Like and collect
 * taps flip flags on the Video, save them through DataRepository and redraw the icon. Wallpaper
 * and more taps are passed to the item click listener.
 */
package app.tiny;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;

import app.data.ApiClient;
import app.data.dao.DataRepository;
import app.listener.DataCallback;
import app.listener.OnItemClickListener;
import app.util.VideoUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TinyVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Handed to every player on bind, so double taps on any item reach the same callback.
     */
    public DataCallback<MotionEvent> doubleTapCallback;

    public List<Video> videos = new ArrayList<>();
    /**
     * Holds each player view that has been bound; because it is a set, rebinding a recycled holder
     * does not add its player twice. Only releaseVideoViews empties it.
     */
    public Set<TinyVideoView> playingViews = new HashSet<>();
    public OnItemClickListener<Video> listener;
    /**
     * Read only during bind; setShowAd does not notify, so a change reaches holders only when they
     * are next bound.
     */
    public boolean showAd;

    public TinyVideoAdapter(Context context, DataCallback<MotionEvent> doubleTapCallback) {
        this.context = context;
        this.doubleTapCallback = doubleTapCallback;
    }

    public void setListener(OnItemClickListener<Video> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Appends and notifies just the new range: with 5 videos and 3 new ones it calls
     * notifyItemRangeInserted(5, 3). A null list is ignored.
     */
    public void addVideos(List<Video> newVideos) {
        if (newVideos != null) {
            int start = videos.size();
            videos.addAll(newVideos);
            int end = videos.size();
            notifyItemRangeInserted(start, end - start);
        }
    }


    /**
     * Out-of-range positions are ignored. No change is notified, so a holder already showing this
     * position keeps its old views until it is rebound.
     */
    public void updateVideo(int position, Video video) {
        if (position < 0 || position >= videos.size()) {
            return;
        }
        videos.set(position, video);
    }

    public void clearVideos() {
        videos.clear();
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check; an invalid position fails in the list's get.
     */
    public Video getVideo(int position) {
        return videos.get(position);
    }

    public void releaseVideoViews() {
        // Removes through the iterator so the set can be emptied during the loop without a
        // concurrent modification error.
        for (Iterator<TinyVideoView> it = playingViews.iterator(); it.hasNext(); ) {
            TinyVideoView player = it.next();
            player.release();
            it.remove();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tiny_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Video video = videos.get(position);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            // The recycled player is released before the new item is bound, and its tag records
            // the bound position.
            playingViews.add(vh.videoView);
            vh.videoView.release();
            vh.videoView.bindVideo(video);
            vh.videoView.setTag(position);

            vh.videoView.setDoubleTapCallback(doubleTapCallback);

            // The like icon follows video.hidden and the collect icon follows video.pinned, the
            // same mapping onClick uses, so toggled state survives rebinding.
            int likeIconRes = video.hidden ? R.drawable.ic_praise_red : R.drawable.ic_praise_white;
            vh.likeView.setCompoundDrawablesWithIntrinsicBounds(0, likeIconRes, 0, 0);
            String likeCountText = VideoUtils.formatCountEnglish(video.praiseCount);
            vh.likeView.setText(likeCountText);
            int collectIconRes = video.pinned ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white;
            vh.collectView.setCompoundDrawablesWithIntrinsicBounds(0, collectIconRes, 0, 0);

            vh.wallpaperView.setVisibility(showAd ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(video.fileUrl)) {
                vh.videoView.setUrl(video.fileUrl);
                // The item at position 0 gets its URL but no preload call; every later position is
                // preloaded as soon as its URL is set.
                if (position > 0) {
                    vh.videoView.preload();
                }
            } else {
                // Resolves a missing URL asynchronously and caches it on the item so a later bind
                // can use it directly. If the holder is recycled before the callback runs, the URL
                // is only cached and not applied to this holder's view.
                ApiClient.fetchString(video.videoId, url -> {
                    video.fileUrl = url;
                    int current = vh.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION || current >= videos.size()
                            || videos.get(current) != video) {
                        return;
                    }
                    vh.videoView.setUrl(url);
                    // This position is the one captured at bind time, while the guard above uses
                    // the holder's current position.
                    if (position > 0) {
                        vh.videoView.preload();
                    }
                });
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Only caches the URL on the item; nothing is notified, so an already bound player keeps its
     * previous URL until rebound. An out-of-range position throws from the list's get.
     */
    public void setVideoUrl(String videoUrl, int videoPos) {
        Video video = videos.get(videoPos);
        video.fileUrl = videoUrl;
    }

    public void setShowAd(boolean show) {
        showAd = show;
    }

    /**
     * One click handler serves all four buttons and picks the action by comparing the clicked view
     * with each field.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TinyVideoView videoView;
        public TextView likeView;
        public TextView collectView;
        public TextView moreView;

        public SimpleDraweeView wallpaperView;

        public VideoViewHolder(View layout) {
            super(layout);
            videoView = layout.findViewById(R.id.video_view);

            FrameLayout adView = layout.findViewById(R.id.ad_root);


            likeView = layout.findViewById(R.id.like);
            likeView.setOnClickListener(this);

            collectView = layout.findViewById(R.id.collect);
            collectView.setOnClickListener(this);

            wallpaperView = layout.findViewById(R.id.wallpaper_img);

            // The wallpaper button shows a bundled animated drawable that starts playing on its
            // own.
            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(R.drawable.ic_wallpaper_live));
            controllerBuilder.setAutoPlayAnimations(true);
            wallpaperView.setController(controllerBuilder.build());
            wallpaperView.setOnClickListener(this);

            moreView = layout.findViewById(R.id.more);
            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Clicks that arrive while the holder has no adapter position, such as during removal,
            // are dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Video video = getVideo(pos);
            if (v == likeView) {
                // The flag flips before it is saved and the icon redrawn; the like count text is
                // left unchanged.
                video.hidden = !video.hidden;
                DataRepository.updateWatched(video);
                int likeIconRes = video.hidden ? R.drawable.ic_praise_red : R.drawable.ic_praise_white;
                likeView.setCompoundDrawablesWithIntrinsicBounds(0, likeIconRes, 0, 0);
            } else if (v == collectView) {
                video.pinned = !video.pinned;
                DataRepository.updateCollected(video);
                int collectIconRes = video.pinned ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white;
                collectView.setCompoundDrawablesWithIntrinsicBounds(0, collectIconRes, 0, 0);
            } else if (v == wallpaperView) {
                // Wallpaper and more forward to the same listener and pass the clicked view, so
                // the listener tells them apart by that view. With no listener set, the tap does
                // nothing.
                if (listener != null) {
                    listener.onItemClick(v, video, pos);
                }
            } else if (v == moreView) {
                if (listener != null) {
                    listener.onItemClick(v, video, pos);
                }
            }
        }
    }

}
