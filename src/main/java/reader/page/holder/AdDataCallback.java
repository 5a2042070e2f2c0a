package reader.page.holder;

import novel.lite.core.reader.ReaderItem;
import novel.lite.core.reader.data.DataService;

/**
 * The holder passed in is not kept; failures are ignored.
 */
public class AdDataCallback implements DataService.DataCallback {
    public AdDataCallback(AdDataHolder adDataHolder) {
    }

    @Override
    public void onFailure(int errCode, String msg) {

    }

    @Override
    public void onResult(Object result) {
        ReaderItem readerItem = (ReaderItem) result;
        // Any non-null result ends in a NullPointerException
        if (readerItem != null) {
            throw null;
        }
    }
}
