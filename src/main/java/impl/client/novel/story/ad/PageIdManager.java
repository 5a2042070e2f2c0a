/*
 * Shared holder of the current page id, replaced by each setCurPageId; null until the first call.
 */
package impl.client.novel.story.ad;

/** The id of the reader's page on screen, as the ads see it. */
public class PageIdManager {
    public String curPageId;

        private static final PageIdManager INSTANCE = new PageIdManager();

        public static PageIdManager getInstance() {
            return INSTANCE;
        }

    public void setCurPageId(String pageId) {
        curPageId = pageId;
    }
}
