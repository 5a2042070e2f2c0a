/*
 * Shared store: updateDuration adds up seconds per book id and remembers the last gid,
 * setBookState keeps a flag per book, onFinish keeps the chapter of a finished book, and reset
 * clears the gid and the book states.
 */
package impl.client.novel.story.readtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reading time of the book read, as the reader callback reports it: whether it is counted, its
 * activity, the week's time and each book's time. ReadFlowManager counts and sends it.
 */
public class ReadTimeManager {
    /** Reading time is counted: a reader runs its ReadTimeTask. */
    public volatile boolean enabled;
    public Long endTime = 0L;
    public long gid;
    public ReadTimeActivity activityInfo;
    public WeekReadTime weekInfo;
    /**
     * Keyed by book id; each value is the running total of seconds.
     */
    public final Map<Long, Long> durations = new ConcurrentHashMap<>();
    public final Map<Long, Boolean> bookStates = new ConcurrentHashMap<>();
    public String finishedCid;

        private static final ReadTimeManager INSTANCE = new ReadTimeManager();

        public static ReadTimeManager getInstance() {
            return INSTANCE;
        }

    public ReadTimeActivity getActivityInfo() {
        return activityInfo;
    }

    public WeekReadTime getWeekInfo() {
        return weekInfo;
    }

    /** Adds reading time (seconds) to the book. */
    public void updateDuration(long gid, long duration) {
        this.gid = gid;
        Long total = durations.get(gid);
        // A missing entry starts from zero: adding 30 s and then 45 s for gid 7 gives 75.
        durations.put(gid, (total == null ? 0 : total) + duration);
    }

    public void setBookState(long gid, boolean reading) {
        bookStates.put(gid, reading);
    }

    public void onFinish(long gid, boolean finished, String cid) {
        // A report that is not finished leaves the last finished cid as it was.
        if (finished) {
            finishedCid = cid;
        }
    }

    public void reset() {
        gid = 0;
        // durations survive reset; only the gid and the book states are cleared.
        bookStates.clear();
    }
}
