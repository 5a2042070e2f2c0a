package reader.listener;

import app.reader.chapters.ChapterAdapter;

import novel.ReaderItem;
import novel.data.DataService;

/**
 * Callback for inserting an ad page into the chapter adapter.
 */
public class AdPageCallback implements DataService.DataCallback {
    public final ChapterAdapter adapter;

    public AdPageCallback(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A non-null item (an ad waits) places the adapter's ad pages due. A null item is
     * reported as error code 2.
     */
    @Override
    public void onSuccess(Object o) {
        ReaderItem item = (ReaderItem)o;
        if (item != null) {
            adapter.insertAdPages();
            return;
        }
        onError(2, "data is null");
    }

    @Override
    public void onError(int code, String message) {
        // The message is built but not emitted anywhere.
        String msg = "adapterInsertAdPage onError:" + code + "-" + message;
    }
}
