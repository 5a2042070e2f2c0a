/*
 * Attaches JavaScript bridge objects to a light-browser web view and registers stats handlers on
 * dispatchers and event buses. Each entry point that touches the web view first calls isViewValid,
 * so a null or destroyed view gets nothing. createSession builds the utils bridge that
 * bindListener and setCallback later recognise. attachWebView adds the fixed send-intent and novel
 * interfaces. onIntent turns a JSON list of plugin ids from the intent into page objects through
 * createPlugin, which looks each id up in the static pluginClasses table and builds the class by
 * reflection.
 */
package app.browser.sailor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import app.monitor.callback.BridgeCallbacks;
import impl.client.novel.jsbridge.api.NovelJsInterface;
import app.scheme.BaseJsHandler;
import app.core.modules.jsbridge.BrowserStatsHandler;
import app.scheme.JsEventBus;
import app.core.modules.jsbridge.UbcHandler;
import app.bridge.plugin.PluginConfig;
import app.bridge.plugin.PluginEvent;
import app.bridge.core.BridgeListener;
import app.bridge.handler.ResultCallback;
import app.bridge.handler.WebHandler;
import app.bridge.js.BaseWebPage;

import common.base.browser.BrowserType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;

public class LightBrowserPluginFactory implements WebHandler {
  /**
   * Static registry from plugin id to page class, shared by all instances and read by
   * createPlugin; an id with no entry yields no plugin.
   */
  @SuppressLint("UseSparseArrays")
  public static HashMap<Integer, Class> pluginClasses = new HashMap<Integer, Class>();

  static {
    // Registered once at class load; an id from an intent's list must match a key here to produce
    // a plugin.
    pluginClasses.put(9997, NovelJsInterface.class);
  }


  /**
   * Creates a new UbcHandler on every call and registers it as "ubc" only when the view has a
   * dispatcher; the handler is returned either way, so a null view still gets an unregistered
   * handler.
   */
  @Override
  public BaseJsHandler getHolder(LightBrowserView lightBrowserView) {
    UbcHandler statsBridge = new UbcHandler();
    if (lightBrowserView != null && lightBrowserView.getDispatcher() != null) {
      lightBrowserView.getDispatcher().register("ubc", statsBridge);
    }
    return statsBridge;
  }

  /**
   * Returns null for a null or destroyed view. Otherwise configures a SailorJsHandler with the
   * light_ prefix, the LIGHT platform, auto-injection and the callback, and exposes it to page
   * scripts as Bdbox_android_utils. bindListener and setCallback act only on objects of this type.
   */
  @Override
  public Object createSession(Context host, BdSailorWebView webView, PluginConfig pluginSite,
                              BridgeCallbacks.JsBridgeCallback callback) {
    if (!isViewValid(webView)) {
      return null;
    }
    SailorJsHandler jsbridge =
            pluginSite != null ?
                    new SailorJsHandler(host, webView, null, pluginSite) :
                    new SailorJsHandler(host, webView, null, null);
    jsbridge.setPrefix("light_");
    jsbridge.setPlatform(BrowserType.LIGHT);
    jsbridge.setAutoInject(true);
    jsbridge.setCallback(callback);
    webView.addJavascriptInterface(jsbridge, "Bdbox_android_utils");
    return jsbridge;
  }

  /**
   * Builds the class registered for pluginId through its public two-argument constructor. An
   * unknown id, a missing constructor of the chosen signature or any failure while constructing is
   * printed and gives null. The method is synchronized on the class, so concurrent calls run one
   * at a time.
   */
  public static synchronized BaseWebPage createPlugin(Context context, int pluginId,
                                                      BdSailorWebView webView) {
    Class theClass = pluginClasses.get(pluginId);
    if (theClass == null) {
      return null;
    }
    try {
      // Class.forName resolves the class by name and runs its static initialiser if that has not
      // run yet.
      Class webPageClass = Class.forName(theClass.getName());
      Class[] types = new Class[]{Context.class, BdSailorWebView.class};
      Object[] params = new Object[]{context, webView};
      // Example: an NgWebView whose holder is a LightBrowserWebView makes the lookup target a
      // (Context, LightBrowserWebView) constructor with the holder as argument. A class that
      // offers only the (Context, BdSailorWebView) form then throws NoSuchMethodException, and
      // null is returned.
      if (webView instanceof NgWebView && ((NgWebView) webView).getNgWebViewHolder() instanceof LightBrowserWebView) {
        types = new Class[]{Context.class, LightBrowserWebView.class};
        params = new Object[]{context, ((NgWebView) webView).getNgWebViewHolder()};
      }
      try {
        Constructor constructor = webPageClass.getConstructor(types);
        try {
          return (BaseWebPage) constructor.newInstance(params);
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        }
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Wraps the callback in a ToolbarBinding and registers the stats handler as "browser". With a
   * null bus the handler is built but never registered, and the callback is not invoked here.
   */
  @Override
  public void onPrepare(JsEventBus jsbridge, ResultCallback<Boolean> callback) {
    BrowserStatsHandler statsBridge = new BrowserStatsHandler(new ToolbarBinding(LightBrowserPluginFactory.this, callback));
    if (jsbridge != null) {
      jsbridge.register("browser", statsBridge);
    }
  }

  /**
   * Skips a null or destroyed view. Otherwise each call creates new send-intent and novel
   * interface objects and binds them under their fixed names; only the send-intent channel
   * receives the callback.
   */
  @Override
  public void attachWebView(Context host, BdSailorWebView webView, BridgeCallbacks.JsBridgeCallback callback) {
    if (!isViewValid(webView)) {
      return;
    }
    SendIntentJsInterface sendChannel = new SendIntentJsInterface(webView);
    sendChannel.setCallback(callback);
    webView.addJavascriptInterface(sendChannel, "Bdbox_android_send_intent");
    NovelJsInterface novelJsInterface = new NovelJsInterface(host, webView);
    webView.addJavascriptInterface(novelJsInterface, "Bdbox_android_novel");
  }

  /**
   * Only an object of the type createSession returns gets the listener; any other object,
   * including null, is ignored.
   */
  @Override
  public void bindListener(Object o, BridgeListener listener) {
    if (o instanceof SailorJsHandler) {
      ((SailorJsHandler) o).setListener(listener);
    }
  }

  /**
   * Permission results are ignored.
   */
  @Override
  public void onPermissionsResult(Object o, int requestCode, String[] permissions, int[] grantResults) {
  }

  /**
   * Hands the event straight to dispatchEvent on a SailorJsHandler rather than storing it; other
   * objects are ignored.
   */
  @Override
  public void setCallback(Object o, PluginEvent callback) {
    if (o instanceof SailorJsHandler) {
      ((SailorJsHandler) o).dispatchEvent(callback);
    }
  }

  /**
   * Reads a URL-encoded JSON array of plugin ids from the "jsids" extra, falling back to
   * "bdsb_light_jsi_ids" when that is empty or absent. Each id that builds a plugin is exposed
   * under the value of the plugin's JAVASCRIPT_INTERFACE_NAME field. Example: "%5B9997%5D" decodes
   * to [9997], which builds the registered class, and it is added under that field's value.
   */
  @Override
  public void onIntent(Context host, BdSailorWebView webView, Intent i) {
    if (!isViewValid(webView)) {
      return;
    }
    if (i != null) {
      String key = "jsids";
      if (TextUtils.isEmpty(i.getStringExtra(key))) {
        key = "bdsb_light_jsi_ids";
      }
      String ids = i.getStringExtra(key);
      // A single catch covers decoding, parsing, a non-integer entry and a missing field, so the
      // first failure stops all remaining ids and is only printed.
      try {
        if (!TextUtils.isEmpty(ids)) {
          JSONArray array = new JSONArray(URLDecoder.decode(ids, "utf-8"));
          if (array.length() > 0) {
            for (int j = 0; j < array.length(); ++j) {
              BaseWebPage page = createPlugin(host, array.getInt(j), webView);
              if (page != null) {
                // getField finds only public fields, inherited ones included; a class without one
                // throws NoSuchFieldException, which ends the loop through the catch.
                Field nameField = page.getClass().getField("JAVASCRIPT_INTERFACE_NAME");
                if (nameField != null) {
                  String name = (String) nameField.get(page);
                  if (!TextUtils.isEmpty(name)) {
                    webView.addJavascriptInterface(page, name);
                  }
                }
              }
            }
          }
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  /**
   * A destroyed view is treated like a missing one, so callers skip both.
   */
  public final boolean isViewValid(BdSailorWebView webView) {
    return webView != null
            && !webView.isDestroyed();
  }
}
