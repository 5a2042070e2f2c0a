/*
 * Creates a fresh SessionListener for each session it is given; nothing is cached or shared.
 */
package app.core.video.player.network;

import player.session.VideoSession;

/** Makes each player session's message channel. */
public class NetworkMonitor {
    public SessionListener createListener(VideoSession session) {
        return new SessionListener(session);
    }
}
