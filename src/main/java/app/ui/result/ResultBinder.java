/*
 * Final class with no fields; its constructor accepts a ResultWrapper.ResultListener.
 */
package app.ui.result;

public final class ResultBinder {

    public ResultBinder(ResultWrapper.ResultListener listener) {
    }

}
