/*
 * Shows a paged, pull-to-refresh list of videos for one category and plays them inline with a
 * single shared VideoView that moves from row to row. Pages come from the API, or from a JSON
 * cache in AppPrefs when the view is first created. They pass through showVideos, which may lock
 * part of them, and then renderVideos, which appends them to the adapter and updates the empty
 * view. A tap either opens VideoDetailActivity through acceptIndexed or plays inline through
 * acceptAt, preparePlay and startPlay; releasePlayer detaches the player and restoreVideoView puts
 * it back. The methods share currentPosition, currentHolder, needsRestore and isPlayerReady, and
 * downloads wait for storage permission before a download task is queued.
 */
package app.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import androidx.core.content.ContextCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.home.VideoPlayAdapter;
import com.milavia.mango.video.listener.NotificationDownloadListener;
import com.milavia.mango.video.player.custom.ui.CoverView;
import com.milavia.mango.video.player.custom.ui.ErrorView;
import com.milavia.mango.video.player.custom.ui.GestureView;
import com.milavia.mango.video.player.custom.ui.StandardVideoController;
import com.milavia.mango.video.player.custom.ui.TitleView;
import com.milavia.mango.video.player.custom.ui.VideoPlayAdView;
import com.milavia.mango.video.player.custom.ui.VodControlView;
import com.milavia.mango.video.player.player.VideoView;
import com.milavia.mango.video.view.EmptyRetryView;
import com.milavia.mango.video.view.refresh.MFooter;
import com.milavia.mango.video.view.refresh.MHeader;

import app.stats.UmengReport;
import app.stats2.BaseFragment;
import app.ui.binding.FragmentVideoListBinding;
import app.data.dao.DataRepository;
import app.data.ApiCallback;
import app.data.ApiClient;
import app.data.AppPrefs;
import app.ui.effect.GuideMaskHelper;
import app.data.entity.VideoPage;
import app.event.RefreshPageEvent;
import app.event.VideoItem;
import app.listener.IndexedCallback;
import app.listener.IndexedConsumer;
import app.util.ViewHolderCache;
import app.record.PlayRecordUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.VideoUtils;
import app.util.WindowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the adapter's prepare, bottom and more listener, and as the player's
 * error-retry, ad-complete and state listener, so those callbacks all arrive as overridden methods
 * of this fragment.
 */
public class VideoListFragment extends BaseFragment implements IndexedCallback<Video>, IndexedConsumer<Video>, VideoPlayAdView.OnAdCompleteListener, ErrorView.OnErrorRetryListener, VideoView.OnPlayerStateListener, VideoPlayAdapter.MoreClickListener {

    public FragmentVideoListBinding binding;
    public VideoPlayAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Read from the "extra" argument and used as the API channel, as the suffix of the
     * "video_list_" cache key and as the key for the stored channel page index.
     */
    public String category;
    /**
     * One-based page number sent to the API; loadPage replaces it with the stored channel page
     * index whenever that index is positive.
     */
    public int page = 1;

    /**
     * Taken from ViewHolderCache under "video", so restoreVideoView picks up this same cached
     * instance after another screen has held it.
     */
    public VideoView videoView;
    public StandardVideoController videoController;
    public TitleView titleView;
    /**
     * 封面图
     */
    public CoverView coverView;

    /**
     * Adapter position of the row that holds the player, or -1 when no row does; whenever it is
     * reset to -1, the adapter's playing position is set to -2.
     */
    public int currentPosition = -1;


    public EmptyRetryView emptyView;
    /**
     * Set by acceptIndexed before the detail screen opens, so onPause keeps the player and
     * onResume reattaches it through restoreVideoView and then clears the flag.
     */
    public boolean needsRestore;
    /**
     * Row whose playerContainer currently holds videoView; it can point at a recycled row, which
     * is why each switch releases it before it is replaced.
     */
    public VideoPlayAdapter.PlayViewHolder currentHolder;
    public VideoPlayAdView playAdView;
    /**
     * True while the RecyclerView scroll state is not 0 (idle); the detach listener releases the
     * player only while this is true.
     */
    public boolean isScrolling;
    /**
     * Download action parked while the storage permission request with code 100 is pending;
     * onRequestPermissionsResult runs it and then clears it.
     */
    public Runnable pendingPermissionAction;
    /**
     * Queue of related videos that is cleared and refetched by each startPlay and drained from the
     * front by onPlayNext.
     */
    public List<Video> relatedVideos = new ArrayList<>();
    /**
     * Set when player state 14 arrives and cleared by resumeAfterDelay; while it is set, a row
     * detaching does not release the player.
     */
    public boolean isPlayerReady = false;


    /**
     * The category travels in the arguments bundle under "extra", so onCreate gets it back after
     * the fragment is recreated.
     */
    public static VideoListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("extra", category);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("extra", "");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView ties the onRefreshPage and
        // onVideoChanged subscriptions to the view's lifetime.
        EventBus.getDefault().register(this);

        return (binding = FragmentVideoListBinding.inflate(inflater, container, false)).getRoot();
    }


    @Override public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clears the playing row so that a recreated view starts with no row marked as playing.
        currentPosition = -1;
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new VideoPlayAdapter(getActivity());
        adapter.setPrepareListener(this);
        adapter.setBottomListener(this);
        adapter.setMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle (0) counts as scrolling, whether dragging or settling.
                isScrolling = newState != 0;
            }

        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row detached without scrolling, for example during a layout pass, keeps its
                // player.
                if (!isScrolling) {
                    LogUtils.logError("VideoList", "onChildViewDetachedFromWindow return because not scroll");
                    return;
                }
                if (isPlayerReady) {
                    LogUtils.logError("VideoList", "onChildViewDetachedFromWindow return because fullscreen to normal");
                    return;
                }
                VideoView player = (VideoView) view.findViewById(R.id.video_player);
                if (player == null) {
                    return;
                }
                // Releases only when the detached row holds the shared player and the player is
                // not fullscreen, because fullscreen moves the player out of the row.
                if (player == videoView && !videoView.isFullScreen()) {
                    LogUtils.logError("VideoList", "onChildViewDetachedFromWindow");
                    if (currentHolder != null) {
                        currentHolder.releasePlayer();
                    }
                    releasePlayer();
                }
            }
        });
        binding.refreshLayout.setRefreshHeader(new MHeader(getActivity()));
        binding.refreshLayout.setRefreshFooter(new MFooter(getActivity()));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The player is released before the reload so that it is not left inside a row the
                // adapter is about to clear.
                releasePlayer();

                if (currentHolder != null) {
                    currentHolder.releasePlayer();
                    currentHolder = null;
                }
                // Passing true makes loadPage ask for page 1 unless a positive channel page index
                // is stored, and it makes fetchVideos clear the adapter if the response succeeds.
                loadPage(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(false);
            }
        });
        binding.refreshLayout.setEnableLoadMore(true);
        // Must run before any playback, because startPlay, playVideoItem and onVideoChanged use
        // the controller, titleView and coverView created here.
        initPlayerViews();
        loadCachedVideos();
    }

    /**
     * Shows the cached list for this category straight away and calls the network only when the
     * cache is empty or missing.
     */
    public final void loadCachedVideos() {
        try {
            List<Video> videos = new ArrayList<>();
            String cacheKey = "video_list_" + category;
            String json = AppPrefs.getCache(cacheKey);
            if (!TextUtils.isEmpty(json)) {
                videos = JsonUtils.parseList(json, Video[].class);
            }
            if (!videos.isEmpty()) {
                showVideos(videos);
            } else {
                loadPage(true);
            }
        } catch (Exception er) {
            AppPrefs.setCache("video_list_" + category, "");
        }
    }

    /**
     * For the promotion channel, shuffles a copy of the list and marks a
     * share of its non-VIP videos with STATE_LOCKED before showing it.
     */
    public final void showVideos(List<Video> videos) {
        // Applies only when this category is the promo channel and ads are disabled; every other
        // case renders the list unchanged.
        if (TextUtils.equals(AppPrefs.getPromoChannelId(), category) && AppPrefs.isAdsDisabled() && !videos.isEmpty()) {
            List<Video> copy = new ArrayList<>(videos);
            int size = copy.size();
            Collections.shuffle(copy);
            // For example, 10 videos with a ratio of 0.3 give max 3, and a ratio above 1 is capped
            // at the list size.
            int max = Math.min((int) (size * AppPrefs.getPromoRatio()), size);

            int num = 0;
            for (Video video : copy) {
                // Because of short-circuit evaluation, ++num runs only for non-VIP videos, so the
                // first max non-VIP videos in shuffled order are locked and VIP videos are never
                // counted.
                if (video.hasVipCategory() || ++num > max) {
                    continue;
                }
                video.setState(Video.STATE_LOCKED);
            }
            renderVideos(copy);
        } else {
            renderVideos(videos);
        }
    }

    /**
     * For example, a stored index of 5 gives page 5 whatever clear says; with index 0 and page 2,
     * a load-more asks for page 3 and a refresh asks for page 1.
     */
    public final void loadPage(boolean clear) {
        int pageIdx = AppPrefs.getChannelPageIndex(category);
        if (pageIdx > 0) {
            page = pageIdx;
        } else {
            page = clear ? 1 : page + 1;
        }
        fetchVideos(clear);
    }

    public final void renderVideos(List<Video> videos) {
        if (!videos.isEmpty()) {
            // Ad rows are inserted into the new batch before it is appended; the list is never
            // replaced here, since clearing happens earlier in fetchVideos.
            List<Video> tempList = VideoUtils.insertLandscapeAds(videos);
            adapter.appendVideos(tempList);
        }

        // Runs after the append so that the empty view reflects the full adapter count, including
        // earlier pages.
        updateEmptyView();

        // Both finish calls are made because renderVideos ends a refresh and a load-more alike.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

        binding.loadingText.setVisibility(View.GONE);
        binding.loadingText.stopAnimation();

        if (shouldShowDownloadTip()) {
            // Posted so that it runs after the new rows are laid out, giving hideMoreButton a
            // first child to find.
            binding.recyclerView.post(() -> showDownloadTipOnce());
        }

    }

    /**
     * 是否展示点击下载小贴士提示
     */
    public boolean shouldShowDownloadTip() {
        // Returns false, so renderVideos never posts the download guide unless a subclass
        // overrides this.
        return false;
    }

    /**
     * Builds a controller stacking cover, error, title, playback controls, gestures and the ad
     * view, which startPlay and restoreVideoView later attach to the shared player.
     */
    public final void initPlayerViews() {
        videoView = obtainVideoView();
        videoController = new StandardVideoController(getActivity());
        coverView = new CoverView(getActivity());
        videoController.addComponent(coverView);
        ErrorView errorView = new ErrorView(getActivity());
        errorView.setOnErrorRetryListener(this);
        videoController.addComponent(errorView);
        titleView = new TitleView(getActivity());
        videoController.addComponent(titleView);
        VodControlView vodControlView = new VodControlView(getActivity());
        // canPlay returns true here, so the playback controls are hidden only when a subclass
        // overrides it.
        if (!canPlay()) {
            vodControlView.hideControls();
        }
        videoController.addComponent(vodControlView);
        GestureView gestureView = new GestureView(getActivity());
        videoController.addComponent(gestureView);

        playAdView = new VideoPlayAdView(getActivity());
        playAdView.setOnCompleteListener(this);
        videoController.addComponent(playAdView);
    }


    @Override public void onLoadStateChange(int state) {

    }


    public boolean canPlay() {
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // While the detail screen holds the player (needsRestore), it is kept so it can be
        // reattached; otherwise it is released, and the row's own player is released either way.
        if (!needsRestore && videoView != null) {
            releasePlayer();
        }
        if (currentHolder != null) {
            currentHolder.releasePlayer();
        }
    }

    @Subscribe
    public void onRefreshPage(RefreshPageEvent event) {
        // Only the resumed page reacts to RefreshPageEvent, so hidden pages keep their players and
        // lists.
        if (!isResumed()) {
            return;
        }
        releasePlayer();

        if (currentHolder != null) {
            currentHolder.releasePlayer();
            currentHolder = null;
        }

        binding.recyclerView.scrollToPosition(0);
        // autoRefresh fires onRefresh, which releases the player again and calls loadPage(true).
        binding.refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onVideoChanged(VideoItem event) {
        // Applies the changed video only while a row is playing, updating the controller texts,
        // the adapter item and the bound row.
        if (currentPosition > -1) {
            Video video = event.video;
            titleView.setTitle(video.title);
            coverView.setCover(video.coverUrl);

            adapter.replaceVideo(currentPosition, video);
            if (currentHolder != null) {
                currentHolder.bind(video, currentPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRestore) {
            restoreVideoView();
            needsRestore = false;
        } else if (videoView != null) {
            videoView.attachSurface();
            videoView.setPlayerStateListener(this);
            // When nothing is playing, a full rebind redraws the rows, so rows left in a player
            // state go back to their default look.
            if (!videoView.isPlaying()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 将VideoView重新添加到当前播放的列表项
     */
    public final void restoreVideoView() {
        LogUtils.logError("VideoList", "restoreVideoView");
        // Returns null when the row is off screen; in that case nothing is reattached and
        // currentHolder keeps its old value.
        View itemView = layoutManager.findViewByPosition(currentPosition);
        if (itemView == null || itemView.getTag() == null) {
            return;
        }
        currentHolder = (VideoPlayAdapter.PlayViewHolder) itemView.getTag();
        currentHolder.recycle();
        videoView = ViewHolderCache.getInstance().get("video");
        // The cached player is taken out of whatever parent it has, because a view can have only
        // one parent.
        VideoUtils.removeFromParent(videoView);
        videoView.setVideoController(videoController);
        currentHolder.playerContainer.addView(videoView,
                new FrameLayout.LayoutParams(-1, -1));
        videoController.resetController();
        videoController.attachPrepareView(currentHolder.prepareView, true);
        // The freshly reset controller is given the player's current play and player state so that
        // its UI matches playback that is already running.
        videoController.setPlayState(videoView.getCurrentPlayState());
        videoController.setPlayerState(videoView.getCurrentPlayerState());
        videoView.attachSurface();
        videoView.setPlayerStateListener(this);
        adapter.setPlayingPosition(currentPosition);
        // needsRestore is still true when onResume calls this and only cleared afterwards, so
        // playback is tracked on that path; when called from resumeAfterDelay the flag is normally
        // false.
        if (needsRestore && videoView.isPlaying()) {
            Video video = adapter.getVideo(currentPosition);
            trackPlayback(video);
        }
    }

    /**
     * Shows the download guide on the more button of the first list item
     */
    public final void hideMoreButton() {
        // getChildAt(0) is the first attached child, which after scrolling is the top visible row
        // rather than adapter position 0.
        if (adapter.getItemCount() == 0) {
            return;
        }
        View view = binding.recyclerView.getChildAt(0);
        if (view == null) {
            return;
        }
        view = view.findViewById(R.id.more);
        if (view != null) {
            GuideMaskHelper.showDownloadMask(view);
        }
    }

    /**
     * 展示刷新结果提示
     */
    public final void showRefreshCount(int count) {
        // The tip slides down from 30 dp above its place to 0, stays for 1000 ms, slides back up
        // and is then hidden.
        binding.refreshTip.setText(getString(R.string.refresh_text, "" + count));
        int offset = WindowUtils.dipToPx(30.0F);
        binding.refreshTip.setTranslationY(-offset);
        binding.refreshTip.animate()
                .setStartDelay(0L)
                .translationY(0.0F)
                .withStartAction(this::showRefreshTip)
                .withEndAction(() -> hideRefreshTipDelayed(offset))
                .start();
    }

    /**
     * Shows the refresh result tip
     */
    private void showRefreshTip() {
        binding.refreshTip.setVisibility(View.VISIBLE);
    }

    private void hideRefreshTip() {
        // Animation end actions can run after the fragment stops being active, so each step checks
        // isActive before touching views.
        if (!isActive()) {
            return;
        }
        binding.refreshTip.setVisibility(View.GONE);
    }

    private void hideRefreshTipDelayed(int offset) {
        if (!isActive()) {
            return;
        }
        binding.refreshTip.animate().setStartDelay(1000L).translationY(-offset).withEndAction(this::hideRefreshTip).start();
    }

    /**
     * 展示下载引导并记录已展示
     */
    private void showDownloadTipOnce() {
        hideMoreButton();

        // Marks the tip as shown under "download_tip" right after it is displayed.
        AppPrefs.markShown("download_tip");
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        LogUtils.logError("VideoList", "playerState = " + playerState);
        // State 14 only sets the flag; a later state 10 while the flag is set schedules the
        // reattach 200 ms later.
        switch (playerState) {
            case 14: {
                isPlayerReady = true;
                break;
            }
        }
        if (isPlayerReady && playerState == 10) {
            ThreadUtils.postMainDelayed(this::resumeAfterDelay, 200);
        }
    }

    private void resumeAfterDelay() {
        // Reattaches first and then clears the flag, so the detach listener goes back to releasing
        // the player only after the row holds it again.
        restoreVideoView();
        isPlayerReady = false;
    }

    /**
     * 将封面和标题设置给控制器，同时设置给列表item
     */
    public final void playVideoItem(final Video video) {
        // Plays another video in the row at currentPosition without moving the player, rebinding
        // that row and replacing its adapter item with the new video.
        titleView.setTitle(video.title);
        coverView.setCover(video.coverUrl);

        adapter.replaceVideo(currentPosition, video);
        if (currentHolder != null) {
            currentHolder.bind(video, currentPosition);
        }
        if (!TextUtils.isEmpty(video.fileUrl)) {
            videoView.reset();
            videoView.setUrl(video.fileUrl);
            videoView.start();
            DataRepository.saveVideoInfo(video);
            trackPlayback(video);
        } else {
            ApiClient.fetchString(video.videoId, (newPlayUrl) -> {
                // The URL arrives asynchronously, so a hidden fragment drops it instead of
                // starting playback.
                if (isHidden()) {
                    return;
                }
                video.fileUrl = newPlayUrl;
                videoView.reset();
                videoView.setUrl(newPlayUrl);
                videoView.start();
                DataRepository.saveVideoInfo(video);
                trackPlayback(video);
            });
        }
    }

    /**
     * Collects the related videos that onPlayNext plays one after another.
     */
    private void addRelatedVideos(List<Video> videos) {
        relatedVideos.addAll(videos);
    }

    @Override
    public void onPlayNext() {
        LogUtils.error("relations size is " + relatedVideos.size());
        // Related videos play one at a time from the front of the queue; once it is empty,
        // playback stops much as in releasePlayer, but without touching fullscreen or orientation.
        if (!relatedVideos.isEmpty()) {
            playVideoItem(relatedVideos.remove(0));
        } else {
            videoView.reset();
            VideoUtils.removeFromParent(videoView);
            if (currentHolder != null) {
                currentHolder.releasePlayer();
                adapter.notifyItemChanged(currentPosition);
            }
            currentPosition = -1;
            adapter.setPlayingPosition(-2);
        }
    }

    /**
     * 释放播放器
     */
    public final void releasePlayer() {
        // Needs videoView from initPlayerViews; fullscreen is exited before the reset so the
        // player leaves the window before being removed from its parent.
        if (videoView.isFullScreen()) {
            videoView.exitFullScreen();
        }
        // Returns the activity to portrait whenever playback is allowed and another orientation is
        // requested.
        if (canPlay() && getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoView.reset();
        VideoUtils.removeFromParent(videoView);
        currentPosition = -1;
        adapter.setPlayingPosition(-2);
    }

    /**
     * 获取VideoView
     */
    public VideoView obtainVideoView() {
        // One VideoView is kept in ViewHolderCache; giving it the id video_player lets the detach
        // listener recognise it with findViewById.
        VideoView videoView = ViewHolderCache.getInstance().get("video");
        if (videoView == null) {
            videoView = new VideoView(getActivity());
            videoView.setId(R.id.video_player);
            ViewHolderCache.getInstance().put(videoView, "video");
        }
        return videoView;
    }

    @Override
    public void onRetryPlay() {
        // Retries from the error view by replaying the video at the current row through acceptAt.
        if (currentPosition != -1) {
            Video video = adapter.getVideo(currentPosition);
            if (video != null) {
                acceptAt(video, currentPosition);
            }
        }
    }


    @Override
    public void acceptAt(Video video, int position) {
        // Tags the video with this category before any playback or saving.
        video.setExtra(category);
        // Switching to a different row releases the previous row's player first.
        if (position != currentPosition && currentHolder != null) {
            currentHolder.releasePlayer();
        }

        Runnable playVideo = () -> preparePlay(video, position);
        // The holder is null when the row is off screen; currentHolder then keeps its previous
        // value.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof VideoPlayAdapter.PlayViewHolder) {
            currentHolder = (VideoPlayAdapter.PlayViewHolder) holder;
        }
        if (video.isAccessible()) {
            if (currentHolder != null) {
                currentHolder.prepareView.setPrepareCallback(result -> {

                });
            }
        } else {
            if (currentHolder != null) {
                // Shows the row's preparing state and then runs the play action at once.
                currentHolder.prepareView.showPreparing();
            }
            playVideo.run();
        }
    }

    /**
     * 确保有播放地址后开始播放
     */
    private void preparePlay(Video video, int position) {
        // An accessible video is marked paid and written back into the adapter before playback.
        if (video.isAccessible()) {
            video.setPaidState();
            adapter.replaceVideo(position, video);
        }
        if (!TextUtils.isEmpty(video.fileUrl)) {
            startPlay(video, position);
        } else {
            // With no URL, one is fetched first and stored in both the video and the adapter item
            // before startPlay runs.
            ApiClient.fetchString(video.videoId, (newPlayUrl) -> {
                video.fileUrl = newPlayUrl;
                adapter.replaceVideo(position, video);
                startPlay(video, position);
            });
        }
    }

    /**
     * 将VideoView添加到列表项中并开始播放
     */
    public void startPlay(Video video, int position) {
        // Returns without action when there is no URL, or when this row is already the one
        // playing.
        if (TextUtils.isEmpty(video.fileUrl)) {
            LogUtils.logError("VideoList", "startPlay return , playUrl is empty");
            return;
        }
        if (currentPosition == position && videoView.isPlaying()) {
            LogUtils.logError("VideoList", "startPlay return , mCurPos == position , and is Playing");
            return;
        }
        // Any other playing row is released first; this also sets currentPosition to -1 until the
        // end of this method.
        if (currentPosition != -1) {
            LogUtils.logError("VideoList", "startPlay release old");
            releasePlayer();
        }
        DataRepository.saveVideoInfo(video);
        // The related queue is emptied and then refilled from a fresh request for this video.
        relatedVideos.clear();
        ApiClient.fetchRelatedVideos(list -> addRelatedVideos(list));
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(position);
        // When the row is not on screen, the method stops here after saving and fetching, without
        // moving the player or changing currentPosition.
        if (!(holder instanceof VideoPlayAdapter.PlayViewHolder)) {
            return;
        }
        currentHolder = (VideoPlayAdapter.PlayViewHolder) holder;
        // The order matters: reset the controller, attach the row's prepare view, detach the
        // player from its old parent and add it to fill the container (-1 is MATCH_PARENT).
        currentHolder.recycle();
        videoController.resetController();
        videoController.attachPrepareView(currentHolder.prepareView, true);
        VideoUtils.removeFromParent(videoView);
        videoView.setVideoController(videoController);
        currentHolder.playerContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        videoView.attachSurface();
        videoView.setPlayerStateListener(this);
        titleView.setTitle(video.title);
        coverView.setCover(video.coverUrl);
        videoView.setUrl(video.fileUrl);
        // Passes the locked state to the controller before playback begins.
        videoController.setStartExtraNeed(video.isLockedState());
        // When the fragment is not resumed, the URL is set and the row is marked as playing, but
        // playback does not start and nothing is tracked.
        if (isResumed()) {
            videoView.start();
            trackPlayback(video);
        }
        // The position is set last because releasePlayer earlier in this method resets it to -1.
        currentPosition = position;
        adapter.setPlayingPosition(position);
    }

    @Override
    public void onMoreClick(View view, Video video, int position) {
        // An accessible video shows the unlock tip and plays instead of downloading; other videos
        // are downloaded once storage permission is granted.
        if (video.isAccessible()) {
            ToastUtils.showToastRes(R.string.unlock_tip);
            acceptAt(video, position);
            return;
        }
        pendingPermissionAction = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(video.fileUrl)) {
                    ApiClient.fetchString(video.videoId, newPlayUrl -> {
                        video.fileUrl = newPlayUrl;
                        startDownload(video);
                    });
                } else {
                    startDownload(video);
                }
            }
        };
        // Request code 100 must match the check in onRequestPermissionsResult, which runs the
        // parked action.
        int hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            pendingPermissionAction.run();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    /**
     * 启动下载
     */
    public final void startDownload(Video video) {
        NotificationDownloadListener listener = new NotificationDownloadListener(App.getInstance().getApplicationContext());
        listener.createNotification();
        // Files go into the public Downloads folder, in a subfolder named after the app.
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + App.getInstance().getString(R.string.app_name);
        // The name is the app name plus the absolute hash of the URL, so the same URL always maps
        // to the same file name.
        String videoName = String.format("%s_%s.mp4", App.getInstance().getString(R.string.app_name), Math.abs(video.fileUrl.hashCode()));
        DownloadTask.Builder builder = new DownloadTask.Builder(video.fileUrl, basePath, videoName);
        // Progress callbacks arrive at most every 100 ms.
        builder.setMinIntervalMillisCallbackProcess(100);
        DownloadTask task = builder.build();
        // The completion callback is set before enqueue, so it is in place whenever the task
        // finishes.
        listener.setCompleteCallback(() -> onDownloadFinished(video, basePath, videoName));
        task.enqueue(listener);
        showToastDuration(getString(R.string.video_download_start_tip), Toast.LENGTH_LONG);
        UmengReport.reportVideoDownload(VideoUtils.isValidVideo(video), true);
    }

    /**
     * Called when the download finishes; stores the local path, saves the
     * video and asks the media scanner to scan the file
     */
    private void onDownloadFinished(Video video, String basePath, String videoName) {
        // The video's tag field holds the full local path of the downloaded file.
        video.tag = basePath + File.separator + videoName;
        // Update the video data to contain the local path
        DataRepository.saveLocalPath(video);
        ToastUtils.showToastWithDuration(getString(R.string.video_download_end_tip, video.tag), Toast.LENGTH_LONG);
        // 通知系统更新媒体库
        App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + video.tag)));
    }

    @Override
    public void acceptIndexed(Video video, int idx) {
        // Opens the detail screen with the row's window position and size, unless the video is
        // accessible, in which case it plays inline through acceptAt.
        video.setExtra(category);
        if (!canPlay()) {
            return;
        }
        if (video.isAccessible()) {
            acceptAt(video, idx);
            return;
        }
        // Set before the screen opens so that onPause, which runs next, keeps the player.
        this.needsRestore = true;
        boolean isSameSource = false;
        // Tapping the playing row keeps the player and sets isSameSource; any other row releases
        // it, resets the controller state and becomes currentPosition even though nothing plays
        // there yet.
        if (this.currentPosition == idx) {
            isSameSource = true;
        } else {
            releasePlayer();
            videoController.setPlayState(0);
            this.currentPosition = idx;
        }

        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(idx);
        if (holder instanceof VideoPlayAdapter.PlayViewHolder) {
            currentHolder = (VideoPlayAdapter.PlayViewHolder) holder;
            ViewMoveHelper.ViewAttr viewAttr = new ViewMoveHelper.ViewAttr();
            int[] locations = new int[2];
            // Window coordinates and the measured size of the container go to
            // VideoDetailActivity.start together with isSameSource.
            currentHolder.playerContainer.getLocationInWindow(locations);
            viewAttr.setX(locations[0]);
            viewAttr.setY(locations[1]);
            viewAttr.setWidth(currentHolder.playerContainer.getMeasuredWidth());
            viewAttr.setHeight(currentHolder.playerContainer.getMeasuredHeight());
            VideoDetailActivity.start(getActivity(), video, viewAttr, isSameSource, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; on denial or any other request code the storage toast
        // is shown and the parked action is kept.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingPermissionAction != null) {
                pendingPermissionAction.run();
                pendingPermissionAction = null;
            }
        } else {
            showToast(getString(R.string.please_agree_storage));
        }
    }

    /**
     * 记录播放事件
     */
    public void trackPlayback(Video video) {
        // Every call reports the play and saves the record store, but only valid videos add their
        // entryId to it.
        boolean isValidVideo = VideoUtils.isValidVideo(video);
        UmengReport.reportLandscapePlay(isValidVideo);
        if (isValidVideo) {
            PlayRecordUtils.addRecord(video.entryId);
        }
        PlayRecordUtils.save();
    }

    public final void fetchVideos(final boolean updateUI) {
        // Requests one page for this category; callbacks that arrive after the fragment stops
        // being active are ignored.
        ApiClient.enqueueCall(ApiClient.getVideoApi().fetchVideoPage(category, page), new ApiCallback<VideoPage>() {
            @Override
            public void onSuccess(VideoPage data) {
                if (!isActive()) {
                    return;
                }
                List<Video> videos = new ArrayList<>();
                // The next page index is stored, and the adapter cleared, only when the page has
                // videos, so an empty or failed refresh leaves the old list in place.
                if (data != null && data.videos != null && !data.videos.isEmpty()) {
                    AppPrefs.setChannelPageIndex(category, data.nextPageIndex);
                    if (updateUI) {
                        adapter.clearVideos();
                        adapter.notifyDataSetChanged();
                        showRefreshCount(data.videos.size());
                    }
                    videos.addAll(data.videos);
                    // Removes every null element, not just the first one.
                    videos.removeAll(Collections.singletonList(null));
                    // Writes only this page to the cache on a pool thread, so the cache holds the
                    // last fetched page rather than the whole list.
                    ThreadUtils.executeOnPool(() -> cacheVideos(videos));
                }
                // An empty page still goes through showVideos so that refresh and load-more end
                // and the empty view is updated.
                showVideos(videos);
            }

            @Override
            public void onFailure(Throwable error, boolean isOffline) {
                if (!isActive()) {
                    return;
                }
                // A failure renders an empty batch, which ends the spinners and shows the retry
                // view if the adapter has no items.
                showVideos(new ArrayList<>());
            }

            private void cacheVideos(List<Video> videos) {
                String cacheKey = "video_list_" + category;
                String json = JsonUtils.listToJson(videos);
                AppPrefs.setCache(cacheKey, json);
            }
        });
    }


    /** @see #updateEmptyView() */
    private void onRetryClicked(View view) {
        // Removes the retry view and triggers a refresh, which reloads through onRefresh.
        binding.layout.removeView(emptyView);
        emptyView = null;
        binding.refreshLayout.autoRefresh();
    }

    /**
     * Always removes the old retry view first and adds a new full-size one only when the adapter
     * has no items, so at most one is ever shown.
     */
    public final void updateEmptyView() {
        if (emptyView != null) {
            binding.layout.removeView(emptyView);
            emptyView = null;
        }
        if (adapter.getItemCount() == 0) {
            emptyView = new EmptyRetryView(getActivity());
            emptyView.setText(getString(R.string.tap_to_retry));
            emptyView.setOnClickListener(this::onRetryClicked);
            binding.layout.addView(emptyView, -1, -1);
        }
    }
}
