package app.core.net;

import org.json.JSONObject;

/** The "data" object of an action's answer, handed to the request's parser. */
public class ResponseData {
    /**
     * Null when the answer carries no "data" object.
     */
    public JSONObject json;
}
