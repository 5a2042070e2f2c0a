/*
 * Subclasses are registered with JsEventBus under a module name; the bus calls handleEntity and,
 * when it returns false, answers the call itself.
 */
package app.scheme;

import android.content.Context;

/** One module of the JS bridge: the scheme calls whose path starts with its name. */
public abstract class BaseJsHandler {

    public abstract String getModuleName();

    /** True when the call was handled; its answer is left in entity.result. */
    public abstract boolean handleEntity(Context context, JsEntity entity, JsCallback callback);

    public abstract Class<? extends JsModel> getEntityClass(String action);
}
