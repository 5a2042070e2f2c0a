/*
 * Handles the bridge module "ubc": a valid "event" call hands the page's event id and value to the
 * statistics service and answers code 0. Other calls get code 202 and no callback.
 */
package app.core.modules.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ubc.UBCManager;

import app.scheme.BaseJsHandler;
import app.scheme.JsCallback;
import app.scheme.JsEntity;
import app.scheme.JsModel;
import app.scheme.util.JsResult;
import lib.box.runtime.app.ActivityStack;

/** JS module "ubc": action "event" hands the page's statistics event (id, value) to UBC. */
public class UbcHandler extends BaseJsHandler {

    @Override
    public String getModuleName() {
        return "ubc";
    }

    @Override
    public boolean handleEntity(Context context, JsEntity entity, JsCallback callback) {
        String id = entity.getParam("id");
        // An empty id is rejected along with any other action, setting 202 and returning false
        // without dispatching.
        if (!"event".equals(entity.getAction(false)) || TextUtils.isEmpty(id)) {
            entity.result = JsResult.create(null, 202);
            return false;
        }
        ((UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE)).onEvent(id, entity.getParam("value"));
        entity.result = JsResult.create(null, 0);
        JsResult.dispatch(callback, entity, entity.result);
        return true;
    }

    @Override
    public Class<? extends JsModel> getEntityClass(String action) {
        // Null means no model class is parsed for any action.
        return null;
    }
}
