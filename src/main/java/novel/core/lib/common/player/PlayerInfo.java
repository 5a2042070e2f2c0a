/*
 * Plain mutable holder with no checks; PlayerInfoAdapter turns its fields into JSON.
 */
package novel.core.lib.common.player;

/** A JS player's state as the bridge reports it: its id, video address, position and duration (ms). */
public class PlayerInfo {
    public String id;
    public String url;
    public long position;
    public long duration;
}
