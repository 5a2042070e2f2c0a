/*
 * Runnable that puts a cover bitmap and a shadow bitmap into the tail panel's image views. It
 * sizes the cover view to its bitmap's height and sets the shadow's visibility and bottom margin
 * from the chapter's status and the showBottom flag. When no chapter was given it uses the panel's
 * current chapter.
 */
package app.ui.pages;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.reader.menu.ReaderUtils;
import app.pagination.model.PageData;

public class BitmapUpdateTask implements Runnable {
    public final Bitmap coverBitmap;
    public final NovelAdTailPanel view;
    public final PageData chapter;
    public final Bitmap shadowBitmap;
    public final boolean showBottom;


    @Override
    public void run() {
        // Both views must exist; coverBitmap is read for its height with no check, so callers must
        // pass a non-null cover.
        if ((this.view.coverView == null) || (this.view.shadowView == null)) {
            return;
        }
        ViewGroup.LayoutParams coverLayout = this.view.coverView.getLayoutParams();
        coverLayout.height = this.coverBitmap.getHeight();
        this.view.coverView.setLayoutParams(coverLayout);
        this.view.coverView.setImageBitmap(this.coverBitmap);

        this.view.shadowView.setImageBitmap(this.shadowBitmap);
        PageData chapter = this.chapter != null ? this.chapter : this.view.getCurrentChapter();

        // The shadow is hidden for pay-failed, login-failed and empty chapters; it is shown in
        // every other case, including when no chapter can be found.
        if ((chapter != null) && ((chapter.status == PageData.PageStatus.Failed_Pay || chapter.status == PageData.PageStatus.Failed_Login || chapter.status == PageData.PageStatus.Empty))) {
            this.view.shadowView.setVisibility(View.GONE);
        } else {
            this.view.shadowView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.view.shadowView.getLayoutParams();

        // With showBottom the shadow is raised by the bottom inset from ReaderUtils, otherwise it
        // sits flush; the cast requires the shadow to have RelativeLayout params.
        if (this.showBottom) {
            layoutParams.bottomMargin = ReaderUtils.getBottomInset();
        } else {
            layoutParams.bottomMargin = 0;
        }

        this.view.shadowView.setLayoutParams(layoutParams);
    }

    public BitmapUpdateTask(NovelAdTailPanel panel, Bitmap paramBitmap1, Bitmap paramBitmap2, PageData paramChapterInfo, boolean paramBoolean) {
        this.view = panel;
        this.coverBitmap = paramBitmap1;
        this.shadowBitmap = paramBitmap2;
        this.chapter = paramChapterInfo;
        this.showBottom = paramBoolean;
    }
}
