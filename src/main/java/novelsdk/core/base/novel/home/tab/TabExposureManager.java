/*
 * Reports each home tab's exposure once per page load, through the ad event bus and an optional
 * listener. A tab joins the waiting list when its page loads and leaves on its first show or
 * through removeTab. A show of a tab that is not waiting reports nothing.
 */
package novelsdk.core.base.novel.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

import pay.widget.purchase.AdEventBus;

/**
 * Counts the home tabs' page exposures: a tab whose page has loaded waits in tabs until it is shown;
 * then its exposure is reported once and it leaves the list.
 */
public class TabExposureManager {

    public interface ExposureListener {
        void onExposed(NovelTab tab);
    }

    public static TabExposureManager instance;

    public final List<NovelTab> tabs = new ArrayList<>();
    public ExposureListener listener;

    /**
     * Created lazily under the class lock.
     */
    public static synchronized TabExposureManager getInstance() {
        if (instance == null) {
            instance = new TabExposureManager();
        }
        return instance;
    }

    /** A tab's page has loaded: shown already, it is reported now, else when it is shown. */
    public void addTab(NovelTab tab) {
        // The contains check keeps a reloaded tab from being queued twice, so it is still reported
        // only once.
        if (!tabs.contains(tab)) {
            tabs.add(tab);
        }
        if (tab.selected) {
            onTabShow(tab);
        }
    }

    public void removeTab(NovelTab tab) {
        tabs.remove(tab);
    }

    public void onTabShow(NovelTab tab) {
        // remove returns false for a tab already reported or never added, which is what limits
        // each tab to a single report.
        if (tab != null && tabs.remove(tab)) {
            AdEventBus.logTabEvent("tab", "exposure", tab.getClass().getSimpleName(), tab.getPosition());
            if (listener != null) {
                listener.onExposed(tab);
            }
        }
    }
}
