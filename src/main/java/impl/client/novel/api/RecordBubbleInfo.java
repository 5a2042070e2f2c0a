/*
 * Plain data holder whose fields are public and mutable. They start as false or null until a
 * caller sets them.
 */
package impl.client.novel.api;

/** What the reader's read-record bubble shows: whether it shows, its text, and what listening offers. */
public class RecordBubbleInfo {
    public boolean showBubble;
    public String bubbleText;
    public boolean ttsEnabled;
    public String recordTip;
    public boolean multiRoleEnabled;
}
