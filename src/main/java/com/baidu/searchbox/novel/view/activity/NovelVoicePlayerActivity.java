/*
 * Full-screen player for listening to a novel read aloud: it inflates a fixed layout, finds its
 * controls and hands each user action to a VoicePresenterImpl. It also implements ReaderView, so
 * the presenter and the PlayerManager singleton can push chapter, time, progress, play-state, VIP
 * and bookshelf updates back into the views. A fresh presenter is built in onCreate and again in
 * every onNewIntent; the current one is detached on destroy, paused on pause and asked to reload
 * book info on resume. A touch band around the seek bar forwards gestures into it. The play area
 * is moved into a DragViewLayout, so pulling it down fades the background and then either closes
 * the activity or slides the panel out first.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reader.player.PlayerManager;
import app.reader.chapter.ReadProgress;

import com.baidu.searchbox.discovery.novel.wrapper.NovelBaseWrapperActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import support.ui.anim.util.InterpolatorFactory;

import app.config2.AdStatistics;
import novel.util.NovelUtils;
import lib.screen.ScreenUtils;
import novel.bookid.BookIdCodec;
import core.common.novel.feature.tts.player.PurchaseHelper;
import novel.tts.view.ReaderView;
import novel.sdk.core.feature.tts.voice.presenter.VoicePresenter;
import novel.sdk.core.feature.tts.voice.presenter.impl.ChapterLoadCallback;
import novel.sdk.core.feature.tts.voice.presenter.impl.VoicePresenterImpl;
import novel.tts.control.ReaderVoiceSender;
import novel.tts.control.progress.ProgressListenerFactory;
import novel.sdk.core.feature.tts.voice.dialog.state.DialogState;
import app.novel.shelf.free.BookshelfManager;
import app.novel.reader.bonus.ClickFilter;
import app.novel.reader.bonus.ImageLoader;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;

import java.util.ArrayList;

public class NovelVoicePlayerActivity extends NovelBaseWrapperActivity implements View.OnClickListener, ReaderView {
    public BlurSimpleDraweeView bgImageView;
    /**
     * True when the window runs in plain fullscreen mode (below API 23); the back row then gets no
     * status-bar top margin.
     */
    public boolean legacyStatusBar;

    /**
     * Target of all click dispatch in onClick. initPresenter points it at the same object as
     * playerPresenter, and setPresenter can replace it.
     */
    public VoicePresenter presenter;

    public NovelSelectorImageButton backButton;
    public LinearLayout backLayout;
    public TextView chapterNameView;
    public TextView bookNameView;
    public NovelContainerImageView bookCoverView;
    public TextView textContentView;
    public NovelSelectorImageButton catalogButton;
    public NovelSelectorImageButton timbreButton;
    public NovelSelectorImageButton speedButton;
    public NovelSelectorImageButton bookshelfButton;
    public RelativeLayout catalogLayout;
    public RelativeLayout timbreLayout;
    public RelativeLayout speedLayout;
    public RelativeLayout bookshelfLayout;
    public TextView catalogLabel;
    public TextView timbreLabel;
    public TextView speedLabel;
    public TextView bookshelfLabel;
    public RelativeLayout seekBarContainer;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public SeekBarTipView seekBarTip;
    public LottieAnimationView playButton;
    public NovelSelectorImageButton previousButton;
    public NovelSelectorImageButton nextButton;
    public NovelSelectorImageButton bookCityButton;
    public TextView bookCityLabel;
    public NovelSelectorImageButton timerButton;
    public TextView timerLabel;
    public RelativeLayout openVipLayout;
    public TextView openVipButton;
    public TextView openVipInfoView;

    public DragViewLayout dragLayout;
    public FrameLayout rootContainer;
    public RelativeLayout playContainer;

    public GlobalTtsReadCurrentPositionView currentPositionView;

    /**
     * Presenter owned by the lifecycle methods (init, pause, detach, book reload); replaced on
     * each initPresenter call.
     */
    public VoicePresenter playerPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the enter and exit animations are set when the
        // activity starts.
        setActivityTransition();
        super.onCreate(savedInstanceState);
        // The layout is inflated before bindViews looks up ids and before applyTheme styles the
        // views it finds; applyTheme skips any view that is null.
        setLayout();
        setImmersiveMode(false);
        // From API 23 the status bar becomes transparent and the content is laid out under it; in
        // day mode the light-status-bar flag gives dark icons, and in night mode the flag is left
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            legacyStatusBar = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppRuntime.isNightMode()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } else {
            // Below API 23 the status bar is hidden entirely, so the back row needs no extra top
            // offset.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            legacyStatusBar = true;
        }
        bindViews();
        applyTheme();
        // The presenter is built and registered with PlayerManager before the chapter-check
        // message is sent, and before init runs at the end of onCreate.
        initPresenter(getIntent());
        ReaderVoiceSender.getInstance().sendMessage("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST", null);
        // Needs rootContainer and playContainer from bindViews, so it must come after it.
        initDragLayout();
        if (playerPresenter != null) {
            ((VoicePresenterImpl) playerPresenter).init();
        }
    }

    /**
     * Called again from onNewIntent, so every intent gets a fresh presenter. The old presenter is
     * detached before it is replaced. The activity is registered as the ReaderView both on the
     * presenter and on the PlayerManager singleton.
     */
    public final void initPresenter(Intent intent) {
        // The old presenter is detached before the fields are overwritten, so it does not keep
        // this activity as its view.
        if (playerPresenter != null) {
            ((VoicePresenterImpl) playerPresenter).detach(this);
        }
        playerPresenter = new VoicePresenterImpl();
        presenter = playerPresenter;
        // The view is wired into the new presenter before handleIntent runs, so updates sent while
        // the intent is processed reach this activity.
        VoicePresenterImpl presenterImpl = (VoicePresenterImpl) playerPresenter;
        presenterImpl.readerView = this;
        setPresenter(presenterImpl);
        PlayerManager.getInstance().readerView = this;
        // A new list is made for the fresh presenter and filled with four message codes before the
        // intent is handled.
        presenterImpl.messageTypes = new ArrayList<>();
        presenterImpl.messageTypes.add(1000);
        presenterImpl.messageTypes.add(1001);
        presenterImpl.messageTypes.add(1002);
        presenterImpl.messageTypes.add(1003);
        ((VoicePresenterImpl) playerPresenter).handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached after the framework's own teardown; a null presenter is
        // skipped.
        super.onDestroy();
        if (playerPresenter != null) {
            ((VoicePresenterImpl) playerPresenter).detach(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent replaces getIntent() only when it carries a book_info extra. The presenter is
        // rebuilt from the new intent either way.
        ReadProgress bookInfo = (ReadProgress) intent.getSerializableExtra("book_info");
        if (bookInfo != null) {
            setIntent(intent);
        }
        initPresenter(intent);
        if (playerPresenter != null) {
            ((VoicePresenterImpl) playerPresenter).init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a drag flag that a drag in progress may have left set when the activity went to
        // the background.
        PlayerManager.getInstance().dragging = false;
        // DialogState.text is shared static state; when it is non-empty it overrides the timer
        // label, and otherwise the label keeps its current text.
        String text = DialogState.text;
        if (!TextUtils.isEmpty(text)) {
            timerLabel.setText(text);
        }
        if (playerPresenter != null) {
            VoicePresenterImpl presenterImpl = (VoicePresenterImpl) playerPresenter;
            ReaderView readerView = presenterImpl.readerView;
            // Book info is reloaded only while the presenter's view is a live activity. The
            // current book id must parse to a positive number, so an unparsable or zero id skips
            // the reload.
            if (readerView != null && !NovelUtils.isActivityInvalid(readerView.getActivity())) {
                long bookId = NovelUtils.parseLong(PlayerManager.getInstance().getCurrentBookId());
                if (bookId > 0L) {
                    BookshelfManager.getInstance().getBookInfo(bookId, new ChapterLoadCallback(presenterImpl));
                }
            }
            // The purchase refresh flag is cleared on each resume that has a presenter, whether or
            // not a book reload started.
            PurchaseHelper.getInstance().setNeedRefresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback handling on pause is left to the presenter.
        if (playerPresenter != null) {
            ((VoicePresenterImpl) playerPresenter).pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets every themed drawable and color from resources, skipping views the layout did not
     * provide; onNightModeChanged calls it again, so it must be safe to run repeatedly.
     */
    public final void applyTheme() {
        if (backButton != null) {
            backButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_back_icon));
        }
        if (chapterNameView != null) {
            chapterNameView.setTextColor(ResourceUtils.getColor(R.color.NC70));
        }
        if (bookNameView != null) {
            // In night mode the book name gets a fixed grey instead of the NC198 resource color.
            bookNameView.setTextColor(AppRuntime.isNightMode() ? 0xff666666 : ResourceUtils.getColor(R.color.NC198));
        }
        if (textContentView != null) {
            textContentView.setTextColor(ResourceUtils.getColor(R.color.NC70));
            textContentView.setBackground(ResourceUtils.getDrawable(R.drawable.novel_voice_button_bg));
        }
        if (catalogButton != null) {
            catalogButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_catalog_icon));
        }
        if (timbreButton != null) {
            timbreButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_timbre_icon));
        }
        if (speedButton != null) {
            speedButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_speed_icon));
        }
        if (bookshelfButton != null) {
            bookshelfButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
        }
        if (catalogLabel != null) {
            catalogLabel.setTextColor(ResourceUtils.getColor(R.color.NC198));
        }
        if (timbreLabel != null) {
            timbreLabel.setTextColor(ResourceUtils.getColor(R.color.NC198));
        }
        if (speedLabel != null) {
            speedLabel.setTextColor(ResourceUtils.getColor(R.color.NC198));
        }
        if (bookshelfLabel != null) {
            bookshelfLabel.setTextColor(ResourceUtils.getColor(R.color.NC198));
        }
        if (currentTimeView != null) {
            currentTimeView.setTextColor(ResourceUtils.getColor(R.color.NC219));
        }
        if (totalTimeView != null) {
            totalTimeView.setTextColor(ResourceUtils.getColor(R.color.NC219));
        }
        if (seekBar != null) {
            seekBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_seekbar_progress));
            seekBar.setThumb(ResourceUtils.getDrawable(R.drawable.novel_voice_seekbar_thumb));
        }
        if (playButton != null) {
            playButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_pause_icon));
        }
        if (previousButton != null) {
            previousButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_previous_icon));
        }
        if (nextButton != null) {
            nextButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_next_icon));
        }
        if (bookCityButton != null) {
            bookCityButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_book_city_icon));
        }
        if (bookCityLabel != null) {
            bookCityLabel.setTextColor(ResourceUtils.getColor(R.color.NC219));
        }
        if (timerButton != null) {
            timerButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_timer_icon));
        }
        if (timerLabel != null) {
            timerLabel.setTextColor(ResourceUtils.getColor(R.color.NC219));
        }
        if (openVipButton != null) {
            openVipButton.setTextColor(ResourceUtils.getColor(R.color.NC207));
            openVipButton.setBackground(ResourceUtils.getDrawable(R.drawable.novel_voice_bt_vip_bg));
        }
        if (openVipLayout != null) {
            // The VIP banner background is loaded by resource name and chosen by night mode at
            // call time.
            ImageLoader imageLoader = new ImageLoader();
            imageLoader.loadBackground(this, getResources(),
                    openVipLayout,
                    AppRuntime.isNightMode() ? "novel_voice_open_vip_bg_night" : "novel_voice_open_vip_bg");
            // Padding is reset after the background is applied, because a background drawable can
            // bring its own padding into the view.
            openVipLayout.setPadding(0, 0, 0, 0);
        }
        if (openVipInfoView != null) {
            openVipInfoView.setTextColor(ResourceUtils.getColor(R.color.NC207));
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        applyTheme();
    }

    @Override
    public void setPresenter(VoicePresenter presenter) {
        // May replace the click target without touching playerPresenter; initPresenter calls it
        // with the same object it stores in both fields.
        this.presenter = presenter;
    }

    /**
     * With a null parent the activity's view tree is searched. When needListener is set and the
     * view exists, this activity becomes its click listener. The cast is unchecked, so a view of
     * the wrong type fails at the caller's assignment.
     */
    public <T extends View> T findViewFast(View parent, int id, boolean needListener) {
        View view = parent == null ? findViewById(id) : parent.findViewById(id);
        if (view != null && needListener) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    public <T extends View> T findViewFastById(int id, boolean needListener) {
        return findViewFast(null, id, needListener);
    }

    /**
     * The extra margins are given in dp and converted to pixels once, when the listener is
     * installed.
     */
    public void bindTouchForwarding(View container, View seekBar, int topExtraDp, int bottomExtraDp) {
        final int topExtra = ScreenUtils.dpToPx(topExtraDp);
        final int bottomExtra = ScreenUtils.dpToPx(bottomExtraDp);

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                seekBar.getHitRect(rect);
                // Example: if the bar's hit rect spans y 100..140 px and the margins come to 30
                // and 10 px, touches with y from 70 to 150 are sent to the bar.
                if (event.getY() >= (rect.top - topExtra) && event.getY() <= (rect.bottom + bottomExtra)) {
                    // Touches near the seek bar are moved onto its vertical center and clamped horizontally
                    float y = rect.height() / 2 + rect.top;
                    // x is made relative to the bar's left edge and clamped to 0..width. A touch
                    // 20 px left of the bar therefore maps to progress 0 instead of being lost.
                    float x = event.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent event2 = MotionEvent.obtain(
                            event.getDownTime(), event.getEventTime(),
                            event.getAction(), x, y, event.getMetaState());
                    // The bar's own result decides whether the container consumes the event.
                    return seekBar.onTouchEvent(event2);
                } else {
                    // Outside the band, only CANCEL and UP are forwarded, shifted into the bar's
                    // coordinates. Without this,
                    // a drag that started on the bar and left the band would never end, and the
                    // bar would stay in its tracking state.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                            event.getAction() == MotionEvent.ACTION_UP) {
                        MotionEvent event2 = MotionEvent.obtain(event);
                        event2.offsetLocation(-rect.left, -rect.top);
                        seekBar.onTouchEvent(event2);
                        event2.recycle();
                    }
                }
                // Touches outside the band are never consumed, so the container's children and
                // parents still receive them.
                return false;
            }
        });
    }

    public final void setLayout() {
        setContentView(R.layout.activity_novel_voice_player);
    }

    public final void bindViews() {
        bgImageView = findViewFastById(R.id.novel_voice_bdv_root_bg, false);
        backButton = findViewFastById(R.id.novel_voice_iv_back, true);
        backLayout = findViewFastById(R.id.novel_voice_ll_back, false);
        chapterNameView = findViewFastById(R.id.novel_voice_tv_chapter_name, true);
        bookNameView = findViewFastById(R.id.novel_voice_tv_book_name, true);
        bookCoverView = findViewFastById(R.id.novel_voice_sdv_book, true);
        textContentView = findViewFastById(R.id.novel_voice_tv_text_content, true);
        catalogButton = findViewFastById(R.id.novel_voice_sib_catalog, true);
        catalogLayout = findViewFastById(R.id.novel_voice_rl_catalog, true);
        timbreButton = findViewFastById(R.id.novel_voice_sib_timbre, true);
        timbreLayout = findViewFastById(R.id.novel_voice_rl_timbre, true);
        speedButton = findViewFastById(R.id.novel_voice_sib_speed, true);
        speedLayout = findViewFastById(R.id.novel_voice_rl_speed, true);
        bookshelfButton = findViewFastById(R.id.novel_voice_sib_bookshelf, true);
        bookshelfLayout = findViewFastById(R.id.novel_voice_rl_bookshelf, true);
        catalogLabel = findViewFastById(R.id.novel_voice_tv_catalog, false);
        timbreLabel = findViewFastById(R.id.novel_voice_tv_timbre, false);
        speedLabel = findViewFastById(R.id.novel_voice_tv_speed, false);
        bookshelfLabel = findViewFastById(R.id.novel_voice_tv_bookshelf, false);
        seekBarContainer = findViewFastById(R.id.novel_voice_rl_seekbar_container, false);
        currentTimeView = findViewFastById(R.id.novel_voice_tv_current_time, false);
        totalTimeView = findViewFastById(R.id.novel_voice_tv_total_time, false);
        seekBar = findViewFastById(R.id.novel_voice_sb_seekbar, false);
        seekBarTip = findViewFastById(R.id.novel_voice_sbtv_tip, false);
        // The band reaches 15 dp above the seek bar and 5 dp below it.
        bindTouchForwarding(seekBarContainer, seekBar, 15, 5);
        if (seekBar != null) {
            // Seek changes go to a listener from ProgressListenerFactory, not to this activity.
            seekBar.setOnSeekBarChangeListener(ProgressListenerFactory.create());
        }
        FrameLayout playWrapper = findViewFastById(R.id.novel_voice_fl_play_wrapper, false);
        playButton = findViewFastById(R.id.novel_voice_lav_play, true);
        previousButton = findViewFastById(R.id.novel_voice_sib_previous, true);
        nextButton = findViewFastById(R.id.novel_voice_sib_next, true);
        bookCityButton = findViewFastById(R.id.novel_voice_sib_book_city, true);
        bookCityLabel = findViewFastById(R.id.novel_voice_tv_book_city, false);
        timerButton = findViewFastById(R.id.novel_voice_sib_timer, true);
        timerLabel = findViewFastById(R.id.novel_voice_tv_timer, false);
        openVipLayout = findViewFastById(R.id.novel_voice_rl_open_vip, true);
        openVipButton = findViewFastById(R.id.novel_voice_tv_open_vip, true);
        openVipInfoView = findViewFastById(R.id.novel_voice_tv_open_vip_info, false);
        ScrollDragView svBackground = findViewFastById(R.id.novel_voice_sv_background, false);

        rootContainer = findViewFastById(R.id.novel_voice_fl_root_container, false);
        playContainer = findViewFastById(R.id.novel_voice_rl_play_container, false);
        currentPositionView = findViewFastById(R.id.novel_read_current_position, true);

        // One-shot listener: it removes itself on the first layout pass, then pushes the back row
        // below the status bar, which the fullscreen layout on API 23+ otherwise overlaps.
        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
                int top = ScreenUtils.getStatusBarHeight();
                layoutParams.topMargin = legacyStatusBar ? 0 : top;
                backLayout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void setBlurBackground(String iconUrl) {
        if (bgImageView != null) {
            bgImageView.setBlurURI(iconUrl);
        }
    }

    @Override
    public void updatePlayAnimation(PlayerManager.PlayState stateEnum) {
        // The Lottie asset path is built from the state and the current night mode. Example:
        // PLAYING in night mode gives lottie/voice/play_to_pause_night.json; any other state uses
        // a pause_to_play file.
        String playState = "lottie/voice/";
        boolean playing = stateEnum == PlayerManager.PlayState.PLAYING;
        if (playing) {
            playState += AppRuntime.isNightMode() ? "play_to_pause_night.json" : "play_to_pause.json";
        } else {
            playState += AppRuntime.isNightMode() ? "pause_to_play_night.json" : "pause_to_play.json";
        }
        if (playButton != null) {
            // Clears any loading rotation set by updatePlayButton before the Lottie transition
            // plays.
            playButton.clearAnimation();
            AdStatistics.playLottie(playButton, playState, null, 1.0f, 0, 0, null);
        }
    }

    @SuppressLint("NewApi")
    public void slideOutAndClose(int originOffsetY) {
        // Replaces the exit animation set by setActivityTransition with zeros, so finishing after
        // this slide does not play a second slide-down.
        setPendingTransition(0, 0, 0, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        // The panel moves from its current place to the bottom of the root. Example: with a root
        // 2000 px tall and originOffsetY 600, it travels 1400 px in 320 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(playContainer, View.TRANSLATION_Y, 0f, rootContainer.getHeight() - originOffsetY);
        objectAnimator.setDuration(320);
        objectAnimator.setInterpolator(InterpolatorFactory.cubicBezier(0.4f, 0f, 0.2f, 1f));
        animatorSet.play(objectAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The activity finishes when the slide ends.
                close();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled slide still closes, so the activity never stays open with the panel
                // half off screen.
                close();
            }
        });
        animatorSet.start();
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter and onResume check whether this activity is still valid.
        return this;
    }

    @Override
    public void onClick(View view) {
        // Taps inside the 1000 ms filter window are dropped for every control, so rapid double
        // taps cannot trigger an action twice.
        if (ClickFilter.isFastClick(1000L)) {
            return;
        }
        if (view == backButton) {
            finish();
        } else if (view == textContentView) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onTextContentClick();
            }
        } else if (view == catalogLayout || view == catalogButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onCatalogClick();
            }
        } else if (view == timbreLayout || view == timbreButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onTimbreClick();
            }
        } else if (view == speedLayout || view == speedButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onSpeedClick();
            }
        } else if (view == bookshelfLayout || view == bookshelfButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onBookshelfClick();
            }
        } else if (view == playButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onPlayClick();
            }
        } else if (view == previousButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onPreviousClick();
            }
        } else if (view == nextButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onNextClick();
            }
        } else if (view == bookCityButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onBookCityClick();
            }
        } else if (view == timerButton) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onTimerClick();
            }
        } else if (view == openVipButton || view == openVipLayout) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onOpenVipClick();
            }
        } else if (view == currentPositionView) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onCurrentPositionClick();
                // The position view is reset after the presenter has acted on the click.
                currentPositionView.reset();
            }
        } else if (view == chapterNameView) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onChapterNameClick();
            }
        } else if (view == bookNameView) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onBookNameClick();
            }
        } else if (view == bookCoverView) {
            if (presenter != null) {
                ((VoicePresenterImpl) presenter).onCoverClick();
            }
        }
    }

    @Override
    public void setChapterNameText(String chapterName) {
        if (chapterNameView != null) {
            chapterNameView.setText(chapterName);
        }
    }

    @Override
    public void setBookNameText(String bookName) {
        if (bookNameView != null) {
            bookNameView.setText(bookName);
        }
    }

    @Override
    public void setBookCover(String cover) {
        if (bookCoverView != null) {
            bookCoverView.setImageURI(cover);
        }
    }

    @Override
    public void setTimbreText(String text) {
        if (timbreLabel != null) {
            timbreLabel.setText(text);
        }
    }

    @Override
    public void setPreviousEnabled(boolean isEnable) {
        if (previousButton != null) {
            previousButton.setImageDrawable(ResourceUtils.getDrawable(isEnable ? R.drawable.novel_voice_previous_icon : R.drawable.novel_voice_previous_disablse_icon));
            previousButton.setClickable(isEnable);
        }
    }

    @Override
    public void setNextEnabled(boolean isEnable) {
        if (nextButton != null) {
            nextButton.setImageDrawable(ResourceUtils.getDrawable(isEnable ? R.drawable.novel_voice_next_icon : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(isEnable);
        }
    }

    @Override
    public void setTimerText(String text) {
        if (timerLabel != null) {
            timerLabel.setText(text);
        }
    }

    @Override
    public void setVipState(int userTTSStatus, boolean isVip) {
        if (openVipInfoView != null && openVipButton != null) {
            String vipTip = "VIP免广告畅听特权生效中";
            String freeTip;
            // Status 0 replaces both texts; 1 keeps the default VIP tip; 2 and any unknown value
            // share one free tip. Example: status 1 with isVip false shows the status-1 free tip
            // and keeps the open button visible; with isVip true it shows the default VIP tip and
            // hides the button.
            switch (userTTSStatus) {
                case 0:
                    vipTip = "您可专享VIP多角色朗读功能";
                    freeTip = "VIP多角色朗读，听书更生动";
                    break;
                case 1:
                    freeTip = "VIP免广告畅听全本";
                    break;
                case 2:
                default:
                    freeTip = "VIP预计每月可省￥107.68";
                    break;
            }
            String tip = isVip ? vipTip : freeTip;
            openVipInfoView.setText(tip);
            // VIP users get no open button, only the info text.
            openVipButton.setVisibility(isVip ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updatePlayButton(PlayerManager.PlayState state) {
        if (playButton == null) {
            return;
        }
        // Stops any loading rotation first, so moving out of REFRESHING never leaves the icon
        // spinning.
        playButton.clearAnimation();
        // The three stopped or paused states share the play icon. A state not listed here keeps
        // the current drawable, but without animation.
        if (PlayerManager.PlayState.PAUSE == state ||
                PlayerManager.PlayState.STOP == state ||
                PlayerManager.PlayState.STOP_WITH_CHAPTER_END == state) {
            playButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_play_icon));
        } else if (PlayerManager.PlayState.PLAYING == state) {
            playButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_pause_icon));
        } else if (PlayerManager.PlayState.REFRESHING == state) {
            playButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_play_loading));
            // REFRESHING shows a loading drawable spun with a linear interpolator for steady
            // rotation.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
            animation.setInterpolator(new LinearInterpolator());
            playButton.startAnimation(animation);
        } else if (PlayerManager.PlayState.PAUSE_PLAYING == state) {
            // PAUSE_PLAYING also clears the BookIdCodec cache before showing the play icon.
            BookIdCodec.resetCache();
            playButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_play_icon));
        }
    }

    @Override
    public void setCurrentTimeText(String text) {
        if (currentTimeView != null) {
            currentTimeView.setText(text);
        }
    }

    @Override
    public void setCurrentPositionSubText(String text) {
        if (null != currentPositionView) {
            currentPositionView.setSubText(text);
            // Each new sub text shows the position view again, with 1000 and true passed to show.
            currentPositionView.show(1000, true);
        }
    }

    @Override
    public void setTotalTimeText(String text) {
        if (totalTimeView != null) {
            totalTimeView.setText(text);
        }
    }

    @Override
    public void setMaxProgress(int max) {
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    @Override
    public void setSeekBarProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
            // Any secondary progress is cleared whenever the main progress is set.
            seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void showSeekTip(int position, int max, String text) {
        if (seekBarTip != null) {
            // A non-positive max, or a position at or past max, leaves the tip unchanged. Example:
            // position 100 with max 100 is ignored.
            if (max <= 0 || position >= max) {
                return;
            }
            seekBarTip.update(position, max);
            seekBarTip.setTipText(text);
        }
    }

    @Override
    public void close() {
        // Used both by the presenter and by the drag and slide-out paths as the single way to
        // finish the screen.
        finish();
    }

    @Override
    public void setBookshelfState(boolean hasAddInShelf) {
        // The icon and label switch between a go-to-bookshelf pair and an add-to-bookshelf pair;
        // the label texts are fixed strings.
        if (hasAddInShelf) {
            bookshelfButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfLabel.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
            bookshelfLabel.setText("加入书架");
        }
    }

    public void initDragLayout() {
        if (rootContainer == null) {
            return;
        }
        // The drag layout is created in code, and its top minimum is 0.
        dragLayout = new DragViewLayout(this);
        dragLayout.setTopMinValue(0);
        dragLayout.setOnCloseListener(new DragCloseListener() {
            @Override
            public void onDragProgress(int offsetY) {
                // A positive offset means the panel is pulled down: the root turns transparent,
                // the status bar is recolored and PlayerManager is told a drag is active.
                if (offsetY > 0) {
                    // 透明
                    rootContainer.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_transparent));
                    setStatusBarColor(ResourceUtils.getColor(R.color.GC11));
                    PlayerManager.getInstance().dragging = true;
                } else {
                    // Offset 0 restores the white root; a negative offset uses the GC11 color.
                    // Both refresh the theme and clear the dragging flag.
                    if (offsetY == 0) {
                        rootContainer.setBackgroundColor(ResourceUtils.getColor(R.color.ffffff));
                        refreshTheme();
                    } else {
                        rootContainer.setBackgroundColor(ResourceUtils.getColor(R.color.GC11));
                        refreshTheme();
                    }
                    PlayerManager.getInstance().dragging = false;
                }
            }

            @Override
            public void onDragEnd(int startY, boolean needAnim) {
                // needAnim comes from the layout's close callback; when set, the panel slides out
                // from startY before closing, and otherwise the activity finishes at once.
                if (needAnim) {
                    slideOutAndClose(startY);
                } else {
                    close();
                }
                // The flag is cleared here as well, since a drag can end without a last progress
                // callback at offset 0.
                PlayerManager.getInstance().dragging = false;
            }
        });
        // playContainer is moved out of the root and into the drag layout so that dragging moves
        // it.
        rootContainer.removeView(playContainer);
        dragLayout.addView(playContainer);

        // Inserted at index 0, so the drag layout sits beneath any other children of the root
        // container.
        rootContainer.addView(dragLayout, 0);
        dragLayout.enableDrag();
    }

    public void setActivityTransition() {
        // Sets the enter slide-up and the stay animation, plus a slide-down for the exit;
        // slideOutAndClose overrides these with zeros.
        setPendingTransition(
                R.anim.novel_slide_voice_from_bottom_to_top,
                R.anim.novel_slide_voice_stay,
                0,
                R.anim.novel_slide_voice_from_top_to_bottom
        );
    }

    /** The player screen's drag-to-close: the drag's offset as it moves, and its end (slid away or closed). */
    public abstract static class DragCloseListener extends DragViewLayout.CloseListenerAdapter {
        /**
         * Receives the layout's drag offset, forwarded from onDragOffset.
         */
        public abstract void onDragProgress(int offsetY);

        /**
         * Receives the layout's close event; the expanded flag from onClose arrives as needAnim.
         */
        public abstract void onDragEnd(int startY, boolean needAnim);

        /**
         * Passes the adapter's offset callback to onDragProgress unchanged.
         */
        public void onDragOffset(int offsetY) {
            onDragProgress(offsetY);
        }

        /**
         * Passes the adapter's close callback to onDragEnd, with expanded used as needAnim.
         */
        public void onClose(int offsetY, boolean expanded) {
            onDragEnd(offsetY, expanded);
        }
    }
}
