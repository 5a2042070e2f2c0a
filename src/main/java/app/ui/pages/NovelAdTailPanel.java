package app.ui.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.pagination.model.PageData;

/**
 * The panel a chapter's end shows over the page (the chapter-tail panel): the page's cover image
 * above, its content (a scrolled view) and footer between, the shadow image below, in its container;
 * shown is shared by all panels, and enabled tells whether the panels and their page preloading run.
 */
public class NovelAdTailPanel {
    private static volatile boolean shown;
    private static volatile boolean enabled = true;

    public ViewGroup container;
    public ScrollView contentView;
    public View footerView;
    public ImageView coverView;
    public ImageView shadowView;
    public PageData currentChapter;
    /** The content's height, as measured last. */
    public final SizeHolder sizeHolder = new SizeHolder();

    /** A measured height. */
    public static class SizeHolder {
        public int height;
    }

    public static void setShown(boolean value) {
        shown = value;
    }

    public static boolean isShown() {
        return shown;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public PageData getCurrentChapter() {
        return currentChapter;
    }

    /** Scrolls the content to y (smoothly when animate, after delay ms). */
    public void scrollAnimated(int y, int duration, boolean animate, int delay) {
        contentView.postDelayed(() -> {
            if (animate) {
                contentView.smoothScrollTo(0, y);
            } else {
                contentView.scrollTo(0, y);
            }
        }, delay);
    }

    public void updateLayout() {
        contentView.requestLayout();
    }
}
