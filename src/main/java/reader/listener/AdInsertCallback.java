package reader.listener;

import app.reader.chapters.ChapterAdapter;

import novel.ReaderItem;
import novel.data.DataService;

/**
 * Callback for inserting an ad page into the chapter adapter.
 */
public class AdInsertCallback implements DataService.DataCallback {
    public AdInsertCallback(ChapterAdapter adapter) {
    }

    /**
     * A null item is ignored. A non-null item reaches throw null, which raises a
     * NullPointerException.
     */
    @Override
    public void onSuccess(Object o) {
        ReaderItem item = (ReaderItem)o;
        if (item != null) {
            throw null;
        }
    }

    @Override
    public void onError(int code, String message) {
        String msg = "adapterInsertAdPage onError:" + code + "-" + message;
    }
}
