/*
 * Empty abstract type accepted by the SessionRegistry constructor.
 */
package player.session;

public abstract class SessionBase {}
