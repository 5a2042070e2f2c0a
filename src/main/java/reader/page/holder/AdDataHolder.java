/*
 * Page holder for ad data pages that wraps an empty FrameLayout, full width and content height.
 * Each bind logs the chapter index and position, then submits a new AdDataCallback for this holder
 * to the shared novel session.
 */
package reader.page.holder;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.pagination.model.PageData;

import app.util.text.StringUtils;
import reader.session.NovelSession;

public class AdDataHolder extends BasePageHolder {
    public AdDataHolder(ViewGroup itemView) {
        super(new FrameLayout(itemView.getContext()));
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                , RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Object item, int position) {
        PageData chapterData = (PageData) item;
        StringUtils.debugLog("bind adData").append(chapterData.chapterIndex)
                .append("-").append(position).toString();
        // A new callback is created on every bind, so binding the same page again submits another
        // request.
        NovelSession.getInstance().submit(new AdDataCallback(this));
    }
}
