package reader.listener;

import app.reader.chapters.ChapterAdapter;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.ChapterLoader;
import app.pagination.model.PageData;

import java.util.List;

public class ChapterLoadCallback implements ChapterLoader.Callback {

    public final ChapterLoadTask loader;

    public ChapterLoadCallback(ChapterLoadTask load) {
        this.loader = load;
    }


    @Override
    public void onSuccess(List<PageData> pageList) {

        //标识首次加载结束
        LiteReaderView.setFirstLoading(loader.readerView, false);
        // The first-load flag is cleared before the checks, so even empty results end the first
        // load.
        if ((loader.readerView.adapter == null) || (pageList == null) || (pageList.size() == 0)) {
            return;
        }

        loader.readerView.adapter.addPages(pageList);
        // The bottom loading item is removed only after pages are added.
        loader.readerView.adapter.updateBottomLoading(ChapterAdapter.LoadAction.remove);
    }

    @Override
    public void onError(String error) {

        //标识首次加载结束
        LiteReaderView.setFirstLoading(loader.readerView, false);
        // Unlike onSuccess, the adapter is not null-checked here.
        loader.readerView.adapter.updateBottomLoading(ChapterAdapter.LoadAction.error);

    }
}
