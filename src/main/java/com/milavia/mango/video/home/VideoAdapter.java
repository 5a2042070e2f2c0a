/*
 * Feeds a RecyclerView with Video rows showing cover, title, author, formatted play count and
 * duration. When showLock is set, accessible videos also show a label. In select mode (selectMode
 * 1), taps toggle an item's membership in selectedItems and the live set goes to
 * selectionListener; otherwise taps go to itemClickListener with the item and its position. When
 * autoPlay is true at attach time, a scroll listener and an activity lifecycle observer clear
 * pending messages on the shared Handler while scrolling or paused. They call onPageVisible once
 * scrolling stops or the activity resumes.
 */
package com.milavia.mango.video.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.entity.Video;

import app.listener.DataCallback;
import app.listener.IndexedConsumer;
import app.util.ImageLoader;
import app.util.VideoUtils;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleEventObserver {

    public List<Video> items = new ArrayList<>();
    /**
     * Video has no equals or hashCode override, so membership is by instance: a freshly parsed
     * copy of the same video counts as unselected.
     */
    public Set<Video> selectedItems = new HashSet<>();
    /**
     * Only 1 is checked, as select mode; any other value shows plain rows that forward clicks.
     */
    public int selectMode = 0;
    public Context context;
    public IndexedConsumer<Video> itemClickListener;
    public DataCallback<Set<Video>> selectionListener;
    public Handler handler = new Handler();
    public boolean autoPlay = false;
    public boolean showLock = false;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the whole selection if anything is selected, and selects every item only when nothing
     * is; e.g. 2 of 5 selected gives 0, then another call gives 5.
     */
    public void toggleSelectAll() {
        if (selectedItems.isEmpty()) {
            selectedItems.addAll(items);
        } else {
            selectedItems.clear();
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.accept(selectedItems);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // autoPlay must be set before the adapter is attached; setting it later adds neither
        // listener.
        if (!autoPlay) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    VideoAdapter.this.onPageVisible();
                } else {
                    // Any scroll state other than idle drops every callback and message queued on
                    // handler.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
        if (context instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) context).getLifecycle();
            // Removing first keeps a re-attach from registering this adapter twice with the same
            // lifecycle.
            lifecycle.removeObserver(this);
            lifecycle.addObserver(this);
        }
    }

    public final void onPageVisible() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Video item = items.get(position);
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (autoPlay) {
                handler.removeCallbacksAndMessages(null);
                onPageVisible();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (autoPlay) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView selectIcon;
        public SimpleDraweeView cover;
        public TextView titleView;
        public TextView authorView;
        public TextView playNumView;
        public TextView labelView;
        public TextView durationView;
        public int coverSize;

        public VideoViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.select);
            cover = itemView.findViewById(R.id.cover);
            cover.getHierarchy().setPlaceholderImage(R.drawable.ic_play_holder);
            titleView = itemView.findViewById(R.id.title);
            authorView = itemView.findViewById(R.id.author);
            labelView = itemView.findViewById(R.id.label);
            playNumView = itemView.findViewById(R.id.play_num);
            durationView = itemView.findViewById(R.id.duration);
            selectIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
            coverSize = WindowUtils.dipToPx(80.0F);
        }

        public void bind(Video item) {
            titleView.setText(item.title);
            playNumView.setText(context.getResources().getString(R.string.play_num, VideoUtils.formatCountChinese(item.views)));
            durationView.setText(VideoUtils.formatDuration(item.duration));
            authorView.setText(item.author);
            // Check marks are drawn from selectedItems on every bind, so rows scrolled back into
            // view keep their checked state.
            selectIcon.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
            selectIcon.setImageResource(selectedItems.contains(item) ? R.drawable.ic_check : R.drawable.ic_check_nor);
            // Requests a 16:9 image at coverSize height; with coverSize 240 px the width is 240 *
            // 16 / 9 = 426 after integer division.
            ImageLoader.loadImage(cover, item.coverUrl, coverSize * 16 / 9, coverSize);
            if (showLock && item.isAccessible()) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks during a pending layout or after removal report NO_POSITION and are ignored.
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            Video item = items.get(index);
            if (selectMode == 1) {
                // Only this row's icon is updated here, without a notify call, so other rows
                // refresh on their next bind.
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                    selectIcon.setImageResource(R.drawable.ic_check_nor);
                } else {
                    selectedItems.add(item);
                    selectIcon.setImageResource(R.drawable.ic_check);
                }
                if (selectionListener != null) {
                    selectionListener.accept(selectedItems);
                }
            } else {
                if (itemClickListener != null) {
                    itemClickListener.acceptIndexed(item, index);
                }
            }
        }
    }


    /**
     * Null appends nothing. Added rows are reported through notifyItemRangeInserted.
     */
    public void appendItems(List<Video> videos) {
        if (videos != null) {
            int originSize = getItemCount();
            // E.g. 10 rows plus a list of 3 fills positions 10 to 12, notified as range (10, 3).
            items.addAll(videos);
            int count = getItemCount() - originSize;
            notifyItemRangeInserted(originSize, count);
        }
    }

    /**
     * removeAll matches by instance as with selectedItems; the listener then receives the now
     * empty set.
     */
    public void removeSelected() {
        items.removeAll(selectedItems);
        selectedItems.clear();
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.accept(selectedItems);
        }
    }

    /**
     * Returns the adapter's own set, so changes by the caller alter the selection without any
     * notify.
     */
    public Set<Video> getSelectedItems() {
        return selectedItems;
    }

    /**
     * selectedItems is left as is, so it may still hold videos that are no longer in items, and
     * the listener receives that set.
     */
    public void setItems(List<Video> videos) {
        items.clear();
        if (videos != null) {
            items.addAll(videos);
        }
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.accept(selectedItems);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Keeps the current selection; switching modes only redraws rows and reports the set.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.accept(selectedItems);
        }
    }

    public void setItemClickListener(IndexedConsumer<Video> listener) {
        itemClickListener = listener;
    }

    /**
     * Changes the item in place with no notify; a pos outside items throws from List.get.
     */
    public void updateFileUrl(String fileUrl, int pos) {
        Video video = items.get(pos);
        video.fileUrl = fileUrl;
    }

    public void setSelectionListener(DataCallback<Set<Video>> selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Takes effect on rows bound after the call, since no notify is issued.
     */
    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

}
