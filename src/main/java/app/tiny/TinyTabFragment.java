/*
 * Shows a vertical, one-video-per-screen feed: it fetches pages of videos from the API, adds them
 * to an adapter in a RecyclerView with pull-to-refresh and load-more, and plays the video on
 * whichever page the layout manager reports as selected. Selection runs from onPageSelected or
 * onInitComplete to selectVideo and then playSelected, which fetches a missing file URL through
 * ApiClient.fetchString before starting playback and recording the play. Players near the current
 * page are tracked in activeVideoViews and released once they are three or more pages away.
 * Download and wallpaper taps share one pipeline: the item listener stores start and done
 * runnables plus a target, checkStoragePermission puts downloadVideo behind the storage
 * permission, and the download's completion callback runs the done runnable.
 */
package app.tiny;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.listener.NotificationDownloadListener;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;
import com.milavia.mango.video.player.player.VideoView;
import com.milavia.mango.video.view.EmptyRetryView;
import com.milavia.mango.video.view.ViewPagerLayoutManager;
import com.milavia.mango.video.view.refresh.MHeader;
import com.milavia.mango.video.view.refresh.TikFooter;
import com.milavia.mango.video.wallpaper.VideoWallpaper;

import app.stats.StatHelper;
import app.stats.UmengReport;
import app.stats2.BaseFragment;
import app.data.dao.DataRepository;
import app.data.ApiCallback;
import app.data.ApiClient;
import app.data.AppPrefs;
import app.ui.binding.FragmentTinyVideoBinding;
import app.ui.effect.GuideMaskHelper;
import app.ui.effect.PraiseEffect;
import app.data.entity.VideoPage;
import app.event.RefreshPageEvent;
import app.event.WallpaperSuccessEvent;
import app.listener.DataCallback;
import app.listener.OnItemClickListener;
import app.record.PlayRecordUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.VideoUtils;
import androidx.core.content.ContextCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TinyTabFragment extends BaseFragment implements VideoView.OnPlayerStateListener {

    /**
     * Pages one item per screen vertically; its callbacks drive selection, pausing and the first
     * play.
     */
    private ViewPagerLayoutManager layoutManager;

    /**
     * Adapter position of the selected page, or -1 for none. It is reset to -1 after a refresh and
     * in onDestroyView so that onPageSelected for position 0 is not skipped by its equality check.
     */
    private int currentPosition = -1;

    /**
     * Holder of the selected page; the like listener recolors its like icon and the wallpaper tip
     * anchors on its wallpaper view.
     */
    private TinyVideoAdapter.VideoViewHolder currentHolder;

    private FragmentTinyVideoBinding binding;

    /**
     * Video of the selected page; the like and item listeners act on this instead of the tapped
     * item's data argument.
     */
    private Video currentVideo;

    /**
     * Player inside currentHolder, paused in onPause and onPageRelease and resumed in onResume.
     */
    private TinyVideoView tinyVideoView;

    /**
     * Players started since the last full release; each one's tag is read as an int adapter
     * position by releaseDistantPlayers.
     */
    private Set<TinyVideoView> activeVideoViews = new HashSet<>();

    private TinyVideoAdapter adapter;

    /**
     * Page number sent with the next request, chosen by reloadPage.
     */
    private int pageIndex = 1;

    private Handler handler = new Handler();

    private EmptyRetryView emptyView;
    /**
     * Deferred download work: run at once when storage permission is already granted, otherwise
     * run by onRequestPermissionsResult.
     */
    private Runnable pendingPermissionTask;

    /**
     * Run once right after a download is enqueued, then nulled; each more or wallpaper tap
     * replaces it.
     */
    private Runnable downloadStartTask;

    /**
     * Run once when a download completes, then nulled; a later tap replaces it, so only the latest
     * tap's action runs.
     */
    private Runnable downloadDoneTask;

    /**
     * Stays true unless, on API 23 and above, WallpaperManager reports wallpapers unsupported; it
     * also sets the adapter's setShowAd flag.
     */
    private boolean wallpaperSupported = true;

    private boolean wallpaperPending;

    /**
     * Video whose tag receives the downloaded file's full path in onDownloadComplete.
     */
    private Video downloadTarget;
    /**
     * Logs a show event on each call and returns a fragment with an empty argument bundle.
     */
    public static TinyTabFragment newInstance() {
        StatHelper.logEvent("tiny_tab_show");
        Bundle bundle = new Bundle();
        TinyTabFragment fragment = new TinyTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isWallpaperSupported exists only from API 23, so older devices keep the default true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wallpaperSupported = WallpaperManager.getInstance(getActivity()).isWallpaperSupported();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView so each view lifecycle registers once; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        binding = FragmentTinyVideoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Shows the praise effect at the touch point, then sets the current video's hidden flag, saves
     * it with updateWatched, pushes it to the adapter and swaps the like icon, which the ternary
     * resolves to red since hidden was just set.
     */
    DataCallback<MotionEvent> likeListener = new DataCallback<MotionEvent>() {
        @Override
        public void accept(MotionEvent event) {
            PraiseEffect.showPraise(getActivity(), event.getX(), event.getY());
            // The effect is shown even with no selected video; only the state update is skipped.
            if (currentVideo == null) {
                return;
            }
            currentVideo.hidden = true;
            DataRepository.updateWatched(currentVideo);
            adapter.updateVideo(currentPosition, currentVideo);
            if (currentHolder != null) {
                currentHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
                        0, currentVideo.hidden ? R.drawable.ic_praise_red : R.drawable.ic_praise_white, 0, 0);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new TinyVideoAdapter(getActivity(), likeListener);
        adapter.setListener(itemActionListener);
        adapter.setShowAd(wallpaperSupported);
        layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Keeps up to three detached item views cached so nearby pages come back without
        // rebinding.
        binding.recyclerView.setItemViewCacheSize(3);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setRefreshHeader(new MHeader(getActivity()));
        binding.refreshLayout.setRefreshFooter(new TikFooter(getActivity()));
        // Load-more happens only on an explicit pull-up, not automatically at the end of the list.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableScrollContentWhenLoaded(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadPage(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                reloadPage(false);
            }
        });

        layoutManager.setOnPageChangedListener(new ViewPagerLayoutManager.OnPageChangedListener() {

            // Pauses only when the released page is the selected one; releasing any other page
            // leaves its player alone.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.logError("Tiny", "onPageRelease , isNext = " + isNext + " position = " + position + " mCurPos = " + currentPosition);
                if (currentPosition == position) {
                    if (tinyVideoView != null) {
                        tinyVideoView.pause();
                        LogUtils.logError("Tiny", "onChildViewDetachedFromWindow onPageRelease" + tinyVideoView);
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.logError("Tiny", "onPageSelected position = " + position + " isBottom = " + isBottom);
                // Repeated callbacks for the same page neither restart playback nor report the
                // slide twice.
                if (currentPosition == position) return;
                currentPosition = position;
                selectVideo(position);
                UmengReport.reportTinyVideoSlide();
            }

            // Fires when the first layout settles and forces page 0 to be selected whatever
            // currentPosition holds.
            @Override
            public void onInitComplete() {
                LogUtils.logError("Tiny", "onInitComplete");
                currentPosition = 0;
                selectVideo(0);
                if (wallpaperSupported && isAutoPlayEnabled() && currentHolder != null) {
                    // Posting runs the mask on a later main-thread message instead of inside the
                    // layout callback.
                    binding.getRoot().post(() -> showWallpaperTip());
                }
            }

            // Shows the mask over the wallpaper button and records it via markHdstSet under the
            // key wallpaper_tip.
            private void showWallpaperTip() {
                GuideMaskHelper.showWallpaperMask(currentHolder.wallpaperView);
                AppPrefs.markHdstSet("wallpaper_tip");
            }
        });
        // The first load is a refresh with the loading animation shown until updateEmptyView hides
        // it.
        showLoading();
        reloadPage(true);
    }

    /**
     * A positive stored getCpvpiNew value wins for both refresh and load-more; otherwise refresh
     * resets to 1 and load-more increments. Example: stored 0 and pageIndex 3, load-more sends 4;
     * stored 7, either action sends 7. requestVideos stores the next index from each non-empty
     * response.
     */
    private void reloadPage(boolean refresh) {
        int cpvpiNew = AppPrefs.getCpvpiNew();
        if (cpvpiNew > 0) {
            pageIndex = cpvpiNew;
        } else {
            if (refresh) {
                pageIndex = 1;
            } else {
                pageIndex++;
            }
        }
        requestVideos(refresh);
    }

    private void showLoading() {
        // The cast assumes the loading image's drawable is an AnimationDrawable and throws
        // otherwise.
        binding.tinyVideoLoading.setVisibility(View.VISIBLE);
        ((AnimationDrawable) binding.tinyVideoLoading.getDrawable()).start();
    }

    private void hideLoading() {
        // Only hides the view; the frame animation is not stopped.
        binding.tinyVideoLoading.setVisibility(View.GONE);
    }

    /**
     * Both branches capture currentVideo at tap time, store a start and a done runnable, set
     * downloadTarget and then pass through the permission check, which starts the download.
     */
    OnItemClickListener<Video> itemActionListener = new OnItemClickListener<Video>() {

        @Override
        public void onItemClick(View v, Video data, int position) {
            final Video video = currentVideo;
            // The more button saves the video to storage: the done task marks it STATE_ACTIVE,
            // saves the local path, toasts the path and asks the media scanner to index the file.
            if (v.getId() == R.id.more) {
                downloadStartTask = new Runnable() {
                    @Override
                    public void run() {
                        // The download outlives the tap, so each runnable checks isActive before
                        // touching the UI.
                        if (!isActive()) return;
                        showToastDuration(getString(R.string.video_download_start_tip), 1);
                        UmengReport.reportVideoDownload(VideoUtils.isValidVideo(video), false);
                    }
                };
                downloadDoneTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!isActive()) return;
                        // tag now holds the full file path, written by onDownloadComplete just
                        // before this task runs.
                        video.pageIndex = Video.STATE_ACTIVE;
                        DataRepository.saveLocalPath(video);
                        ToastUtils.showToastWithDuration(getString(R.string.video_download_end_tip, video.tag), 1);
                        App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + video.tag)));
                    }
                };
                downloadTarget = video;
                checkStoragePermission();
            } else if (v.getId() == R.id.wallpaper_img) {
                UmengReport.reportWallpaperClick();
                // The flag is set on each wallpaper tap. The done task applies the wallpaper
                // only if the flag is true when the download finishes.
                wallpaperPending = true;
                downloadStartTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!isActive()) return;
                        showToastDuration(getString(R.string.video_download_then_wallpaper_start_tip), 1);
                    }
                };
                downloadDoneTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!isActive()) return;
                        if (wallpaperPending) {
                            // tag is the downloaded file's path; the video's path and time are
                            // saved only after the wallpaper call.
                            VideoWallpaper.setWallpaper(getActivity(), video.tag, 4096);
                            DataRepository.saveVideoPathAndTime(video);
                        }
                    }
                };
                downloadTarget = video;
                checkStoragePermission();
            }
        }
    };

    /**
     * Does nothing without a selected video. It builds a task that fetches the file URL when empty
     * and then downloads; without the permission it requests it with code 100 and leaves the task
     * for onRequestPermissionsResult, otherwise it runs the task now.
     */
    private void checkStoragePermission() {
        if (currentVideo == null) return;
        final Video video = currentVideo;
        pendingPermissionTask = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(video.fileUrl)) {
                    // The fetch is asynchronous; storing the URL on the video lets later taps skip
                    // it.
                    ApiClient.fetchString(video.videoId, url -> {
                        video.fileUrl = url;
                        downloadVideo(video);
                    });
                } else {
                    downloadVideo(video);
                }
            }
        };
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            if (pendingPermissionTask != null) {
                pendingPermissionTask.run();
            }
        }
    }

    @Override
    public void onLoadStateChange(int state) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Only a resumed fragment reacts, so the event does not refresh the feed while it is in the
     * background.
     */
    @Subscribe
    public void refreshPage(RefreshPageEvent event) {
        if (isResumed()) {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Subscribe
    public void onWallpaperSuccess(WallpaperSuccessEvent event) {
        // Resets the current video's last state and saves its path and time after a wallpaper is
        // applied.
        if (currentVideo != null) {
            currentVideo.resetLastState();
            DataRepository.saveVideoPathAndTime(currentVideo);
        }
    }

    /**
     * Takes child 0 as the page on screen, which holds while one page fills the viewport; with no
     * children, such as an empty list, nothing is selected. Non-video holders are ignored, and
     * position indexes the adapter's videos.
     */
    private void selectVideo(int position) {
        View itemViewAt = binding.recyclerView.getChildAt(0);
        if (itemViewAt == null) return;
        Video video = adapter.getVideo(position);
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.getChildViewHolder(itemViewAt);
        if (viewHolder instanceof TinyVideoAdapter.VideoViewHolder) {
            currentHolder = (TinyVideoAdapter.VideoViewHolder) viewHolder;
            currentVideo = video;
            playSelected(video, position);
        }
    }

    /**
     * Registers the player and releases distant ones. With no URL it resets the player and lets
     * playVideoUrl continue after the fetch; otherwise it starts only while the fragment is
     * resumed, then marks the video active, saves it and records the play.
     */
    private void playSelected(Video video, int position) {
        tinyVideoView = currentHolder.videoView;
        activeVideoViews.add(tinyVideoView);
        releaseDistantPlayers(position);
        if (TextUtils.isEmpty(video.fileUrl)) {
            tinyVideoView.reset();
            ApiClient.fetchString(video.videoId, url -> {
                playVideoUrl(position, video, url);
            });
        } else {
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            tinyVideoView.start();
            video.pageIndex = Video.STATE_ACTIVE;
            DataRepository.saveVideoInfo(video);
            updateVideoStatus(video);
        }
    }

    /**
     * The URL is cached in the adapter for that position in every case, but playback continues
     * only if this video is still selected. Example: a fetch for page 2 that returns after a swipe
     * to page 3 updates the adapter and leaves page 3's player untouched.
     */
    private void playVideoUrl(int position, Video video, String url) {
        adapter.setVideoUrl(url, position);
        if (video != currentVideo) {
            return;
        }
        tinyVideoView.setUrl(url);
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        tinyVideoView.start();
        video.pageIndex = Video.STATE_ACTIVE;
        // This writes the URL into the video passed in, which is the selected one at this point.
        video.fileUrl = url;
        DataRepository.saveVideoInfo(video);
        updateVideoStatus(video);
    }

    private void releaseDistantPlayers(int position) {
        // Example: at position 5 with players tagged 2, 3, 4 and 5, only tag 2 (distance 3) is
        // released. Removing through the iterator avoids a ConcurrentModificationException.
        for (Iterator<TinyVideoView> iterator = activeVideoViews.iterator(); iterator.hasNext(); ) {
            TinyVideoView videoView = iterator.next();
            if (Math.abs(position - (int) videoView.getTag()) >= 3) {
                videoView.release();
                iterator.remove();
            }
        }
    }

    /**
     * Releases every adapter player and forgets the tracked set; used on refresh and when the view
     * is destroyed.
     */
    private void releasePlayers() {
        adapter.releaseVideoViews();
        activeVideoViews.clear();
    }

    /**
     * Reports the play with its validity, records its entryId only when valid, and saves the
     * records in either case.
     */
    private void updateVideoStatus(Video video) {
        boolean valid = VideoUtils.isValidVideo(video);
        UmengReport.reportPortraitPlay(valid);
        if (valid) {
            PlayRecordUtils.addRecord(video.entryId);
        }
        PlayRecordUtils.save();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tinyVideoView != null) {
            tinyVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only with a selection whose holder is still laid out;
        // findViewHolderForAdapterPosition returns null otherwise.
        if (currentPosition >= 0) {
            RecyclerView.ViewHolder viewHolderForAdapterPosition = binding.recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (viewHolderForAdapterPosition instanceof TinyVideoAdapter.VideoViewHolder) {
                if (tinyVideoView != null) {
                    tinyVideoView.resume();
                }
            }
        }
    }

    private void requestVideos(boolean refresh) {
        // pageIndex is read when the call is made. An empty or null response, like a failure,
        // passes an empty list on, so a refresh that returns nothing keeps the old items while the
        // spinners still finish.
        ApiClient.enqueueCall(ApiClient.getVideoApi().fetchVideoPage(AppPrefs.getBeaconId(),
                pageIndex), new ApiCallback<VideoPage>() {

            @Override
            public void onSuccess(VideoPage response) {
                if (!isActive()) {
                    return;
                }
                List<Video> dataList = new ArrayList<>();
                if (response != null) {
                    List<Video> list = response.videos;
                    if (list != null && !list.isEmpty()) {
                        AppPrefs.setCpvpiNew(response.nextPageIndex);
                        // 如果是 refresh 操作，先清空原有列表
                        if (refresh) {
                            adapter.clearVideos();
                            releasePlayers();
                            // -1 lets the next selection of page 0 through the equality check in
                            // onPageSelected.
                            currentPosition = -1;
                            binding.recyclerView.scrollToPosition(0);
                        }
                        // 加入返回的视频列表
                        dataList.addAll(response.videos);
                        // 去掉列表中的 null 元素
                        dataList.removeAll(Collections.singletonList(null));
                    }
                }
                updateVideoList(dataList);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isParseError) {
                if (!isActive()) {
                    return;
                }
                updateVideoList(new ArrayList<>());
            }
        });
    }

    /**
     * Both finish calls run whatever the result, so neither the header nor the footer keeps
     * spinning after an empty or failed load.
     */
    private void updateVideoList(List<Video> list) {
        markRandomVideos(list);
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        updateEmptyView();
    }

    // 按比例随机标记一部分视频，再加入适配器
    private void markRandomVideos(List<Video> items) {
        // When isAdsDisabled is set, a shuffled copy holding the same objects marks its first
        // getTvnar fraction as STATE_PREVIEW, so random items are marked while the adapter keeps
        // the original order. Example: 10 items at 0.3 mark 3; min caps ratios above 1 at all
        // items.
        if (items.isEmpty()) return;
        if (AppPrefs.isAdsDisabled()) {
            List<Video> shuffledList = new ArrayList<>(items);
            int total = shuffledList.size();
            Collections.shuffle(shuffledList);
            int locked = Math.min((int) (total * AppPrefs.getTvnar()), total);
            for (int i = 0; i < total; i++) {
                if (i < locked) {
                    shuffledList.get(i).setState(Video.STATE_PREVIEW);
                }
            }
        }
        adapter.addVideos(items);
    }

    /**
     * Removes any previous retry view first so at most one exists, then covers the screen with a
     * white retry view when the adapter has no items, as after a failed first load.
     */
    private void updateEmptyView() {
        hideLoading();
        if (emptyView != null) {
            binding.layout.removeView(emptyView);
            emptyView = null;
        }
        if (adapter.getItemCount() == 0) {
            emptyView = new EmptyRetryView(getActivity());
            emptyView.setBackgroundColor(Color.WHITE);
            emptyView.setText(getString(R.string.tap_to_retry));
            emptyView.setOnClickListener(this::onRetryClick);
            binding.layout.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Retrying is a full refresh with the loading animation shown again.
     */
    private void onRetryClick(View v) {
        binding.layout.removeView(emptyView);
        emptyView = null;
        showLoading();
        reloadPage(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request in checkStoragePermission. The pending task runs once and is
        // cleared; a denial or any other request code shows the storage toast.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingPermissionTask != null) {
                pendingPermissionTask.run();
                pendingPermissionTask = null;
            }
        } else {
            showToast(getString(R.string.please_agree_storage));
        }
    }

    private void onDownloadComplete(String path, String name) {
        // The done task reads tag, so the path has to be written before it runs; the task runs
        // once and a second completion finds it null.
        downloadTarget.tag = path + File.separator + name;
        if (downloadDoneTask != null) {
            downloadDoneTask.run();
            downloadDoneTask = null;
        }
    }

    /**
     * The file goes to the public Downloads folder under the app name, named after the app plus
     * the absolute hash of the URL, so the same URL always maps to the same file name. Progress
     * callbacks come at most every 100 ms, and the start task runs right after enqueueing.
     */
    private void downloadVideo(Video video) {
        NotificationDownloadListener listener =
                new NotificationDownloadListener(App.getInstance().getApplicationContext());
        listener.createNotification();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + App.getInstance().getString(R.string.app_name);
        String name = String.format("%s_%s.mp4",
                App.getInstance().getString(R.string.app_name), Math.abs(video.fileUrl.hashCode()));
        DownloadTask.Builder taskBuilder = new DownloadTask.Builder(video.fileUrl, path, name);
        taskBuilder.setMinIntervalMillisCallbackProcess(100);
        DownloadTask downloadTask = taskBuilder.build();
        listener.setCompleteCallback(() -> {
            onDownloadComplete(path, name);
        });
        downloadTask.enqueue(listener);
        if (downloadStartTask != null) {
            downloadStartTask.run();
            downloadStartTask = null;
        }
    }

    /**
     * Returns false, so onInitComplete never posts the wallpaper tip.
     */
    public boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        releasePlayers();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        downloadStartTask = null;
        downloadDoneTask = null;
        super.onDestroyView();
        currentPosition = -1;
    }
}
