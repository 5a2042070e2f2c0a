/*
 * Handles a toolbar item tap in two stages. It first reports the tap to the event service obtained
 * from ActivityStack, then lets the presenter's callbacks handle it, falling back to going back
 * for item id 1. The host must be a ToolBarPresenter. The return value tells the toolbar whether
 * the tap was handled.
 */
package app.navigation.toolbar;

import android.text.TextUtils;
import android.view.View;

import com.baidu.ubc.UBCManager;

import app.browser.toolbar.item.ToolBarPresenter;
import app.toolbar.ToolBarEvent;
import lib.box.runtime.app.ActivityStack;

import java.util.HashMap;

public final class ToolBarItemClickListener implements app.core.base.toolbar.ToolBarItemClickListener {

    public final ToolBarStoreHost host;

    public ToolBarItemClickListener(ToolBarStoreHost host) {
        this.host = host;
    }

    @Override
    public final boolean onToolItemClick(View view, ToolBarEvent toolBarItem) {
        ToolBarStoreHost host = this.host;
        ToolBarPresenter presenter = (ToolBarPresenter) host;
        String fromSource = null;
        if (presenter.callbacks != null && !TextUtils.isEmpty(presenter.callbacks.getFromSource())) {
            fromSource = presenter.callbacks.getFromSource();
        }
        HashMap<String, String> params = null;
        // buildItemExtras runs twice here, once for the null test and once to take the map.
        if (presenter.callbacks != null && presenter.callbacks.buildItemExtras(toolBarItem) != null) {
            params = presenter.callbacks.buildItemExtras(toolBarItem);
        }

        boolean isValid = toolBarItem != null;
        if (isValid) {
            HashMap<String, String> ext = new HashMap<>();
            // The from key is always added, with a null value when no source is given; extras
            // added afterwards replace it if they carry their own from key.
            ext.put("from", fromSource);
            if (params != null) ext.putAll(params);

            String eventId;
            UBCManager ubcManager = (UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE);
            // Only the listed item ids send an event, each with its own event id; ids 1 and 12
            // also add a type entry, and any other id sends nothing.
            switch (toolBarItem.id) {
            case 1:
                ext.put("type", "toolbar");
                eventId = "206";
                ubcManager.onEvent(eventId, ext);
                break;
            case 2:
                eventId = "204";
                ubcManager.onEvent(eventId, ext);
                break;
            case 16:
                eventId = "205";
                ubcManager.onEvent(eventId, ext);
                break;
            case 22:
                eventId = "221";
                ubcManager.onEvent(eventId, ext);
                break;
            case 5:
                eventId = "207";
                ubcManager.onEvent(eventId, ext);
                break;
            case 6:
                eventId = "260";
                ubcManager.onEvent(eventId, ext);
                break;
            case 7:
                eventId = "220";
                ubcManager.onEvent(eventId, ext);
                break;
            case 9:
                eventId = "219";
                ubcManager.onEvent(eventId, ext);
                break;
            case 10:
                eventId = "221";
                ubcManager.onEvent(eventId, ext);
                break;
            case 11:
                eventId = "208";
                ubcManager.onEvent(eventId, ext);
                break;
            case 12:
                ext.put("type", "forward_btn_clk");
                eventId = "497";
                ubcManager.onEvent(eventId, ext);
                break;
            default:
                break;
            }
        }

        // If onItemClick returns true, the tap is consumed; otherwise only id 1 has a default
        // action. E.g. id 1 with callbacks whose onBackClick returns false calls goBack and
        // returns true; id 1 with no callbacks does nothing but still returns true; an unhandled
        // id 2 returns false.
        if (presenter.callbacks == null || !presenter.callbacks.onItemClick(view, toolBarItem)) {
            int itemType = toolBarItem.id;
            if (itemType == 1) {
                if (presenter.callbacks != null && !presenter.callbacks.onBackClick()) {
                    presenter.goBack();
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
