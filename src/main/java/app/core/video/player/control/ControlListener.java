package app.core.video.player.control;

import app.core.video.player.callback.SessionEventListener;

/** A session listener that also takes the player's controls (a layer). */
public interface ControlListener extends SessionEventListener {
}
