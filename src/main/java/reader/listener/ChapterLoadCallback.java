/*
 * Receives the result of loading the following chapter for the ForwardScrollListener's view, and
 * both paths clear the next-loading flag first. On success with a non-empty list, the pages are
 * posted to the adapter and the bottom loading item is removed. On failure, the bottom loading
 * item switches to its error state.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.ChapterLoader;
import app.pagination.model.PageData;

import java.util.List;

public class ChapterLoadCallback implements ChapterLoader.Callback {

    public final ForwardScrollListener loader;

    public ChapterLoadCallback(ForwardScrollListener load) {
        this.loader = load;
    }


    @Override
    public void onSuccess(List<PageData> pageList) {

        //标识首次加载结束
        LiteReaderView.setNextLoading(loader.view, false);
        // A missing adapter or an empty result leaves the list untouched, including the bottom
        // loading item.
        if ((loader.view.adapter == null) || (pageList == null) || (pageList.size() == 0)) {
            return;
        }

        loader.view.adapter.postListUpdate(pageList);
        loader.view.adapter.updateBottomLoading(ChapterAdapter.LoadAction.remove);
    }

    @Override
    public void onError(String error) {

        //标识首次加载结束
        LiteReaderView.setNextLoading(loader.view, false);
        loader.view.adapter.updateBottomLoading(ChapterAdapter.LoadAction.error);

    }
}
