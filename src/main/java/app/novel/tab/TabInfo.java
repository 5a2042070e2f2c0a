/*
 * Tab descriptor; kind, flag and channel choose the fragment type.
 */
package app.novel.tab;

public class TabInfo {

    public String kind;
    public String flag;
    public String label;
    public String channel;
}
