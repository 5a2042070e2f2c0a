/*
 * Runnable wrapper, so that the web core setup can be posted; it calls WebCoreHelper.init with the
 * app context.
 */
package impl.client.novel.story;

import app.browser.core.WebCoreHelper;
import app.runtime.AppRuntime;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** Starts the web kernel on the main thread. */
public class InitWebCoreTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;

    public InitWebCoreTask(NovelCoreReaderManagerCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        WebCoreHelper.init(AppRuntime.getAppContext());
    }
}
