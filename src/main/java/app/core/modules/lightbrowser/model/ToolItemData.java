/*
 * Parses one tool bar item a page requests; its states stay the page's strings, and the nested
 * "data" object becomes a ToolItemExtra.
 */
package app.core.modules.lightbrowser.model;

import org.json.JSONObject;

/** One tool bar item that a page asks for: its id ("1".."9"), states ("0"/"1") and data. */
public class ToolItemData {

    public String id;
    public String visible;
    public String enable;
    public String eventName;
    public String animate;
    public ToolItemExtra extra;

    /**
     * optString turns missing keys into empty strings, so these fields are never null.
     */
    public static ToolItemData fromJson(JSONObject json) {
        ToolItemData item = new ToolItemData();
        item.id = json.optString("id");
        item.visible = json.optString("visible");
        item.enable = json.optString("enable");
        item.eventName = json.optString("eventName");
        item.animate = json.optString("animate");
        JSONObject data = json.optJSONObject("data");
        // Left null when "data" is missing or not an object, so readers must check it.
        item.extra = data != null ? ToolItemExtra.fromJson(data) : null;
        return item;
    }
}
