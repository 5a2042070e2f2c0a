/*
 * Callback for loading ad data on behalf of a LiteReaderActivity; a successful result is checked
 * against the activity's adManager.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import novel.ReaderItem;
import novel.data.DataService;

public class AdLoadCallback implements DataService.DataCallback {
    public final LiteReaderActivity activity;

    public AdLoadCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object data) {
        // The cast expects a ReaderItem or null, and any other payload type throws
        // ClassCastException here.
        ReaderItem item = (ReaderItem) data;
        if (item != null && this.activity.adManager != null) {
            throw null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        String brs = "loadAdData:" + code + "-" + msg;
    }
}
