/*
 * Shared tracker with two slots: setPageId records the current id and reports whether it changed,
 * commit copies it to committedPageId, and reset clears both.
 */
package impl.client.novel.story;

/** The id of the reader's page on screen, committed for the reading-time statistics. */
public class PageIdTracker {
    public String pageId;
    public String committedPageId;

        private static final PageIdTracker INSTANCE = new PageIdTracker();

        public static PageIdTracker getInstance() {
            return INSTANCE;
        }

    /** True when the page changed. */
    public boolean setPageId(String pageId) {
        // Null-safe comparison: null to null is no change; null to "p1" or "p1" to null is a
        // change; "p1" to "p1" is not.
        boolean changed = pageId == null ? this.pageId != null : !pageId.equals(this.pageId);
        this.pageId = pageId;
        return changed;
    }

    public void commit() {
        committedPageId = pageId;
    }

    public void reset() {
        pageId = null;
        committedPageId = null;
    }
}
