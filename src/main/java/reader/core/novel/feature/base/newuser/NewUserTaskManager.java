/*
 * Records finished new-user tasks by name in one shared in-memory set, which is lost when the
 * process ends.
 */
package reader.core.novel.feature.base.newuser;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The new user's tasks (such as "read": a signed-in user's first minute of reading): which are
 * done in this run. No new-user activity is served here, so nothing else is told.
 */
public final class NewUserTaskManager {
    private static final NewUserTaskManager INSTANCE = new NewUserTaskManager();

    /**
     * The copy-on-write set lets callers add and read from any thread, and adding a task twice
     * keeps a single entry.
     */
    public final Set<String> completed = new CopyOnWriteArraySet<>();

    public static NewUserTaskManager getInstance() {
        return INSTANCE;
    }

    public void completeTask(String task) {
        completed.add(task);
    }
}
