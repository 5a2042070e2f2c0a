/*
 * A static slot for a single tab listener. setListener overwrites the previous listener, and
 * passing null clears it.
 */
package lib.box.novel.common.tab.home.view.helper;

import lib.box.novel.event.tab.NovelTabListener;

/** The one listener for the novel home tabs that the host shows; a new one replaces the last. */
public final class TabListenerRegistry {

    public static NovelTabListener listener;

    private TabListenerRegistry() {
    }

    public static void setListener(NovelTabListener tabListener) {
        listener = tabListener;
    }
}
