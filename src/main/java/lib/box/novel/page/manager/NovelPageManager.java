/*
 * A singleton created when the class loads, with two plain fields the host writes through setters.
 * Nothing is validated, so any time or mode value is stored.
 */
package lib.box.novel.page.manager;

/** The reader's page state that the host sets: the last reading time and the page turning mode. */
public final class NovelPageManager {

    private static final NovelPageManager INSTANCE = new NovelPageManager();

    public long lastReadTime;
    public int pageMode;

    public static NovelPageManager getInstance() {
        return INSTANCE;
    }

    public void setLastReadTime(long time) {
        lastReadTime = time;
    }

    public void setPageMode(int mode) {
        pageMode = mode;
    }
}
