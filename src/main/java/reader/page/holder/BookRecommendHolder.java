/*
 * Hosts a book recommendation view inside a full-width FrameLayout. The view is fetched from the
 * reader callback by a key made of the book id and chapter index. It is detached from any previous
 * parent on the calling thread, then attached to this holder on the main thread through a
 * ViewAttachTask.
 */
package reader.page.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;

import app.pagination.model.PageData;

import reader.util.ThreadUtils;

public class BookRecommendHolder extends BasePageHolder {
    public BookRecommendHolder(View itemView) {
        super(new FrameLayout(itemView.getContext()));
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Object item, int position) {
        View view = null;
        PageData pageData = (PageData) item;
        // A null item leaves the container as it was.
        if (pageData != null) {
            String bookId = pageData.bookId;
            int chapterIndex = pageData.chapterIndex;
            // Example: book id "b1" and chapter 4 give "b1--4". Unlike the ad holder, no stored
            // key is compared, so every bind fetches the view again.
            String key = bookId + "--" + chapterIndex;
            ReaderCallback readerCallback = NovelServiceLocator.getInstance(itemView.getContext()).readerCallback;
            if (readerCallback != null) {
                view = readerCallback.getReaderView("get_book_recommend_view", key);
                if (view != null) {
                    ViewGroup adView = (ViewGroup) view.getParent();
                    if (adView != null) {
                        adView.removeView(view);
                    }
                }
            }
            if (view != null) {
                // If no view is returned, no task is posted and the previous child stays.
                ThreadUtils.runOnMain(new ViewAttachTask(this, view));
            }
        }
    }
}
