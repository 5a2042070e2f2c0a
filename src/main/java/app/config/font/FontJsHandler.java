/*
 * Answers the "font" module's JS bridge calls, and only the "getFontScale" action produces a
 * payload: the font size and its scale factor. handleEntity checks the context first, then the
 * action name, then the finished flag. Each failing check stores a result code on the entity. Only
 * on success does it dispatch the response to the callback and also keep it on the entity.
 */
package app.config.font;

import android.content.Context;
import android.text.TextUtils;

import app.config2.AdStatistics;
import app.config2.ConfigStore;
import app.config2.FontScale;

import app.scheme.BaseJsHandler;
import app.scheme.JsCallback;
import app.scheme.JsEntity;
import app.scheme.JsModel;
import app.scheme.util.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class FontJsHandler extends BaseJsHandler {

    @Override
    public String getModuleName() {
        return "font";
    }

    @Override
    public boolean handleEntity(Context context, JsEntity entity, JsCallback cb) {
        boolean handled = false;
        // A null context ends with code 1001 and false before the action is even read.
        if (context == null) {
            JSONObject result = JsResult.create((JSONObject)null, 1001);
            entity.result = result;
            return false;
        }
        String act = entity.getAction(false);
        if (TextUtils.isEmpty(act)) {
            entity.result = JsResult.create((JSONObject)null, 201);
            return false;
        } else if (entity.isFinished) {
            return true;
        }
        switch (act){
            case "getFontScale":
                try {
                    JSONObject result=new JSONObject();
                    // The reported size is one above AdStatistics.getFontSize(), so a stored 2 is
                    // sent as 3.
                    result.put("fontsize", AdStatistics.getFontSize() + 1);
                    int index = FontScale.instance.getScaleIndex();
                    // FontScale keeps the index within 0..3, so this array read stays inside the
                    // four scale values.
                    result.put("fontscale", Float.valueOf(FontScale.scaleValues[index].floatValue()));
                    JSONObject response = JsResult.create(result, 0);
                    JsResult.dispatch(cb, entity, response);
                    entity.result = response;
                    handled = true;
                }catch (JSONException e){
                    boolean debugEnabled = ConfigStore.debugEnabled;
                    if (debugEnabled) {
                        e.printStackTrace();
                    }
                    // A JSON failure stores code 202 and leaves handled false.
                    entity.result = JsResult.create((JSONObject)null, 202);
                }
                break;
        }
        // Any action other than "getFontScale" falls through with no result set here and returns
        // false.
        return handled;
    }

    @Override
    public Class<? extends JsModel> getEntityClass(String name) {
        return null;
    }
}
