/*
 * request reports through the callback passed in: onSuccess with the data, or onError with a code
 * and a message.
 */
package novel.data;

/** The data service of the lite reader's ad pages: it answers a request with the page's data (a ReaderItem) or an error. */
public interface DataService {
    interface DataCallback {
        void onSuccess(Object data);

        void onError(int code, String message);
    }

    void request(DataCallback callback);
}
