/*
 * Implements ResultSource with no fields or methods of its own.
 */
package app.ui.result;

import app.data.result.ResultSource;

public final class ResultAdapter implements ResultSource {

    public ResultAdapter(PayloadMarker marker) {
    }

}
