/*
 * Holds a ResultDetail value and declares the memberless ResultListener interface that
 * ResultBinder accepts.
 */
package app.ui.result;

import app.data.result.detail.ResultDetail;

public class ResultWrapper {

    public interface ResultListener {
    }

    public ResultDetail value;

    public ResultWrapper(ResultDetail value) {
        this.value = value;
    }

}
