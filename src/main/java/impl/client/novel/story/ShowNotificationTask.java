/*
 * Runnable that shows the voice notification with the stored cover, using the callback's current
 * read progress and play status.
 */
package impl.client.novel.story;

import android.graphics.Bitmap;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** Shows the voice notification with the book's cover, on the main thread. */
public class ShowNotificationTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final Bitmap cover;

    public ShowNotificationTask(NovelCoreReaderManagerCallbackImpl callback, Bitmap cover) {
        this.callback = callback;
        this.cover = cover;
    }

    @Override
    public void run() {
        // The progress is read when the task runs, not when it is posted; if it has become null in
        // the meantime, nothing is shown.
        if (callback.mReadProgress != null) {
            callback.showVoiceNotification(callback.mReadProgress, callback.mPlayStatus, cover);
        }
    }
}
