/*
 * Eagerly creates one static SessionRegistry, built with a null base.
 */
package player.session;

public abstract class SessionHolder {
    public static final SessionRegistry registry = new SessionRegistry(null);
}
