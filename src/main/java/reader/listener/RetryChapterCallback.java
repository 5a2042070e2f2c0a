/*
 * Completes a retry started by ErrorPageClickListener. A non-empty page list is posted to the
 * adapter of that listener's view when the adapter exists. Errors, null results and empty results
 * change nothing in the list.
 */
package reader.listener;

import reader.ChapterLoader;
import app.pagination.model.PageData;

import java.util.List;

/**
 * RetryChapterCallback
 * 点击重试后重新加载章节数据的回调
 */
public class RetryChapterCallback implements ChapterLoader.Callback {
    public final ErrorPageClickListener retryHolder;

    public RetryChapterCallback(ErrorPageClickListener retryHolder) {
        this.retryHolder = retryHolder;
    }

    @Override
    public void onError(String error) {
        String msg = "retry load chapter data onError:" + error;
    }

    @Override
    public void onSuccess(List<PageData> pageList) {
        String msg = "retry load chapter data onSucces:";
        if (pageList == null) {
            msg += "null pagelist";
        } else {
            msg += "pagelist size:" + pageList.size();
        }

        if (retryHolder.view.adapter!= null) {
            if((pageList != null) && (pageList.size() != 0)) {
                retryHolder.view.adapter.postListUpdate(pageList);
            }
        }
    }
}
