/*
 * Owns a thread-safe pool of up to ten VideoSession objects plus a session factory field that the
 * constructor leaves null.
 */
package player.session;

import app.core.video.player.event.SessionFactory;
import player.pool.SynchronizedPool;

/**
 * 集合类
 *
 */
public class SessionRegistry {

    public SynchronizedPool<VideoSession> sessionPool;
    public SessionFactory courierRegistry;


    public SessionRegistry(SessionBase base) {
        sessionPool = new SynchronizedPool<>(10);
    }
}
