/*
 * Handles the bridge module "browser": checks the action and the page's url, opens the url and
 * reports the outcome to the page. Bad calls get code 202 with no callback, while handled calls
 * store and dispatch 0 or 1001.
 */
package app.core.modules.jsbridge;

import android.content.Context;
import android.net.Uri;

import app.browser.sailor.adapter.ToolbarBinding;
import app.scheme.BaseJsHandler;
import app.scheme.JsCallback;
import app.scheme.JsEntity;
import app.scheme.JsModel;
import app.scheme.util.JsResult;
import novelsdk.core.base.util.net.env.NovelNavigator;

/** JS module "browser": action "open" opens the page's "url" (a web page in the light browser). */
public class BrowserStatsHandler extends BaseJsHandler {

    public final ToolbarBinding binding;

    public BrowserStatsHandler(ToolbarBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getModuleName() {
        return "browser";
    }

    @Override
    public boolean handleEntity(Context context, JsEntity entity, JsCallback callback) {
        String url = entity.getParam("url");
        // Any other action, or a url JsResult rejects, sets 202 and returns false without
        // dispatching to the callback.
        if (!"open".equals(entity.getAction(false)) || !JsResult.isValidUrl(url)) {
            entity.result = JsResult.create(null, 202);
            return false;
        }
        // Returns whether navigation went through; that boolean picks code 0 or 1001 and is also
        // the handler's return value.
        boolean opened = NovelNavigator.openUri(context, Uri.parse(url));
        entity.result = JsResult.create(null, opened ? 0 : 1001);
        // Dispatch happens only on this path, so the page's callback hears nothing for rejected
        // calls.
        JsResult.dispatch(callback, entity, entity.result);
        return opened;
    }

    @Override
    public Class<? extends JsModel> getEntityClass(String action) {
        // Null means no model class is parsed for any action of this module.
        return null;
    }
}
