/*
 * Contract through which ToolBarPresenter reads the page's tool bar state and reports events back
 * to it; the presenter calls onToolbarReady during initToolbar and onBackClick on a right-menu
 * tap.
 */
package app.browser.toolbar.host;

import android.view.View;

import app.toolbar.ToolBarEvent;

import java.util.HashMap;
import java.util.List;

public interface ToolBarModel {
    boolean onBackClick();

    boolean isMenuVisible();

    boolean onItemClick(View view, ToolBarEvent event);

    boolean hasRightMenu();

    HashMap<String, String> buildItemExtras(ToolBarEvent event);

    List<ToolBarEvent> getToolItems();

    String getToolbarTitle();

    void onToolbarReady();

    /** Where the page was opened from, for the tool bar's statistics. */
    String getFromSource();

    boolean isBackDisabled();
}
