/*
 * Membership fields parsed from the free-status reply; endTime is in seconds.
 */
package app.novel.shelf.free;

public class MembershipInfo {
    public long endTime;
    public String txtPrefix;
    public String toast;
}
