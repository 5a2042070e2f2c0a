/*
 * One method taking the wanted mute state, so a lambda can implement it.
 */
package app.video.control;

/** What controls a player from outside its layers (its sound). */
public interface PlayerController {
    void setMuted(boolean muted);
}
