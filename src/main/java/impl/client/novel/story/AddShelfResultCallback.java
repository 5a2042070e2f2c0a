/*
 * Answer to an add-to-shelf request: on success it adds the stored progress to the shelf through
 * the reader callback, but only when the request was an add; on failure it logs the book id.
 */
package impl.client.novel.story;

import app.core.net.AdLoadCallback;
import app.reader.chapter.ReadProgress;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import pay.widget.purchase.AdEventBus;

/** Takes the server's answer to an add-to-shelf request: on success the book is on the shelf here too. */
public class AddShelfResultCallback implements AdLoadCallback {
    public final NovelCoreReaderManagerCallbackImpl callback;
    /**
     * False marks a request whose success needs no local change to the shelf.
     */
    public final boolean add;
    public final ReadProgress progress;

    public AddShelfResultCallback(NovelCoreReaderManagerCallbackImpl callback, boolean add, ReadProgress progress) {
        this.callback = callback;
        this.add = add;
        this.progress = progress;
    }

    @Override
    public void onSuccess(Object result) {
        if (add) {
            callback.addToBookShelf(progress);
        }
    }

    @Override
    public void onFail() {
        // Logged whatever add is; progress must not be null, since its bookId is read.
        AdEventBus.logEvent("add_shelf_fail", progress.bookId);
    }
}
