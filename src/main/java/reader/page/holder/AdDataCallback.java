/*
 * Handles the reply to the request that AdDataHolder submits to the novel session; errors are
 * ignored, and a successful result is cast to ReaderItem before the null check below.
 */
package reader.page.holder;

import novel.ReaderItem;
import novel.data.DataService;

public class AdDataCallback implements DataService.DataCallback {
    public AdDataCallback(AdDataHolder adDataHolder) {
    }

    @Override
    public void onError(int errCode, String msg) {

    }

    @Override
    public void onSuccess(Object result) {
        ReaderItem readerItem = (ReaderItem) result;
        // Any non-null result ends in a NullPointerException
        if (readerItem != null) {
            throw null;
        }
    }
}
