/*
 * Supplies tool bar items for a bridge and intercepts taps on them. getItems always starts with
 * item 1 and adds item 18 only when the host intent carries a "toolbaricons" extra.
 * handleIntercept consumes a tap on 18 by hiding the soft keyboard and dismissing the bridge;
 * every other item falls through unhandled.
 */
package app.browser.sailor.adapter;

import android.content.Intent;
import android.view.View;

import app.bridge.ToolbarEnvironment;
import app.bridge.core.Bridge;
import app.bridge.handler.Dispatcher;
import app.toolbar.ToolBarEvent;

import widget.core.base.toolbar.ToolBarView;

import support.ui.anim.util.InterpolatorFactory;

import java.util.ArrayList;
import java.util.List;

public class ToolbarIconHandler implements Dispatcher {
  @Override
  public boolean handleIntercept(Bridge bridge, View view, ToolBarEvent item) {
    if (bridge == null) {
      return false;
    }
    int id = item.id;
    switch (id) {
      case 18:
        // The keyboard is hidden using the host window's token before dismissal, while that window
        // still exists.
        InterpolatorFactory.hideKeyboard(ToolbarEnvironment.getContext(), bridge.host.getHostActivity().getWindow().getDecorView().getWindowToken());
        bridge.dismiss();
        return true;
      default:
        break;
    }
    return false;
  }

  @Override
  public List<ToolBarEvent> getItems(Bridge bridge) {
    if (bridge == null) {
      return null;
    }
    List<ToolBarEvent> events = new ArrayList<ToolBarEvent>();
    events.add(new ToolBarEvent(1));
    if (bridge.host.getIntent().hasExtra("toolbaricons")) {
      events.add(new ToolBarEvent(18));
    }
    return events;
  }

  @Override
  public void onEvent(ToolBarView toolBarView, Intent intent) {

  }
}
