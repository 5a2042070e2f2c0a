/*
 * Builds the bookshelf tab and wires four event-bus handlers to it, each wrapping that same tab
 * instance. createTab registers the handlers when the base class attaches the fragment, and
 * onDestroy removes them, so the handlers live as long as the fragment.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import reader.sdk.core.discovery.novel.tab.TabRefreshEvent;

import reader.sdk.core.discovery.novel.event.BookShelfTabHandler;
import reader.sdk.core.discovery.novel.event.ReadFlowEvent;
import reader.sdk.core.discovery.novel.event.ReadFlowHandler;
import reader.sdk.core.discovery.novel.event.ShelfRefreshHandler;
import reader.sdk.core.discovery.novel.event.SyncCompleteEvent;
import reader.sdk.core.discovery.novel.event.SyncCompleteHandler;

import pay.widget.purchase.AdEventBus;

public class BookShelfFragment extends NovelTabFragment {

    public NovelBookShelfTab bookShelfTab;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These string keys match the keys used at registration in createTab. The handlers keyed
        // by the fragment itself are removed by passing this.
        AdEventBus.unregister("upload_readflow_event");
        AdEventBus.unregister("sync_complete_event");
        AdEventBus.unregister(this);
        AdEventBus.unregister(this);
    }


    @Override
    public NovelTab createTab(Context context, TabInfo tabInfo) {

        // Kept in a field so onResume reaches the same instance the handlers were built around.
        bookShelfTab = new NovelBookShelfTab(context);
        //注册Event
        AdEventBus.register(this, BookShelfEvent.class, new BookShelfTabHandler(bookShelfTab));
        AdEventBus.register(this, TabRefreshEvent.class, new ShelfRefreshHandler(bookShelfTab));
        AdEventBus.register("upload_readflow_event", ReadFlowEvent.class, new ReadFlowHandler(bookShelfTab));
        AdEventBus.register("sync_complete_event", SyncCompleteEvent.class, new SyncCompleteHandler(bookShelfTab));
        return bookShelfTab;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume has forwarded resume and night mode to the tab.
        // bookShelfTab is already set because createTab runs from onAttach, before any resume.
        bookShelfTab.onTabSelected();
    }
}
