/*
 * Adapts the pages list to the scrolled display: each row is an ImageView showing the bitmap kept
 * for the page's end cursor, and the view type separates ready pages from the rest. DisplayUtils
 * edits pages directly and then calls notifyDataSetChanged, while RetryTimeoutTask and
 * finishReload flip the retrying and failed marks. pendingTasks is a single counter for every
 * instance.
 */
package app.ui.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.pagination.model.PageData;
import app.pagination.state.BookContent;
import app.reader.menu.ReaderUtils;
import app.reader.page.TextCursor;
import platform.reader.engine.ui.android.view.PageState;

/**
 * The scrolled display's pages (the list of ShiftPageList): the pages in order, each shown as its
 * drawn bitmap once it is ready (kept by its end cursor), the empty page's reload count-down and
 * the retry and failure marks of the page being reloaded.
 */
public class PageRenderer extends BaseAdapter {
    /** Says what is read now and whether the next page may be loaded ahead. */
    public interface Presenter {
        void setPreloadEnabled(boolean enabled);

        int getCurrentIndex();
    }

    /**
     * Static, so every renderer shares it; DisplayUtils.onLoadFailed decrements it.
     */
    public static final AtomicInteger pendingTasks = new AtomicInteger();
    public final Context context;
    /**
     * DisplayUtils changes this list directly; each change must be followed by
     * notifyDataSetChanged so the list sees it.
     */
    public final List<PageData> pages = new ArrayList<>();
    /**
     * Null until assigned; while it is null, every row shows no image.
     */
    public ConcurrentHashMap<TextCursor, Bitmap> pageBitmaps;
    public ConcurrentHashMap<TextCursor, PageState> pageStates;
    public DisplayUtils listController;
    public Presenter presenter;
    public ReloadHandler reloadHandler = new ReloadHandler(this);
    public View emptyLayout;
    public boolean clipSetting;
    public int width;
    public int index;
    public long lastActive;
    public boolean retrying;
    public boolean failed;

    public PageRenderer(Context context, DisplayUtils listController) {
        this.context = context;
        this.listController = listController;
    }

    /** The content of the book read. */
    public static BookContent getContent() {
        return ReaderUtils.getCurrentBook();
    }

    /**
     * Returns the value it sets, so the call can stand inside an expression.
     */
    public static boolean setRetrying(PageRenderer renderer, boolean retrying) {
        renderer.retrying = retrying;
        return retrying;
    }

    public static boolean setFailed(PageRenderer renderer, boolean failed) {
        renderer.failed = failed;
        return failed;
    }

    /** A page of the list (its key: the list's position). */
    public boolean isPageValid(Object key) {
        // Only an Integer counts: with 5 pages, 4 is valid, 5 and -1 are not, and a Long 3 is not.
        return key instanceof Integer && (Integer) key >= 0 && (Integer) key < pages.size();
    }

    /** The empty page's reload is over. */
    public void finishReload() {
        // Clearing retrying first makes any pending RetryTimeoutTask do nothing.
        retrying = false;
        notifyDataSetChanged();
    }

    public void onPageLoaded() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public PageData getItem(int position) {
        // A position out of range gives null rather than an exception.
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PageData page = getItem(position);
        // Gives 0 for a ready page or no page, and 1 for any other status;
        // DisplayUtils.isSpecialViewType treats the 1 as special.
        return page == null || page.status == PageData.PageStatus.Ready ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type values, 0 and 1, so the list can recycle views by type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // A page without a bitmap yields null, and setting null clears whatever a recycled view
        // showed before.
        Bitmap bitmap = pageBitmaps == null ? null : pageBitmaps.get(getItem(position).endCursor);
        view.setImageBitmap(bitmap);
        return view;
    }
}
