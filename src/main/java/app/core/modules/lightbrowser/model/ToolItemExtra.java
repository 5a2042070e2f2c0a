/*
 * Parses the data of one tool bar item a page sends, mapping snake_case keys such as "topic_id"
 * onto camelCase fields.
 */
package app.core.modules.lightbrowser.model;

import org.json.JSONObject;

/** The data of a tool bar item that a page sends ("data" of one of its "toolids"). */
public class ToolItemExtra {

    public String num;
    public String topicId;
    public String parentId;
    public String content;
    public String contentColor;
    public String imageUrl;
    public String commentConf;
    public String source;
    public String badgeText;

    /**
     * Every field uses optString, so a missing key gives an empty string, never null.
     */
    public static ToolItemExtra fromJson(JSONObject json) {
        ToolItemExtra extra = new ToolItemExtra();
        extra.num = json.optString("num");
        extra.topicId = json.optString("topic_id");
        extra.parentId = json.optString("parent_id");
        extra.content = json.optString("content");
        extra.contentColor = json.optString("content_color");
        extra.imageUrl = json.optString("image_url");
        extra.commentConf = json.optString("comment_conf");
        extra.source = json.optString("source");
        extra.badgeText = json.optString("badge_text");
        return extra;
    }
}
