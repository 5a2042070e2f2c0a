/*
 * Forwards statistics events to the host's service as JSON text and counts flush calls.
 */
package app.core.novel.service.stats;

import org.json.JSONObject;
import com.baidu.ubc.UBCManager;

/**
 * The SDK's statistics service: events go to the host's statistics service (UBC); flush counts the
 * sends asked for.
 */
public class StatsServiceImpl {
    public int flushes;

    public void sendEvent(String id, JSONObject value) {
        // The value must be non-null, as it is turned into its JSON text here.
        UBCManager.INSTANCE.onEvent(id, value.toString());
    }

    public void flush() {
        // Only increments the counter and sends nothing.
        flushes++;
    }
}
