/*
 * Eight session states a player can be in, such as PREPARING, PLAYING, PAUSE and ERROR.
 */
package kernel.media.player.session.state;

/** Where a video player's session stands (VideoKernelState keeps it; a change is told to the layers). */
public enum PlaybackState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSE, COMPLETE, ERROR, STOP
}
