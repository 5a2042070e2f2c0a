/*
 * Moves the pending seconds ReadFlowManager holds in memory into ReadFlowStore under the manager's
 * gid. Uploading waits for a later flushReadFlow call, which hands its flags to the store's sync.
 */
package app.story.readflow;

import app.novel.NovelLog;
import reader.core.novel.story.readflow.ReadFlowManager;
import reader.core.novel.story.readflow.ReadFlowStore;

/**
 * Sends the reading time when a reward task is reached (NewActTaskManager): the seconds the flow
 * holds in memory go into ReadFlowStore first, so that flushReadFlow uploads all that was read.
 */
public final class ReadFlowSender {
    private static final ReadFlowSender INSTANCE = new ReadFlowSender();

    public static ReadFlowSender getInstance() {
        return INSTANCE;
    }

    /** The flow's new reading time (seconds) reached a task at the time (milliseconds). */
    public void sendReadFlow(long newReadSum, long time) {
        ReadFlowManager manager = ReadFlowManager.getInstance();
        long pending;
        long gid;
        // Reading and zeroing pendingTime under the manager's lock keeps two senders from taking
        // the same seconds: with 30 pending for gid 7, one call stores 30 for 7 and the next finds
        // 0.
        synchronized (manager) {
            pending = manager.pendingTime;
            gid = manager.gid;
            manager.pendingTime = 0;
        }
        // newReadSum and time only reach the log.
        NovelLog.d("ReadFlowSender", "task reached at " + time + ", new read time " + newReadSum + ", stored " + pending);
        ReadFlowStore.getInstance().addReadTime(pending, gid);
    }

    public void flushReadFlow(boolean force, int rewardFlag) {
        ReadFlowStore.getInstance().sync(force, rewardFlag);
    }
}
