/*
 * Final class with no fields; its constructor accepts a BaseHandler.
 */
package app.ui.result;

import app.framework.helper.base.handler.BaseHandler;

public final class ResultHelper {

    public ResultHelper(BaseHandler holder) {
    }

}
