/*
 * Mutable holder of one player request's address; nothing is checked.
 */
package novel.core.lib.common.player.net;

/** A player request: its address. */
public class RequestHolder {
    public String request;
}
