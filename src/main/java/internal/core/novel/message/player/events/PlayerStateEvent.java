/*
 * An immutable event carrying a player's state code, fixed when the event is constructed.
 */
package internal.core.novel.message.player.events;

/** A video player paused (1) or resumed (2). */
public class PlayerStateEvent {
    public final int state;

    public PlayerStateEvent(int state) {
        this.state = state;
    }
}
