/*
 * Read-only state of the page the tool bar serves: its URL, container and display modes.
 */
package app.browser.toolbar.host;

import android.widget.LinearLayout;

public interface ToolbarViewState {
  String getPageUrl();

  LinearLayout getContainer();

  boolean isNightMode();

 boolean isLoading();

 boolean isFullscreen();
}
