package app.ui.pages;

import android.content.Context;
import android.content.res.Configuration;

import app.reader.chapter.NovelServiceLocator;
import app.reader.menu.ReaderUtils;
import novel.reader.app.state.AppState;
import app.reader.holder.ReaderHolder;
import reader.util.IntHolder;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * The paged reader's display: the page widget of the running paged reader (the reader sets the
 * instance and clears it when it ends); refresh draws its page again. It turns pages on the widget
 * (bitmap mode), or, with the reader's flip mode 3 ("flip_vscroll") and a list set, scrolls them in
 * a list (inline mode: listView with its PageRenderer adapter, the touch state ShiftPageList keeps).
 */
public class DisplayUtils {
    private static volatile DisplayUtils instance;
    public final ZLAndroidWidget widget;
    public final PageElementList elementList = new PageElementList(this);
    public ShiftPageListView listView;
    public PageRenderer adapter;
    public float touchDownY;
    public IntHolder tapStateHolder;
    private boolean initialized;

    public DisplayUtils(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    /** The running paged reader's display; null while none runs. */
    public static DisplayUtils getInstance() {
        return instance;
    }

    public static void setInstance(DisplayUtils display) {
        instance = display;
    }

    /** The app's context. */
    public static android.content.Context getContext() {
        return lib.base.novel.app.AppHolder.appContext;
    }

    public void refresh() {
        widget.refresh();
    }

    public static boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The pages scroll in a list (flip mode 3 with the list set). */
    public static boolean isInlineMode() {
        DisplayUtils display = instance;
        return display != null && display.listView != null
                && NovelServiceLocator.getInstance(getContext()).getFlipMode() == 3;
    }

    /** The pages turn on the widget. */
    public static boolean isBitmapMode() {
        return !isInlineMode();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The list starts with the pages of the chapter read. */
    public static void ensureInitialized(DisplayUtils display) {
        AppState state = (AppState) ReaderHolder.current;
        if (display.adapter != null && state != null && state.getPages(state.getCurrentChapterIndex()) != null) {
            display.adapter.pages.clear();
            display.adapter.pages.addAll(state.getPages(state.getCurrentChapterIndex()));
            display.adapter.notifyDataSetChanged();
        }
        display.initialized = true;
    }

    /** Pages that are not text (ads, loading, errors) stop a fling sooner. */
    public boolean isSpecialViewType(int viewType) {
        return viewType != 0;
    }

    public int getFirstChapterIndex() {
        PageRenderer renderer = adapter;
        return renderer == null || renderer.getCount() == 0 ? 0 : renderer.getItem(0).chapterIndex;
    }

    /** The chapter after the list's last page (or before its first) joins the list. */
    public void loadChapter(boolean next) {
        AppState state = (AppState) ReaderHolder.current;
        PageRenderer renderer = adapter;
        if (state == null || renderer == null || renderer.getCount() == 0) {
            return;
        }
        int chapter = next ? renderer.getItem(renderer.getCount() - 1).chapterIndex + 1 : getFirstChapterIndex() - 1;
        java.util.List<app.pagination.model.PageData> pages = state.getPages(chapter);
        if (pages == null) {
            state.loadChapter(chapter);
        } else if (next) {
            renderer.pages.addAll(pages);
        } else {
            renderer.pages.addAll(0, pages);
        }
        renderer.notifyDataSetChanged();
    }

    public boolean isScrolledToEnd(ShiftPageListView list) {
        return list.getLastVisiblePosition() >= list.getCount() - 1;
    }

    public void onScrolledToEnd() {
        refresh();
    }

    /** A tap on the list: in its middle third it shows the reader's menu. */
    public static void handleTap(DisplayUtils display, float y, int state) {
        if (display.listView != null && y > display.listView.getHeight() / 3f
                && y < display.listView.getHeight() * 2 / 3f) {
            display.widget.U();
        }
    }

    public void onLoadFailed() {
        PageRenderer.pendingTasks.decrementAndGet();
    }

    public void notifyPageReady() {
        if (listView != null) {
            listView.invalidateViews();
        }
    }
}
