/*
 * Wraps a tab's showPage in a Runnable, so the page is told it is shown only when the runner gets
 * to it.
 */
package novelsdk.core.base.novel.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/** Tells a tab's page, once the main thread is free, that it is shown. */
public class PendingTask implements Runnable {

    public final NovelWebTab tab;

    public PendingTask(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.showPage();
    }
}
