package app.reader.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;
import lib.base.novel.app.AppHolder;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * The reader's shared state and look-ups: the chapter it is to open, the reload countdown, its
 * drawables and theme colours by name, and the screen it draws on.
 */
public final class ReaderUtils {

    /** Seconds left before the error page reloads by itself; -1 when none is running. */
    public static int countdown = -1;
    /** Reload a chapter from the server even when a stored copy exists. */
    public static boolean forceReload;

    /** The book, chapter, chapter index and read type the reader is to open next. */
    public static String pendingBookId;
    public static String pendingChapterId;
    public static int pendingIndex;
    public static int pendingMode;

    private ReaderUtils() {
    }

    /** The content of the book the running reader shows; null while none runs. */
    public static volatile app.pagination.state.BookContent currentBook;

    public static app.pagination.state.BookContent getCurrentBook() {
        return currentBook;
    }

    /** The host's reader callback; null before the SDK is started. */
    public static app.reader.chapter.ReaderCallback getCallback() {
        return app.reader.chapter.NovelServiceLocator.getInstance(AppHolder.appContext).readerCallback;
    }

    /** A reader is running (it has given the reader service its context). */
    public static boolean isAvailable() {
        return app.reader.chapter.NovelServiceLocator.getInstance(AppHolder.appContext).readerContext != null;
    }

    /** The paged reader's presenter (its menus); null while no paged reader runs. */
    public static ReaderPresenter getReaderPresenter() {
        org.geometerplus.android.fbreader.FBReader reader = getReader();
        return reader == null ? null : reader.presenter;
    }

    /** The paged reader's state; null while none runs. */
    public static novel.reader.app.state.AppState getAppState() {
        return (novel.reader.app.state.AppState) app.reader.holder.ReaderHolder.current;
    }

    public static novel.reader.engine.core.application.ReaderContext getReaderContext() {
        return getAppState();
    }

    public static app.ui.pages.DisplayUtils getDisplayUtils() {
        return app.ui.pages.DisplayUtils.getInstance();
    }

    /** The listening menu over the page; null while none is made. */
    public static com.baidu.searchbox.reader.view.BMenuView getVoicePanel() {
        ReaderPresenter presenter = getReaderPresenter();
        return presenter == null ? null : presenter.voiceMenu;
    }

    public static void hideVoicePanel(boolean animate) {
        com.baidu.searchbox.reader.view.BMenuView panel = getVoicePanel();
        if (panel != null) {
            panel.hide();
        }
    }

    /** The chapter the reader shows, for the reader service. */
    public static void setCurrentChapter(int chapter) {
        app.reader.chapter.NovelServiceLocator.getInstance(AppHolder.appContext).currentIndex = chapter;
    }

    /** The reader's menu and page show where it is now. */
    public static void refreshUi() {
        ReaderPresenter presenter = getReaderPresenter();
        if (presenter != null) {
            presenter.updatePayState();
            presenter.readerView.refresh();
        }
    }

    /** The page cache turns with the page while a reader runs. */
    public static boolean shouldShift(boolean next) {
        return getAppState() != null;
    }

    /** The host's answer to a reader setting ("auto_buy", "ad_mode", ...); null without a host. */
    public static String getConfig(String key) {
        app.reader.chapter.ReaderCallback callback = getCallback();
        return callback == null ? null : callback.getReaderConfig(key);
    }

    /** A page's view for the statistics: the book, chapter and page; null while no reader runs. */
    public static String getPvValue(int page) {
        novel.reader.app.state.AppState state = getAppState();
        return state == null ? null : state.book.getNovelId() + "_" + state.getChapterId() + "_" + page;
    }

    /** The host offers danmu in the reader ("barrage" is "1"). */
    public static boolean isBarrageEnabled() {
        return "1".equals(getConfig("barrage"));
    }

    public static boolean isBarrageOpen() {
        return novel.prefs.NovelPrefs.get(app.reader.chapter.NovelServiceLocator.SETTINGS).prefs.getBoolean("key_reader_barrage_open", false);
    }

    public static void setBarrageOpen(boolean open) {
        novel.prefs.NovelPrefs.get(app.reader.chapter.NovelServiceLocator.SETTINGS).prefs.edit().putBoolean("key_reader_barrage_open", open).apply();
    }

    public static long parseCount(String count) {
        return Long.parseLong(count.trim());
    }

    /** The reader theme's background colour; white while no reader runs. */
    public static int getBackgroundColor(Context context) {
        novel.reader.app.state.AppState state = getAppState();
        return state == null ? 0xFFFFFFFF : state.getTheme().palette.getBackground().toArgb();
    }

    /** The empty page's reload button text; "%s" takes the seconds left. */
    public static String reloadText = "%s秒后重新加载";

    public static Context getAppContext() {
        return AppHolder.appContext;
    }

    public static Context getContext() {
        return AppHolder.appContext;
    }

    public static boolean isNightMode() {
        return AppRuntime.isNightMode();
    }

    public static boolean isRapidClick(long intervalMillis) {
        return ResourceUtils.isFastClick(intervalMillis);
    }

    public static boolean isWifi() {
        return NovelNavigator.isWifi();
    }

    public static boolean isLandscape() {
        return AppHolder.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The drawable of that name, or null where the build has none. */
    public static Drawable getDrawable(String name) {
        int id = identifier(name, "drawable");
        return id != 0 ? AppHolder.appContext.getDrawable(id) : null;
    }

    /** The colour of that name, e.g. "NC3"; 0 (transparent) where the build has none. */
    public static int getThemeColor(String name) {
        int id = identifier(name, "color");
        return id != 0 ? AppHolder.appContext.getColor(id) : 0;
    }

    private static int identifier(String name, String type) {
        return AppHolder.appContext.getResources().getIdentifier(name, type, AppHolder.appContext.getPackageName());
    }

    /** The system's navigation bar height, 0 without one. */
    public static int getNavigationBarHeight() {
        Resources resources = AppHolder.appContext.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return hasNavigationBar() && id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar() {
        Resources resources = AppHolder.appContext.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Room the reader's bottom bar leaves for the navigation bar. */
    public static int getBottomInset() {
        return getNavigationBarHeight();
    }

    /** Statistics of the reader: to the log, like the SDK's other statistics. */
    public static void logEvent(String name, String value) {
        Log.d("NovelStat", name + " " + value);
    }

    public static void reportStat(String name, String value) {
        logEvent(name, value);
    }

    public static void reportRetry(String action) {
        logEvent("retry", action);
    }

    /** The running paged reader (the engine library's activity); null while none runs. */
    public static org.geometerplus.android.fbreader.FBReader getReader() {
        org.geometerplus.zlibrary.core.library.ZLibrary library = org.geometerplus.zlibrary.core.library.ZLibrary.Instance();
        return library instanceof platform.reader.engine.ui.android.library.AppLibrary
                ? ((platform.reader.engine.ui.android.library.AppLibrary) library).activity : null;
    }

    /** The running lite reader; null while none runs. */
    public static com.baidu.searchbox.reader.litereader.view.LiteReaderActivity getActivity() {
        Context reader = app.reader.chapter.NovelServiceLocator.getInstance(AppHolder.appContext).readerContext;
        return reader instanceof com.baidu.searchbox.reader.litereader.view.LiteReaderActivity
                ? (com.baidu.searchbox.reader.litereader.view.LiteReaderActivity) reader : null;
    }

    /** The catalog of the book the lite reader reads; null before it is loaded. */
    public static app.reader.core.book.catalog.ChapterCatalog getChapterCatalog() {
        app.pagination.state.BookContent content = reader.session.NovelSession.getInstance().content;
        return content instanceof app.reader.catalog.CatalogHolder ? ((app.reader.catalog.CatalogHolder) content).catalog : null;
    }

    /** The catalog's chapter at the index; null outside it. */
    public static app.reader.core.book.catalog.ChapterCatalog.ChapterItem getChapterItem(int index) {
        app.reader.core.book.catalog.ChapterCatalog catalog = getChapterCatalog();
        return catalog == null ? null : catalog.getItem(index);
    }

    /** The running reader's page view: the lite reader's, else the paged reader's; null while none runs. */
    public static app.reader.page.NovelPageView getTextView() {
        com.baidu.searchbox.reader.litereader.view.LiteReaderActivity lite = getActivity();
        if (lite != null && lite.readerView != null) {
            return lite.readerView.pageView;
        }
        novel.reader.app.state.AppState host = app.reader.chapter.NovelServiceLocator.getInstance(AppHolder.appContext).readerHost;
        return host == null ? null : host.pageView;
    }

    /** The page's height, cut after its last line when clip is set (its lines and the page's padding). */
    public static int getClippedHeight(app.pagination.model.PageData page, boolean clip) {
        app.reader.page.NovelPageView view = getTextView();
        if (!clip || view == null) {
            return page.height;
        }
        reader.engine.core.task.draw.DrawInfo info = view.drawInfo;
        return Math.min(page.height, page.lines.size() * info.lineHeight + 2 * info.padding);
    }

    /** The page's chapter is that chapter (loose: or one next to it). */
    public static boolean matchesChapter(int chapterIndex, long chapter, boolean loose) {
        return loose ? Math.abs(chapterIndex - chapter) <= 1 : chapterIndex == chapter;
    }

    /** Where the cursor is in its chapter's text, in chars. */
    public static int getStartOffset(app.pagination.model.PageData page, app.reader.page.TextCursor cursor) {
        if (cursor == null || cursor.isNull()) {
            return 0;
        }
        return cursor.paragraph.model.getTextLength(cursor.paragraph.index) + cursor.elementIndex;
    }

    public static void showNetworkError(Context context) {
        ResourceUtils.showToast(context.getString(com.example.novelaarmerge.R.string.novel_net_error));
    }

    public static void showUnavailable(Context context) {
        showNetworkError(context);
    }

    public static final ShelfRefresher shelfRefresher = new ShelfRefresher();

    /** Tells the bookshelf that its books have changed: it loads them again. */
    public static class ShelfRefresher {
        public static void refresh() {
            pay.widget.purchase.AdEventBus.post(new reader.sdk.core.discovery.novel.tab.BookShelfEvent());
        }
    }
}
