/*
 * Passes any click on its view to the tab's onReload, keeping the tab it was built for.
 */
package novelsdk.core.base.novel.home.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

/** The error page's retry button: loads the tab's page again. */
public class RetryClickListener implements View.OnClickListener {

    public final NovelTab tab;

    public RetryClickListener(NovelTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.onReload();
    }
}
