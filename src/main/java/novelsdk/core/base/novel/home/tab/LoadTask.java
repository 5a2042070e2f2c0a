/*
 * Wraps a tab's loadPage in a Runnable, so whoever runs it decides when the reload happens.
 */
package novelsdk.core.base.novel.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/** Loads a tab's page again (a tab shown after a long time away). */
public class LoadTask implements Runnable {

    public final NovelWebTab tab;

    public LoadTask(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.loadPage();
    }
}
