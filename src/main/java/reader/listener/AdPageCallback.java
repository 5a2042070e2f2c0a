package reader.listener;

import app.reader.chapters.ChapterAdapter;

import novel.ReaderItem;
import novel.data.DataService;

/**
 * Callback for inserting an ad page into the chapter adapter.
 */
public class AdPageCallback implements DataService.DataCallback {
    public AdPageCallback(ChapterAdapter adapter) {
    }

    /**
     * A non-null item reaches throw null, which raises a NullPointerException. A null item is
     * reported as error code 2.
     */
    @Override
    public void onSuccess(Object o) {
        ReaderItem item = (ReaderItem)o;
        if (item != null) {
            throw null;
        }
        onError(2, "data is null");
    }

    @Override
    public void onError(int code, String message) {
        // The message is built but not emitted anywhere.
        String msg = "adapterInsertAdPage onError:" + code + "-" + message;
    }
}
