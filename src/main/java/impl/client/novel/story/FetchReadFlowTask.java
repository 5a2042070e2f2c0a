/*
 * Runnable that asks the reader callback for the read-flow history and keeps the JSON in history.
 */
package impl.client.novel.story;

import org.json.JSONObject;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** Fetches the reading-time history of the book being opened, off the main thread (nothing in the build reads it). */
public class FetchReadFlowTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    /**
     * Null until run finishes; written on whichever thread runs the task.
     */
    public JSONObject history;

    public FetchReadFlowTask(NovelCoreReaderManagerCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        history = callback.getReadFlowHistory();
    }
}
