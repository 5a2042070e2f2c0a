/*
 * The activity takes the app's single VideoView from ViewHolderCache and moves it into its own
 * container. Depending on the intent, it either keeps the feed's playback going or starts the
 * video. Playing may first need a network call for the file URL, after which play calls itself
 * again. Taps on related rows switch the current video, which showInfo and the collect button
 * follow. onPause decides whether the player is paused, left running for the feed, or released.
 */
package com.milavia.mango.video.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.player.custom.ui.CoverView;
import com.milavia.mango.video.player.custom.ui.ErrorView;
import com.milavia.mango.video.player.custom.ui.GestureView;
import com.milavia.mango.video.player.custom.ui.StandardVideoController;
import com.milavia.mango.video.player.custom.ui.TitleView;
import com.milavia.mango.video.player.custom.ui.VodControlView;
import com.milavia.mango.video.player.player.VideoView;

import org.greenrobot.eventbus.EventBus;

import app.data.ApiClient;
import app.data.dao.DataRepository;
import app.event.VideoItem;
import app.listener.IndexedConsumer;
import app.ui.binding.VideoDetailBinding;
import app.util.VideoUtils;
import app.util.ViewHolderCache;

/**
 * A video's detail: the feed's shared player moved up from the row it played in, the title and
 * author, collect, and the related videos, each of which plays here when tapped. Back in the feed,
 * the list takes the player back into its row.
 */
public class VideoDetailActivity extends BaseActivity implements IndexedConsumer<Video> {

    public VideoDetailBinding binding;
    public Video video;
    /**
     * Shared with the feed through ViewHolderCache under the key video, so changes made to it here
     * are seen by the feed.
     */
    public VideoView videoView;
    public StandardVideoController controller;
    public TitleView titleView;
    public CoverView coverView;
    public VideoAdapter adapter;
    /**
     * Opened from outside the feed (search, history): no row to move from or to return the player
     * to, so the player is released on leaving.
     */
    public boolean standalone;

    /**
     * attr carries the row's window position for the move-in animation. sameSource means the
     * player is already playing this video and should carry on.
     */
    public static void start(Context context, Video video, ViewMoveHelper.ViewAttr viewAttr, boolean sameSource, boolean standalone) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra", video);
        intent.putExtra("attr", viewAttr);
        intent.putExtra("same_source", sameSource);
        intent.putExtra("standalone", standalone);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = VideoDetailBinding.inflate(getLayoutInflater())).getRoot());
        video = (Video) getIntent().getSerializableExtra("extra");
        standalone = getIntent().getBooleanExtra("standalone", false);
        // video must be read before initPlayer, which may start playing it straight away.
        initPlayer(getIntent().getBooleanExtra("same_source", false));
        showInfo(video);
        binding.back.setOnClickListener(v -> onBackPressed());
        binding.collect.setOnClickListener(v -> toggleCollect());

        adapter = new VideoAdapter(this);
        adapter.setItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only loading more at the bottom fetches related videos, and each
        // batch is appended.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadRelated());
        loadRelated();

        ViewMoveHelper.ViewAttr attr = getIntent().getParcelableExtra("attr");
        // A standalone launch, or one without a row position, shows the content at once with no
        // move animation.
        if (!standalone && attr != null) {
            moveFrom(attr);
        }
    }

    private void initPlayer(boolean sameSource) {
        // The key video is shared with the feed, so an existing player is reused, and a new one is
        // created only when the cache has none.
        videoView = ViewHolderCache.getInstance().get("video");
        if (videoView == null) {
            videoView = new VideoView(this);
            videoView.setId(R.id.video_player);
            ViewHolderCache.getInstance().put(videoView, "video");
        }
        controller = new StandardVideoController(this);
        coverView = new CoverView(this);
        controller.addComponent(coverView);
        ErrorView errorView = new ErrorView(this);
        errorView.setOnErrorRetryListener(() -> play(video));
        controller.addComponent(errorView);
        titleView = new TitleView(this);
        controller.addComponent(titleView);
        controller.addComponent(new VodControlView(this));
        controller.addComponent(new GestureView(this));

        // The player is detached from the feed row first. A view can have only one parent, and
        // addView would throw otherwise.
        VideoUtils.removeFromParent(videoView);
        // Setting this controller puts this screen's cover, error, title, control and gesture
        // components on the shared player.
        videoView.setVideoController(controller);
        binding.playerContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        videoView.attachSurface();
        // The row's video goes on playing where it was; otherwise it starts here.
        if (sameSource) {
            titleView.setTitle(video.title);
            // Copying both states lets the new controller show the running playback, such as
            // playing or paused, without restarting it.
            controller.setPlayState(videoView.getCurrentPlayState());
            controller.setPlayerState(videoView.getCurrentPlayerState());
        } else {
            play(video);
        }
    }

    /**
     * Moves the player from the row's place in the window to its own, then shows the rest.
     */
    private void moveFrom(ViewMoveHelper.ViewAttr rowAttr) {
        // The content is kept invisible but still laid out during the animation, so only the
        // player is seen moving.
        binding.content.setVisibility(View.INVISIBLE);
        // Posted so that the container has been laid out and getX, getY and getLocationInWindow
        // return final values.
        binding.playerContainer.post(() -> {
            int[] parent = new int[2];
            ((View) binding.playerContainer.getParent()).getLocationInWindow(parent);
            ViewMoveHelper.ViewAttr from = new ViewMoveHelper.ViewAttr();
            // The row position is in window coordinates. Subtracting the parent's window offset
            // makes it relative to the parent, like getX and getY. For example, a row at y 800
            // with the parent at y 100 starts the move at y 700.
            from.setX(rowAttr.getX() - parent[0]);
            from.setY(rowAttr.getY() - parent[1]);
            ViewMoveHelper.ViewAttr to = new ViewMoveHelper.ViewAttr();
            to.setX((int) binding.playerContainer.getX());
            to.setY((int) binding.playerContainer.getY());
            // 300 is the animation length passed to ViewMoveHelper; the content becomes visible
            // when it reports done.
            new ViewMoveHelper(binding.playerContainer, from, to, 300)
                    .animate(done -> binding.content.setVisibility(View.VISIBLE));
        });
    }

    private void play(Video video) {
        titleView.setTitle(video.title);
        coverView.setCover(video.coverUrl);
        // A video without a file URL gets one from the server first. The callback calls play
        // again, which then takes the branch below.
        if (TextUtils.isEmpty(video.fileUrl)) {
            ApiClient.fetchString(video.videoId, url -> {
                // The answer is dropped if the screen is gone or the user has switched to another
                // video in the meantime, so a late URL never replaces the current one.
                if (isActivityGone() || video != this.video) {
                    return;
                }
                video.fileUrl = url;
                play(video);
            });
            return;
        }
        // reset clears the previous source before the new URL is set and started.
        videoView.reset();
        videoView.setUrl(video.fileUrl);
        videoView.start();
        // The video is saved through DataRepository each time it starts playing.
        DataRepository.saveVideoInfo(video);
    }

    private void showInfo(Video video) {
        binding.title.setText(video.title);
        binding.author.setText(video.author);
        binding.time.setText(video.createTime);
        binding.avatar.setImageURI(video.authorHeadUrl);
        // The collect flag is read from the database rather than from the intent or list item, so
        // the button matches what is stored.
        video.pinned = DataRepository.isCollected(video.videoId);
        refreshCollect();
    }

    private void toggleCollect() {
        // The flag is flipped in memory, written through DataRepository, and then the icon is
        // redrawn from it.
        video.pinned = !video.pinned;
        DataRepository.updateCollected(video);
        refreshCollect();
    }

    private void refreshCollect() {
        binding.collect.setImageResource(video.pinned ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white);
    }

    private void loadRelated() {
        ApiClient.fetchRelatedVideos(videos -> {
            // Results that arrive after the activity finishes are dropped, since the adapter and
            // refresh layout belong to it.
            if (isActivityGone()) {
                return;
            }
            adapter.appendItems(videos);
            binding.refreshLayout.finishLoadMore();
        });
    }

    /**
     * A related video plays here; the feed's row is told, since its player now plays that video.
     */
    @Override
    public void acceptIndexed(Video item, int index) {
        // video must change before play is called, so that play's identity check ignores a URL
        // fetch still running for the old video.
        video = item;
        showInfo(item);
        play(item);
        EventBus.getDefault().post(new VideoItem(item));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared player whenever the screen shows, including the first time after
        // onCreate.
        videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going back to the feed leaves the player running for the list to take back.
        if (!isFinishing()) {
            videoView.pause();
        } else if (standalone) {
            // A standalone screen releases the player and takes it out of its container. It is not
            // removed from ViewHolderCache here.
            videoView.release();
            VideoUtils.removeFromParent(videoView);
        }
    }
}
