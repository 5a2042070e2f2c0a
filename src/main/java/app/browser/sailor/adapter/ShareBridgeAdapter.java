/*
 * Adapts ShareUtils to the StatHandler interface. Each method forwards its arguments unchanged to
 * the ShareUtils static method of the same name and returns that result, so all behaviour,
 * including how null maps or intents are handled, lives in ShareUtils. The adapter holds no state
 * of its own.
 */
package app.browser.sailor.adapter;

import android.content.Context;
import android.content.Intent;

import app.scheme.JsEntity;
import app.bridge.handler.StatHandler;
import app.core.modules.share.scheme.helper.ShareUtils;

import java.util.HashMap;

public class ShareBridgeAdapter implements StatHandler {
  @Override
  public String buildUrl(JsEntity entity, HashMap<String, String> extra) {
    return ShareUtils.buildUrl(entity, extra);
  }

  @Override
  public void fillIntent(HashMap<String, String> item, Intent content) {
    ShareUtils.fillIntent(item, content);
  }

  @Override
  public void fillExtras(HashMap<String, String> extra, Intent content) {
    ShareUtils.fillExtras(extra, content);
  }

  @Override
  public void launchIntent(Context context, String action, Intent content) {
    ShareUtils.launchIntent(context, action, content);
  }

  @Override
  public void applyHeaders(HashMap<String, String> item, Intent content) {
    ShareUtils.applyHeaders(item, content);
  }

  @Override
  public boolean shouldHandle(Context host, JsEntity uri) {
    return ShareUtils.shouldHandle(host, uri);
  }
}
