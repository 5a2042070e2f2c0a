/*
 * Host-side link and history operations, expressed with ViewHolder; LinkBridge turns both a null
 * and an empty history list into null.
 */
package app.ui.browser;

import android.view.View;

import app.ui.actionbar.ViewHolder;

import java.util.HashMap;
import java.util.List;

public interface LinkHandler {

    String getUrl();

    boolean isSecure();

    boolean canGoForward();

    boolean canGoBack();

    boolean onLinkLongPress(View view, ViewHolder viewWrapper);

    void reload();

    List<ViewHolder> getHistoryItems();

    HashMap<String, String> getExtraHeaders(ViewHolder historyWrapper);

}
