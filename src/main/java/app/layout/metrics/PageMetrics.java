/*
 * Static helpers for reader page geometry and position. They convert dimension resources to
 * pixels, measure a page's clipped and remaining height, and check the current page against the
 * page manager's chapter offset or against the model end. Shared state comes from the ZLibrary
 * singleton, ReaderUtils and NovelPageManager, and the helpers return 0, false or null when the
 * library, the page or the view is absent.
 */
package app.layout.metrics;

import com.example.novelaarmerge.R;

import app.pagination.model.PageData;
import platform.reader.engine.ui.android.library.AppLibrary;

import host.novel.reader.support.page.NovelPageManager;
import app.reader.menu.ReaderUtils;

import app.reader.page.NovelPageView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

public abstract class PageMetrics {

    /**
     * Each of these three heights is resolved once, at class load. It is 0 if no ZLibrary instance
     * is set at that moment.
     */
    public static final int TOOLBAR_HEIGHT = dimenToPixels(R.dimen.dimen_87dp);

    public static final int PADDING_HEIGHT = dimenToPixels(R.dimen.dimen_377dp);

    public static final int PADDING_FOOTER_HEIGHT = dimenToPixels(R.dimen.dimen_102dp);

    /**
     * 获取dimen值
     * @param id
     */
    public static int dimenToPixels(int id) {
        AppLibrary appLib = (AppLibrary) ZLibrary.Instance();
        if (null != appLib) {
            return appLib.context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * 计算页面切边后的高度
     * @param page 当前页面
     */
    public static int computeOffset(PageData page) {
        if (null == page) {
            return 0;
        }
        return ReaderUtils.getClippedHeight(page, page.clipSetting);
    }

    /**
     * 当前页面的章节是否与当前章节或下一章匹配
     */
    public static boolean isAtLimit() {
        PageData page = currentPage();
        if (null == page) {
            return false;
        }
        int offset = page.chapterIndex;
        // The manager's offset is taken as an absolute value before matching. For example, a
        // chapterOffset of -3 checks chapters 3 and 4.
        if (ReaderUtils.matchesChapter(offset, Math.abs(NovelPageManager.getInstance().chapterOffset), false)) {
            return true;
        }
        if (ReaderUtils.matchesChapter(offset, Math.abs(NovelPageManager.getInstance().chapterOffset) + 1L, false)) {
            return true;
        }
        return false;
    }

    /**
     * 计算页面高度减去切边后高度的剩余像素数
     */
    public static int remainingPixels(PageData page) {
        if (null == page) {
            return 0;
        }
        int offset = ReaderUtils.getClippedHeight(page, page.clipSetting);
        // For example, a 1000 px page clipped to 700 px leaves 300.
        return (page.height - offset);
    }

    /**
     * 当前页面是否还可以执行导航
     */
    public static boolean canNavigate() {
        PageData page = currentPage();
        // If either boundary cursor is null the page cannot be placed in the model, so the answer
        // is false.
        if (null == page || page.startCursor.isNull() || page.endCursor.isNull()) {
            return false;
        }
        NovelPageView view = ReaderUtils.getTextView();
        return view.isAtModelEnd2(page.endCursor);
    }

    /**
     * 当前页面数据
     */
    public static PageData currentPage() {
        NovelPageView view = ReaderUtils.getTextView();
        if (null != view) {
            return view.getCurrentPage();
        }
        return null;
    }

}
