/*
 * Keeps one shared instance that stores the last read-record status the reader checked and
 * forwards each reader error to AdEventBus as a "reader_error" event, with the module, code, kind,
 * message and details passed through unchanged.
 */
package impl.client.novel.func.online.state.client.api;

import org.json.JSONObject;
import pay.widget.purchase.AdEventBus;

/** Reports the reader's errors (a module, code, kind, message and details) to the statistics log. */
public class ErrorReporter {
    /**
     * Overwritten on every check; null until the first one.
     */
    public String lastRecordStatus;

        private static final ErrorReporter INSTANCE = new ErrorReporter();

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }

    /** The read record's status as the reader checked it. */
    public void checkRecordStatus(String status) {
        lastRecordStatus = status;
    }

    public void report(String module, String code, String kind, String message, JSONObject details) {
        AdEventBus.reportEvent("reader_error", module, code, kind, message, details);
    }
}
