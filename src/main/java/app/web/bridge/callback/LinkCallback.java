/*
 * Mixes read-only navigation queries with actions: reload, the answer to a long press on a link
 * view, the history as ToolBarEvent items, and extra headers for one item as a name-to-value map.
 */
package app.web.bridge.callback;

import android.view.View;

import app.toolbar.ToolBarEvent;

import java.util.HashMap;
import java.util.List;

/** The light browser's history and links as its page container asks for them. */
public interface LinkCallback {

    String getUrl();

    boolean isSecure();

    boolean canGoForward();

    boolean canGoBack();

    boolean onLinkLongPress(View view, ToolBarEvent item);

    void reload();

    List<ToolBarEvent> getHistoryItems();

    HashMap<String, String> getExtraHeaders(ToolBarEvent item);
}
