/*
 * Keeps one statistics flow per token and sends its values through UBCManager. Callers add
 * key/value pairs and event names to the Flow. They then either send a value stamped with the time
 * since the token was built, or have buildUbc merge the flow's values into a JSON text. The Flow's
 * start time is taken at construction, so every duration counts from then. After release drops the
 * flow, buildUbc falls back to the raw text.
 */
package app.novel.reader.sdk.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import com.baidu.ubc.UBCManager;

/**
 * A statistics flow (one reading session, by its event id): values and events go into it, and its
 * value with the time it lasted is sent to the statistics service when set.
 */
public class AdRequestToken {
    /** The flow's values and events. */
    public static class Flow {
        public final String id;
        /**
         * Read once when the Flow is built. For example, a flow made at 1000 ms and sent at 4500
         * ms reports a duration of 3500.
         */
        public final long startTime = System.currentTimeMillis();
        public final Map<String, String> values = new HashMap<>();
        public final List<String> events = new ArrayList<>();

        public Flow(String id) {
            this.id = id;
        }

        public void setValue(Map<String, String> params) {
            // Later maps overwrite earlier keys. These values are read only by buildUbc, never by
            // setValueWithDuration.
            values.putAll(params);
        }

        public void addEvent(String event) {
            events.add(event);
        }

        /** Sends the value with how long the flow has lasted (ms, "duration"). */
        public void setValueWithDuration(String value) {
            try {
                JSONObject json = new JSONObject(value);
                // put replaces any "duration" key the given text already had.
                json.put("duration", System.currentTimeMillis() - startTime);
                value = json.toString();
            } catch (JSONException e) {
                // a value that is no JSON object goes as it is
            }
            // Sent under the flow's id whether or not the JSON parse succeeded.
            UBCManager.INSTANCE.onEvent(id, value);
        }
    }

    public Flow flow;
    public final int option;

    public AdRequestToken(String id, int option) {
        this.option = option;
        this.flow = new Flow(id);
    }

    /** The value to send: the text given, with the flow's values added when it is a JSON object. */
    public String buildUbc(String value) {
        try {
            JSONObject json = new JSONObject(value);
            // Flow values override keys of the same name in the given text.
            for (Map.Entry<String, String> entry : flow.values.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (JSONException | NullPointerException e) {
            return value;
        }
    }

    public void release() {
        // Holders of this token must not reach flow afterwards; buildUbc copes by returning its
        // input unchanged.
        flow = null;
    }
}
