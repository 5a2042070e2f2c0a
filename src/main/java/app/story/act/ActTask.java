/*
 * An immutable value for one reward task, built once from the answer's fields and read through
 * getters; it serves as a BonusTask, which asks only for its needed time.
 */
package app.story.act;

import app.novel.reader.bonus.BonusTask;

/**
 * One task of the reading-time activity as the bookfree answer names it: its id, its status (2:
 * reached), its kind ("day" or "week": which reading time counts) and the seconds it needs.
 */
public class ActTask implements BonusTask {
    private final String id;
    private final int status;
    private final String type;
    private final long needTime;

    public ActTask(String id, int status, String type, long needTime) {
        this.id = id;
        this.status = status;
        this.type = type;
        this.needTime = needTime;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * This is the only BonusTask member; the id, status and kind stay outside that interface.
     */
    @Override
    public long getNeedTime() {
        return needTime;
    }
}
