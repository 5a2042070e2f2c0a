/*
 * Holds the result callback that onPrepare hands to BrowserStatsHandler.
 */
package app.browser.sailor.adapter;

import app.bridge.handler.ResultCallback;

public class ToolbarBinding {

  public final ResultCallback listener;

  public ToolbarBinding(LightBrowserPluginFactory factory, ResultCallback listener) {
    this.listener = listener;
  }
}
