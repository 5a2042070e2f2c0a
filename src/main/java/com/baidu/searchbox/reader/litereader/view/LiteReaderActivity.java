/*
 * onCreate reads the ReadProgress from "book_info", finishing at once without it, registers this
 * activity in the shared singletons, builds the views in code and calls loadBook. loadBook asks
 * DataServiceCallbackImpl for the catalog. On success it moves to the UI thread and submits a
 * CatalogLoader task to the engine thread, whose result fills the menus and jumps to the saved
 * chapter and offset; on failure a retry view appears. onResume and onPause start and destroy the
 * read-time task and save progress. onDestroy undoes each singleton entry only where it still
 * holds this activity's objects, then stops the engine.
 */
package com.baidu.searchbox.reader.litereader.view;

import com.baidu.searchbox.reader.BaseActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.List;

import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskListener;
import app.reader.core.book.catalog.ChapterCatalog;
import app.novel.reader.bonus.BottomHolder;
import app.reader.menu.ReaderUtils;
import impl.client.novel.func.readtime.task.ReadTimeTaskHandle;
import impl.client.novel.story.view.ViewModelHolder;
import infra.content.data.value.Catalog;
import org.geometerplus.fbreader.book.Book;
import reader.AdViewManager;
import reader.ChapterLoader;
import reader.listener.ActivityCallback;
import reader.listener.ActivityCloseTask;
import reader.listener.ChapterRefreshTask;
import reader.listener.IllegalStopVideoListener;
import reader.listener.InsertPageCallback;
import reader.listener.MenuAnimationListener;
import reader.listener.MenuChapterListener;
import reader.listener.MenuEventListener;
import reader.listener.MenuHideAnimationListener;
import reader.listener.MenuPageInfoProvider;
import reader.listener.MenuRefreshTask;
import reader.listener.MenuRefreshTask2;
import reader.listener.MenuSelectListener;
import reader.listener.ProgressChangeListener;
import reader.listener.SeekbarListener;
import reader.listener.ShowRetryTask;
import reader.session.NovelSession;
import reader.util.ThreadUtils;
import novel.sdk.core.reader.manager.ReaderLifecycleRegistry;
import i.c.j.d0.ad.InnerAdView;

/**
 * The lite reader: a book's pages in one vertical list across chapters (LiteReaderView). It starts
 * for the book of "book_info" and is, while it runs, the reader's view model's book, the reader
 * service's reader (readerContext) and the lite reader's session (NovelSession: the book and its
 * content, a CatalogHolder). It asks the content service for the catalog (schedulePreload), has the
 * engine's CatalogLoader take it (with the place the book was left at) and opens there; the scroll
 * listeners load the chapters before and after. A tap in the middle shows the menu (NADefaultMenuView:
 * the catalog by group, the progress bar over the chapters). At its foot is the reading-time bar
 * (novel_reader_bottom_bar, BottomHolder's); it tells the host's callback that the reader opened, and
 * runs the host's reading-time task while it is on screen. It finishes on the command
 * "finish_bdreader" (another book opens) and has its reading position saved when it leaves the screen.
 */
public class LiteReaderActivity extends BaseActivity implements NovelServiceLocator.CommandListener {
    /** What the menu's lists are filled with once the catalog has come. */
    public static class MenuDataCallback {
        public final LiteReaderActivity outer;
        /**
         * The catalog as it was when the load task finished; both menu refresh tasks read this one
         * reference.
         */
        public final ChapterCatalog captured;

        public MenuDataCallback(LiteReaderActivity outer, ChapterCatalog captured) {
            this.outer = outer;
            this.captured = captured;
        }
    }

    /** The reader an opening jump inserts the next chapter for. */
    public static class InsertHost {
        public final LiteReaderActivity activity;

        public InsertHost(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** The lite reader as its menu's listener for titles listed anew (reader.listener.MenuSelectListener). */
    public static class MenuSelectHost {
        public final LiteReaderActivity activity;

        public MenuSelectHost(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** The lite reader as the owner of its loaders' data listener (reader.listener.LoaderCallbackStub). */
    public static class LoaderHost {
        public final LiteReaderActivity activity;

        public LoaderHost(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** The reader the menu's chapter titles go to. */
    public static class ChapterListener {
        public final LiteReaderActivity activity;

        public ChapterListener(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** The reader's settings: the catalog's titles come as the book has them (a pirated site's book), not in the reader's "第N章" form. */
    public static class ReaderSettings {
        /**
         * Copied from readProgress.pirateReadExp in onCreate.
         */
        public boolean titlesNormalized;
    }

    /**
     * The book info from the intent. onDestroy compares this same object with the view model's
     * current book.
     */
    public ReadProgress readProgress;
    public Book book;
    public CatalogHolder holder;
    /**
     * Started in onCreate before any task is submitted, runs the CatalogLoader task, and is
     * cancelled and interrupted in onDestroy.
     */
    public TaskListener engine;
    public ChapterLoader chapterLoader;
    public LiteReaderView readerView;
    public NADefaultMenuView menuView;
    public View bottomView;
    public View menuOverlay;
    public VoiceMenuFloatView speechMenuView;
    public AdViewManager adManager;
    public final ReaderSettings readerSettings = new ReaderSettings();
    public Animation showAnimation;
    public Animation hideAnimation;
    public View bottomBar;
    /**
     * Present only between onResume and onPause.
     */
    public ReadTimeTaskHandle readTimeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readProgress = (ReadProgress) getIntent().getSerializableExtra("book_info");
        // Finishing inside onCreate sends the activity straight to onDestroy, whose null checks on
        // bottomBar and engine cover the fields left unset here.
        if (readProgress == null) {
            finish();
            return;
        }
        // The book, the reader context and the session slots are shared; onDestroy clears each one
        // only if it still holds this activity's object.
        ViewModelHolder.sViewModel.currentBook = readProgress;
        readerSettings.titlesNormalized = readProgress.pirateReadExp;
        // Lets "finish_bdreader" and "buy_success_to_refresh_reader" reach onCommand; the listener
        // is removed in onDestroy.
        NovelServiceLocator.getInstance(this).addCommandListener(this);
        NovelServiceLocator.getInstance(this).readerContext = this;
        book = new Book(readProgress);
        holder = new CatalogHolder();
        NovelSession.getInstance().book = book;
        NovelSession.getInstance().content = holder;
        // The session and ReaderUtils share this one holder, which the CatalogLoader later fills.
        ReaderUtils.currentBook = holder;
        engine = new TaskListener();
        engine.start();

        FrameLayout root = new FrameLayout(this);
        // The background color is picked once, at creation.
        root.setBackgroundColor(getResources().getColor(ReaderUtils.isNightMode()
                ? R.color.novel_lite_reader_bg_night : R.color.novel_lite_reader_bg_day));
        readerView = new LiteReaderView(this);
        readerView.bookType = readProgress.type;
        readerView.scrollCallback = new ActivityCallback(this);
        // Fills pageView's drawInfo before the ChapterLoader is given that pageView.
        layoutPages();
        chapterLoader = new ChapterLoader(this, engine, readerView.pageView);
        readerView.loader = chapterLoader;
        // Inflated with the root as parent but not attached, so the bar has its XML layout params
        // and its height can be read.
        bottomBar = getLayoutInflater().inflate(R.layout.novel_reader_bottom_bar, root, false);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(-1, -1);
        // A bottom margin equal to the bar's height keeps the list's last lines above the bar
        // instead of under it.
        listParams.bottomMargin = bottomBar.getLayoutParams().height;
        root.addView(readerView, listParams);
        root.addView(bottomBar, new FrameLayout.LayoutParams(-1, bottomBar.getLayoutParams().height, Gravity.BOTTOM));
        BottomHolder.getInstance().attach(bottomBar);
        menuView = new NADefaultMenuView(this, null);
        menuView.bookName = readProgress.displayName == null ? "" : readProgress.displayName;
        menuView.chapterClickListener = new IllegalStopVideoListener(this);
        menuView.chapterMenuCallback = new MenuChapterListener(new ChapterListener(this));
        menuView.menuSelectedListener = new MenuSelectListener(new MenuSelectHost(this));
        menuView.menuEventListener = new MenuEventListener(this);
        menuView.pageInfoProvider = new MenuPageInfoProvider(this);
        menuView.progressListener = new ProgressChangeListener(this);
        menuView.bubbleView.listener = new SeekbarListener(this);
        // Added last, so the menu draws above both the list and the bar.
        root.addView(menuView, new FrameLayout.LayoutParams(-1, -1));
        bottomView = menuView.bottomBar;
        menuOverlay = menuView.overlay;
        // RELATIVE_TO_SELF 1 is the view's own full height: show slides the bottom bar up from one
        // height below into place, and hide slides it back down.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        setContentView(root);
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null) {
            // The host's callback is told after setContentView and before the catalog is
            // requested.
            callback.onReaderCreate(this, savedInstanceState);
        }
        loadBook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null) {
            // A task is fetched from the host on each resume and destroyed on pause, so reading
            // time runs only while the reader is on screen.
            readTimeTask = (ReadTimeTaskHandle) callback.getReaderData("START_BD_ACT_READ_TIME_TASK", readProgress);
        }
        ReaderLifecycleRegistry.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReaderLifecycleRegistry.getInstance().onStop(this);
    }

    /** The page box: the screen's width less the margins, as many lines of the reader's text size as its height holds. */
    private void layoutPages() {
        // Example at density 3, widthPixels 1080, heightPixels 2340 and font scale 1: the text is
        // 54px, width 1080−2·60=960, lineHeight round(91.8)=92, padding 30, linesPerPage
        // (2340−60)/92=24 by integer division, pageHeight 24·92+60=2268.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        reader.engine.core.task.draw.DrawInfo info = readerView.pageView.drawInfo;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
        paint.setColor(getResources().getColor(ReaderUtils.isNightMode()
                ? R.color.novel_lite_reader_text_night : R.color.novel_lite_reader_text_day));
        info.paint = paint;
        info.width = metrics.widthPixels - 2 * Math.round(20 * metrics.density);
        info.lineHeight = Math.round(paint.getTextSize() * 1.7f);
        info.padding = Math.round(10 * metrics.density);
        // Math.max keeps at least one line even when the screen is shorter than one line plus
        // padding.
        info.linesPerPage = Math.max(1, (metrics.heightPixels - 2 * info.padding) / info.lineHeight);
        info.pageHeight = info.linesPerPage * info.lineHeight + 2 * info.padding;
    }

    /** Asks the content service for the catalog; the engine's CatalogLoader takes it, then the book opens. */
    public void loadBook() {
        // Both outcomes go through runOnUiThread before acting on the activity.
        DataServiceCallbackImpl.schedulePreload(novel.util.NovelUtils.parseLong(readProgress.bookId), readProgress.type, "", 0,
                new DataServiceCallbackImpl.CatalogLoadListener() {
                    @Override
                    public void onCatalogLoaded(Catalog catalog) {
                        runOnUiThread(LiteReaderActivity.this::loadCatalog);
                    }

                    @Override
                    public void onCatalogLoadFailed() {
                        runOnUiThread(LiteReaderActivity.this::showBookError);
                    }
                });
    }

    private void loadCatalog() {
        // The catalog can arrive after the user has left; a finishing reader submits no task.
        if (isFinishing()) {
            return;
        }
        engine.submit(new app.reader.load.CatalogLoader(this, "catalog", book, holder, new ReaderTask.Listener() {
            @Override
            public void onTaskResult(ReaderTask task, int code, Object[] values) {
                // The task's result can come after destruction, and then it is ignored.
                if (isDestroyed()) {
                    return;
                }
                // A non-zero code, or a task that left no catalog, shows the retry view.
                if (code != 0 || holder.catalog == null) {
                    showBookError();
                    return;
                }
                MenuDataCallback data = new MenuDataCallback(LiteReaderActivity.this, holder.catalog);
                // Both refresh tasks get the same snapshot and are queued on the main thread in
                // this order.
                ThreadUtils.runOnMain(new MenuRefreshTask2(data));
                ThreadUtils.runOnMain(new MenuRefreshTask(data));
                // The saved index is clamped to the catalog: 12 with 10 chapters gives 9, −1 gives
                // 0, and an empty catalog (size−1 is −1) gives 0.
                int chapter = Math.max(0, Math.min(book.getChapterIndex(), holder.catalog.chapters.size() - 1));
                // getPageType(0) logs an opening jump and returns 0.
                readerView.jumpTo(chapter, parsePosition(book.getChapterOffset()), getPageType(0), 0,
                        new InsertPageCallback(new InsertHost(LiteReaderActivity.this), chapter), 0);
            }
        }));
    }

    /** "paragraph:element:char" as the reader saves it; the chapter's start without one. */
    public static int[] parsePosition(String offset) {
        // Examples: "3:1:7" gives [3,1,7], "5" gives [5,0,0], "1:2:3:4" gives [1,2,3], and "3:x:7"
        // gives [0,0,0], because one bad part rejects the whole value rather than keeping what
        // parsed. null gives the chapter's start.
        int[] position = CatalogHolder.createPosition(0, 0, 0);
        String[] parts = offset == null ? new String[0] : offset.split(":");
        for (int i = 0; i < parts.length && i < 3; i++) {
            try {
                position[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return CatalogHolder.createPosition(0, 0, 0);
            }
        }
        return position;
    }

    private void showBookError() {
        if (!isFinishing()) {
            // Posted to readerView, so the retry view for the saved chapter index appears on the
            // UI thread.
            readerView.post(new ShowRetryTask(readerView, book.getChapterIndex()));
        }
    }

    public ReadProgress getReadProgress() {
        return readProgress;
    }

    public LiteReaderView getReaderView() {
        return readerView;
    }

    /** A jump's source (0 opening, 1 progress bar, 3 catalog), told to the statistics. */
    public int getPageType(int source) {
        // Every call is logged, then the source is returned unchanged.
        ReaderUtils.logEvent("lite_reader_jump", String.valueOf(source));
        return source;
    }

    /** Loads the book again (its catalog, then the place it is read at). */
    public void reload(ReadProgress progress, int mode) {
        if (readerView.errorView != null) {
            // The error view is hidden before the catalog is requested again, so a new failure
            // shows it afresh.
            readerView.errorView.setVisibility(View.GONE);
        }
        loadBook();
    }

    public void closeReader() {
        finish();
    }

    /** The system's network settings. */
    public void openSettings() {
        try {
            // When no activity handles the wireless settings screen, a network error message is
            // shown instead.
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            ReaderUtils.showNetworkError(this);
        }
    }

    public void onChapterTitleFiltered() {
        ReaderUtils.logEvent("lite_reader_title_filtered", readProgress.bookId);
    }

    /** Leaves listening: the menu closes. */
    public void restoreNormalMode() {
        // Acts only while the menu shows, and toggleMenu then hides it.
        if (menuView.getShowState()) {
            toggleMenu();
        }
    }

    /** Draws the chapter on screen again. */
    public void refreshReader() {
        // The chapter index on screen is captured now, when the task is queued, not when it runs.
        ThreadUtils.runOnMain(new ChapterRefreshTask(new LiteReaderView$t(readerView, readerView.getCurrentTextPageChapterIndex())));
    }

    /** The list moved: the page on top is where the book is read. */
    public void onReaderScrolled() {
        readerView.onPageShown(readerView.getCurrentTextPage());
    }

    /** Shows the menu at the chapter on screen, or hides it. */
    public void toggleMenu() {
        if (menuView.getShowState()) {
            // Hiding: the menu hides, then the bottom bar slides down. Showing: the menu opens at
            // the chapter on screen, and the bar is made visible before it slides up, so the slide
            // can be seen.
            menuView.hide();
            NABaseMenuView.play(bottomView, hideAnimation, new MenuHideAnimationListener(this));
        } else {
            menuView.showAt(readerView.getCurrentTextPageChapterIndex());
            bottomView.setVisibility(View.VISIBLE);
            NABaseMenuView.play(bottomView, showAnimation, new MenuAnimationListener(this));
        }
    }

    public static void updateMenuChapters(LiteReaderActivity activity, List<String> chapters) {
        // Both static helpers replace the menu's chapter list with the given titles in the same
        // way.
        activity.menuView.setChapterList(chapters);
    }

    public static void applySelectedMenus(LiteReaderActivity activity, List<String> chapters) {
        activity.menuView.setChapterList(chapters);
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press on a reader that finished in onCreate; an open menu
        // takes the press and closes.
        if (menuView != null && menuView.getShowState()) {
            toggleMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCommand(String command, String param) {
        if ("finish_bdreader".equals(command)) {
            // The activity closes through ThreadUtils.runOnMain, not directly.
            ThreadUtils.runOnMain(new ActivityCloseTask(this));
        } else if ("buy_success_to_refresh_reader".equals(command)) {
            // The chapter bought on its pay preview loads again, now to be read.
            ChapterEntry bought = NovelServiceLocator.getInstance(this).currentChapter;
            if (bought != null && readerView != null) {
                // Reopens the bought chapter by its index, with no saved offset and no insert
                // callback.
                readerView.jumpTo(bought.index, null, 0, 0, null, 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderLifecycleRegistry.getInstance().onPause(this);
        if (readTimeTask != null) {
            // The task is destroyed and dropped, so the next onResume fetches a fresh one.
            readTimeTask.destroy();
            readTimeTask = null;
        }
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null && readProgress != null) {
            // The host saves the reading position on every pause.
            callback.saveReadProgress(readProgress);
        }
    }

    @Override
    protected void onDestroy() {
        // The command listener goes first, so no command reaches the activity while it is torn
        // down.
        NovelServiceLocator.getInstance(this).removeCommandListener(this);
        // the ad pages' video players go with the reader
        InnerAdView.releaseAll();
        // Each shared slot is cleared only if it still holds this activity's object, so a reader
        // that has already claimed it keeps it.
        if (NovelServiceLocator.getInstance(this).readerContext == this) {
            NovelServiceLocator.getInstance(this).readerContext = null;
        }
        if (ViewModelHolder.sViewModel.currentBook == readProgress) {
            ViewModelHolder.sViewModel.currentBook = null;
        }
        if (NovelSession.getInstance().content == holder) {
            // The session's content and book are cleared together, keyed on this activity's
            // holder.
            NovelSession.getInstance().content = null;
            NovelSession.getInstance().book = null;
        }
        if (bottomBar != null) {
            BottomHolder.getInstance().detach(bottomBar);
        }
        if (engine != null) {
            // cancel comes before interrupt: the engine is told to stop, then its thread is woken
            // if it is blocked.
            engine.cancel();
            engine.interrupt();
        }
        super.onDestroy();
    }
}
