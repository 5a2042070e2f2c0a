package app.ui.pages;

/**
 * Stand-in for the reading engine's page build task: drawPage does its work once (done), execute
 * runs it and marks it finished; its priority follows the slot it builds.
 */
public abstract class PageTask {
    public final PageBitmapCache cache;
    public final Object owner;
    public volatile boolean done;
    public volatile boolean finished;
    public int level;

    public PageTask(PageBitmapCache cache, Object owner) {
        this.cache = cache;
        this.owner = owner;
    }

    public abstract void drawPage();

    public void execute() {
        drawPage();
        finished = true;
    }

    public int getPriority() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
