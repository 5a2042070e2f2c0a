package reader.listener;

import app.reader.chapters.ChapterAdapter;

import novel.ReaderItem;
import novel.data.DataService;

/**
 * Callback for inserting an ad page into the chapter adapter.
 */
public class AdInsertCallback implements DataService.DataCallback {
    public final ChapterAdapter adapter;

    public AdInsertCallback(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null item is ignored. A non-null item (an ad waits) places the adapter's ad pages
     * due.
     */
    @Override
    public void onSuccess(Object o) {
        ReaderItem item = (ReaderItem)o;
        if (item != null) {
            adapter.insertAdPages();
        }
    }

    @Override
    public void onError(int code, String message) {
        String msg = "adapterInsertAdPage onError:" + code + "-" + message;
    }
}
