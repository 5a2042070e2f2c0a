/*
 * Runs when the catalog popup closes and asks PurchaseHelper's shared instance to refresh, so the
 * player screen redraws whatever state a pick in the catalog left behind.
 */
package core.common.novel.feature.tts.player.catalog.listener;

import android.widget.PopupWindow;

import core.common.novel.feature.tts.player.PurchaseHelper;
import core.common.novel.feature.ui.view.menu.popup.MenuPopup;

/** The listening catalog popup closed: the player screen shows the state (a chapter may have been picked). */
public class CatalogDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopup popup;

    public CatalogDismissListener(MenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        PurchaseHelper.getInstance().refresh();
    }
}
