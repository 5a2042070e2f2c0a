/*
 * A process-wide singleton holding one counter, shown, which callers change directly through the
 * public field and which reset sets back to zero.
 */
package clipboard;

/** The reader's danmu (barrage) state: the danmu shown so far, dropped when the danmu is switched. */
public final class BarrageManager {
    private static final BarrageManager INSTANCE = new BarrageManager();
    public int shown;

    public static BarrageManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        shown = 0;
    }
}
