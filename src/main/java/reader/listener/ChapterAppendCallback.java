/*
 * Handles the result of loading an earlier chapter for the ForwardScrollListener's view, and both
 * outcomes clear the view's previous-loading flag first. A non-empty page list is posted to the
 * adapter with a PageHolder carrying its last page, and the top loading item is removed. On error,
 * the view records the failed chapter index and refreshes its load state.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.ChapterLoader;
import app.pagination.model.PageData;

import java.util.List;

public class ChapterAppendCallback implements ChapterLoader.Callback {

    public final ForwardScrollListener owner;
    /**
     * Chapter index that was requested, reported back to the view on failure.
     */
    public final int index;

    public ChapterAppendCallback(ForwardScrollListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }


    @Override
    public void onSuccess(List<PageData> pageList) {

        // The flag is cleared before the null and empty checks, so it is reset even when nothing
        // is posted.
        LiteReaderView.setPrevLoading(owner.view, false);
        if (owner.view.adapter == null) {
            return;
        }

        if ((pageList == null) || (pageList.size() == 0)) {
            return;
        }

        PageData page = pageList.get(pageList.size() - 1);
        owner.view.adapter.postListWithCallback(pageList, new PageHolder(this, page));
        owner.view.adapter.updateTopLoading(ChapterAdapter.LoadAction.remove);


    }

    @Override
    public void onError(String error) {
        LiteReaderView.setPrevLoading(owner.view, false);

        owner.view.onChapterLoadFailed(index);
        owner.view.refreshLoadState();


    }
}
