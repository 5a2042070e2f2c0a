/*
 * Eagerly created singleton. start records the current wall-clock time in milliseconds, replacing
 * any earlier start.
 */
package impl.client.novel.feature.app.stat;

/** A statistics session of listening: when it started. */
public class StatSession {
    public long startTime;

        private static final StatSession INSTANCE = new StatSession();

        public static StatSession getInstance() {
            return INSTANCE;
        }

    public void start() {
        startTime = System.currentTimeMillis();
    }
}
