/*
 * Immutable event carrying one int type, set at construction.
 */
package impl.client.novel.feature.app.welfare;

/** Posted when a welfare (reward) task has something to tell: its type (1: a pirated book was left). */
public class WelfareEvent {
    public final int type;

    public WelfareEvent(int type) {
        this.type = type;
    }
}
