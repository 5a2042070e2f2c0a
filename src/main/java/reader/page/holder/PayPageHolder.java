/*
 * Binds a list page whose chapter was not bought to the pay preview view that the host's reader
 * callback builds from the chapter's blocked entry, inside a page-sized frame. If the content, the
 * entry, the callback or the preview is missing, the frame stays empty.
 */
package reader.page.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.pagination.model.PageData;
import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import reader.session.NovelSession;

/**
 * A paid chapter not bought (its page Failed_Pay) in the lite reader's list: the chapter's pay
 * preview, the reader callback's view for the entry the chapter's load left in the session's content
 * (CatalogHolder.blocked), a page high; a chapter without pay information leaves the page empty.
 */
public class PayPageHolder extends BasePageHolder<PageData> {

    public PayPageHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        // MATCH_PARENT on both sides makes the holder as large as the list, so one preview fills
        // one page.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bind(PageData page, int position) {
        FrameLayout frame = (FrameLayout) itemView;
        // Clearing first keeps a recycled holder from showing the preview of its previous chapter,
        // even when the new page has none.
        frame.removeAllViews();
        CatalogHolder content = (CatalogHolder) NovelSession.getInstance().content;
        ChapterEntry entry = content == null ? null : content.blocked.get(page.chapterIndex);
        ReaderCallback callback = NovelServiceLocator.getInstance(frame.getContext()).readerCallback;
        View preview = entry == null || callback == null ? null : callback.getPayPreviewView(frame.getContext(), entry);
        if (preview == null) {
            return;
        }
        // A view can have only one parent, and the preview may still sit in another frame; addView
        // would throw if it were not detached first.
        if (preview.getParent() != null) {
            ((ViewGroup) preview.getParent()).removeView(preview);
        }
        frame.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
