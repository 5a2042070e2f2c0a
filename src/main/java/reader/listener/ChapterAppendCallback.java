package reader.listener;

import app.reader.chapters.ChapterAdapter;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.ChapterLoader;
import app.pagination.model.PageData;

import java.util.List;

public class ChapterAppendCallback implements ChapterLoader.Callback {

    public final ChapterLoadTask owner;
    public final int index;

    public ChapterAppendCallback(ChapterLoadTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }


    @Override
    public void onSuccess(List<PageData> pageList) {

        // The append flag is cleared first so that every outcome ends the append.
        LiteReaderView.setAppendLoading(owner.readerView, false);
        if (owner.readerView.adapter == null) {
            return;
        }

        if ((pageList == null) || (pageList.size() == 0)) {
            return;
        }

        // The last page of the batch is handed to the post callback.
        PageData page = pageList.get(pageList.size() - 1);
        owner.readerView.adapter.postListWithCallback(pageList, new PageHolder(this, page));
        owner.readerView.adapter.updateTopLoading(ChapterAdapter.LoadAction.remove);


    }

    @Override
    public void onError(String error) {
        LiteReaderView.setAppendLoading(owner.readerView, false);

        // On failure the chapter index is reported, then the load state is refreshed.
        owner.readerView.onChapterLoadFailed(index);
        owner.readerView.refreshLoadState();


    }
}
