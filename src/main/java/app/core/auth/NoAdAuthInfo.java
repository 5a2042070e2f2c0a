/*
 * Parses the no-ad part of the answer into public fields through fromJson, which returns null for
 * null input.
 */
package app.core.auth;

import org.json.JSONObject;

/** The "noadauth" part of the bookfree answer: whether and how long reading is free of ads. */
public class NoAdAuthInfo {
    public boolean hasAuth;
    /** Seconds left. */
    public long remainTime;
    public String ruleDesc;
    public boolean isYuewen;

    public static NoAdAuthInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        NoAdAuthInfo info = new NoAdAuthInfo();
        // has_auth must be exactly 1 to grant; a missing key reads as 0. A missing remain_time
        // gives 0 and a missing rule_desc gives an empty string, and fromJson never sets isYuewen,
        // so it stays false.
        info.hasAuth = json.optInt("has_auth") == 1;
        info.remainTime = json.optLong("remain_time");
        info.ruleDesc = json.optString("rule_desc");
        return info;
    }
}
