/*
 * Holds one download Metadata object in a public, reassignable field.
 */
package app.ui.result;

import app.data.result.download.Metadata;

public class ResultHolder {

    public Metadata result;

    public ResultHolder(Metadata metadata) {
        result = metadata;
    }

}
