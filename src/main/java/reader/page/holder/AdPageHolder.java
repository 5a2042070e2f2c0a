/*
 * Shows an ad view for a text page inside a FrameLayout container. Each page gets a key built from
 * its chapter index, page index and status ordinal. Bind compares that key with the tag on the
 * container's first child. Only when they differ does it ask the reader callback for the ad view
 * under that key, detach the view from any old parent, tag it and make it the container's only
 * child.
 */
package reader.page.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;

import app.pagination.model.PageData;

import app.util.text.StringUtils;

public class AdPageHolder extends BasePageHolder {

    public AdPageHolder(ViewGroup itemView) {
        super(new FrameLayout(itemView.getContext()));
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                , RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Object item, int position) {
        View view = null;
        PageData chapterData = (PageData) item;
        StringUtils.debugLog("bind ad  Data").append(chapterData.chapterIndex)
                .append("-").append(position).toString();
        String key = getAdTextPageKey(chapterData);
        boolean isReDraw = true;
        // The container already shows the ad view tagged with this key
        if (itemView != null && !TextUtils.isEmpty(key)) {
            View oldView = ((ViewGroup) itemView).getChildAt(0);
            if (oldView != null && oldView.getTag() instanceof String) {
                String oldKey = (String) oldView.getTag();
                if (oldKey.equals(key)) {
                    isReDraw = false;
                }
            }
        }

        // When the callback is missing, the key is empty or no view comes back, the old child
        // stays, but descendant focus is still blocked.
        if (isReDraw) {
            ReaderCallback readerCallback = NovelServiceLocator.getInstance(itemView.getContext()).readerCallback;
            if (readerCallback != null && !TextUtils.isEmpty(key)) {
                view = readerCallback.getReaderView("get_lite_reader_ad_view", key);
                if (view != null) {
                    // A View can have only one parent, so addView below would throw
                    // IllegalStateException if the returned view were still attached elsewhere.
                    ViewGroup adView = (ViewGroup) view.getParent();
                    if (adView != null) {
                        adView.removeView(view);
                    }
                }
            }
            if (view != null) {
                // Tagging with the key lets a later bind of the same page skip the lookup.
                view.setTag(key);
                ((ViewGroup) itemView).removeAllViews();
                ((ViewGroup) itemView).addView(view);
            }
            // FOCUS_BLOCK_DESCENDANTS
            ((ViewGroup) itemView).setDescendantFocusability(393216);
        }
    }

    /**
     * Example: chapter 3, page 5 and a status with ordinal 2 give "3-5-2", so the same page in
     * another status gets a different ad key.
     */
    public static String getAdTextPageKey(PageData pageData) {
        String key = pageData.chapterIndex + "-" + pageData.pageIndex
                + "-" + pageData.status.ordinal();
        String logMsg = "getAdTextPageKey:" + key;
        return key;
    }
}
