/*
 * Adapts a LinkHandler to LinkCallback, translating between the ToolBarEvent objects the callback
 * side uses and the ViewHolder objects the handler expects. Incoming events are wrapped in fresh
 * ViewHolders, with null passed on as null, and plain queries are forwarded unchanged.
 */
package app.ui.browser;

import android.view.View;

import app.toolbar.ToolBarEvent;
import app.ui.actionbar.ViewHolder;
import app.web.bridge.callback.LinkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkBridge implements LinkCallback {

    public final LinkHandler handler;

    public LinkBridge(BridgeFactory factory, LinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public String getUrl() {
        return handler.getUrl();
    }

    @Override
    public boolean isSecure() {
        return handler.isSecure();
    }

    @Override
    public boolean canGoForward() {
        return handler.canGoForward();
    }

    @Override
    public boolean canGoBack() {
        return handler.canGoBack();
    }

    @Override
    public boolean onLinkLongPress(View view, ToolBarEvent wrapper) {
        return handler.onLinkLongPress(
            view,
            wrapper == null
                ? null
                : new ViewHolder(wrapper)
        );
    }

    @Override
    public void reload() {
        handler.reload();
    }

    /**
     * Returns null, not an empty list, when the handler gives null or no items. Otherwise each
     * holder is unwrapped in order: holders wrapping e1 and e2 yield [e1, e2]. A holder with a
     * null wrapper adds a null entry, and a null holder throws NullPointerException.
     */
    @Override
    public List<ToolBarEvent> getHistoryItems() {
        List<ViewHolder> historyItems = handler.getHistoryItems();

        if (historyItems == null || historyItems.isEmpty()) {
            return null;
        }

        List<ToolBarEvent> result = new ArrayList<>();

        for (ViewHolder holder : historyItems) {
            result.add(holder.wrapper);
        }

        return result;
    }

    @Override
    public HashMap<String, String> getExtraHeaders(ToolBarEvent wrapper) {
        return handler.getExtraHeaders(
            wrapper == null
                ? null
                : new ViewHolder(wrapper)
        );
    }

}
