/*
 * appendAndLog changes the builder passed in. For example, line "id=" and value 5 log "id=5" at
 * verbose level and return a new builder holding the next label.
 */
package app.base.support.log;

import android.util.Log;

/** Builds verbose log lines one field at a time. */
public final class LogHelper {
    private LogHelper() {
    }

    /** Ends the line with the value, logs it under the tag and starts the next line with its label. */
    public static StringBuilder appendAndLog(StringBuilder line, Object value, String tag, String nextLabel) {
        Log.v(tag, line.append(value).toString());
        return new StringBuilder(nextLabel);
    }
}
