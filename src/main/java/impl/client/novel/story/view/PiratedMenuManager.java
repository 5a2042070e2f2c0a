/*
 * Holds the menu's state on one shared instance: onExit records the address the reader left from,
 * and onMenuClosed raises a flag that stays set.
 */
package impl.client.novel.story.view;

/** The pirated-site reader's menu: the address waiting to open and how it closed. */
public class PiratedMenuManager {
    public String pendingUrl = "";
    public String exitUrl;
    public boolean menuClosed;

        private static final PiratedMenuManager INSTANCE = new PiratedMenuManager();

        public static PiratedMenuManager getInstance() {
            return INSTANCE;
        }

    public void onExit(String currentUrl) {
        exitUrl = currentUrl;
    }

    public void onMenuClosed() {
        menuClosed = true;
    }
}
